package com.jaldeno.mycourse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A field of study that courses belong to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MainDepartment extends BaseModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
