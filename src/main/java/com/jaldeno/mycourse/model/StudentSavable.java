/*
 * Unlike Student, it refers to the governorate and directorate by plain int ids and carries a
 * password. Jackson uses the no-argument constructor and the setters. The six-argument constructor
 * leaves imgUrl null and id, governorateId and directorateId at 0, so those must be set separately
 * afterwards when they matter.
 */
package com.jaldeno.mycourse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's profile as register sends it and getStudentSavable returns it: id 0 registers a
 * new student, and a null password keeps the old one. coursesInterested holds department names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudentSavable extends BaseModel {

    private String name;
    private String mobile;
    private String password;
    private String imgUrl;
    private double latitude;
    private double longitude;
    /**
     * Both ids are ints, so an unset one reads as 0 rather than null.
     */
    private int governorateId;
    private int directorateId;
    /**
     * Starts empty, so a new instance, or one parsed from JSON without this key, has a list rather
     * than null. A null argument to the constructor or setter, or an explicit JSON null, still
     * replaces it.
     */
    private List<String> coursesInterested = new ArrayList<>();

    public StudentSavable() {
    }

    public StudentSavable(String name, String mobile, String password, double latitude,
                          double longitude, List<String> coursesInterested) {
        this.name = name;
        this.mobile = mobile;
        this.password = password;
        this.latitude = latitude;
        this.longitude = longitude;
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.coursesInterested = coursesInterested;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getGovernorateId() {
        return governorateId;
    }

    public void setGovernorateId(int governorateId) {
        this.governorateId = governorateId;
    }

    public int getDirectorateId() {
        return directorateId;
    }

    public void setDirectorateId(int directorateId) {
        this.directorateId = directorateId;
    }

    public List<String> getCoursesInterested() {
        return coursesInterested;
    }

    public void setCoursesInterested(List<String> coursesInterested) {
        this.coursesInterested = coursesInterested;
    }
}
