/*
 * A directorate with an id from BaseModel and a name, read from JSON with unknown properties
 * skipped. equals and hashCode use only the id, and toString returns the name, which may be null.
 */
package com.jaldeno.mycourse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Directorate extends BaseModel {

    private String name;

    public Directorate() {
    }

    public Directorate(int id) {
        this.id = id;
    }

    public Directorate(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Names are not compared: Directorate(3, "A") equals Directorate(3, "B"), and both hash to
        // 3.
        if (obj instanceof Directorate)
            return ((Directorate) obj).getId() == getId();
        return false;
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public String toString() {
        return name;
    }
}
