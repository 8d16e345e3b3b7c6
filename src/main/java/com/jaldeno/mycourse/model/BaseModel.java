package com.jaldeno.mycourse.model;

import java.io.Serializable;

/**
 * Holds the id that every model has; Serializable, since models travel in intent extras.
 */
public class BaseModel implements Serializable {

    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
