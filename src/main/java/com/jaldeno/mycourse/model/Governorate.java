/*
 * Jackson fills it through the no-argument constructor and the setters. The id-only constructor
 * gives an instance that equals any Governorate with that id, whatever its name, because equals
 * compares ids alone.
 */
package com.jaldeno.mycourse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A governorate with its directorates. Like Directorate, equality uses only the id and toString
 * gives the name a Spinner displays.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Governorate extends BaseModel {

    private String name;
    private List<Directorate> directorates;

    public Governorate() {
    }

    public Governorate(int id) {
        this.id = id;
    }

    public Governorate(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Directorate> getDirectorates() {
        return directorates;
    }

    public void setDirectorates(List<Directorate> directorates) {
        this.directorates = directorates;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        return obj instanceof Governorate && ((Governorate) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals: equal ids always give equal
        // hashes.
        return getId();
    }

    @Override
    public String toString() {
        // Returns null when no name was set, as with the id-only constructor.
        return name;
    }
}
