/*
 * Holds one institute as Jackson reads it, skipping unknown JSON keys, with its nested
 * Governorate. As a BaseModel it is Serializable. It travels whole as the "institute" extra that
 * the course screen passes to ViewInstituteActivity, and CourseTest checks that extra's id.
 */
package com.jaldeno.mycourse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A training institute; a coordinate of 0 means its position is unknown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Institute extends BaseModel {

    private String name;
    private String address;
    private String mobile;
    private String imgUrl;
    /**
     * The primitive coordinates stay 0.0 when the JSON has no value for them, so an absent
     * position and a real 0.0 look the same here.
     */
    private double latitude;
    private double longitude;
    /**
     * Null when the JSON omits it; when present, its equality depends only on its id.
     */
    private Governorate governorate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public Governorate getGovernorate() {
        return governorate;
    }

    public void setGovernorate(Governorate governorate) {
        this.governorate = governorate;
    }
}
