/*
 * Carries one course as Jackson reads it from the backend's JSON, with keys it doesn't know
 * skipped rather than failing the parse. It nests its Institute and MainDepartment objects. Those,
 * like the course itself, are BaseModel subclasses, so the whole graph is Serializable. That lets
 * a course travel as the "course" intent extra, and CourseTest opens the course screen that way.
 */
package com.jaldeno.mycourse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A course with its institute and department. stability marks a pinned course; liked and attend
 * are the signed-in student's own state, which the course screen keeps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Course extends BaseModel {

    private String name;
    private String description;
    private String presenter;
    private String imgUrl;
    /**
     * Three separate Date values: the start day and the two times are parsed and stored
     * independently.
     */
    private Date startDate;
    private Date startTime;
    private Date endTime;
    /**
     * Shown as text on the course screen and passed on as the "likes" extra of the likes list,
     * which CourseTest checks both ways.
     */
    private int likes;
    /**
     * Reflects the backend's count; the backend raises it by one after the course screen is
     * opened.
     */
    private int watches;
    /**
     * By Jackson's bean rules, the isStability, isLiked and isAttend getters map to the JSON keys
     * "stability", "liked" and "attend". Each is false when its key is absent.
     */
    private boolean stability;
    private boolean liked;
    private boolean attend;
    /**
     * Null when the JSON has no such object, as is mainDepartment below.
     */
    private Institute institute;
    private MainDepartment mainDepartment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getWatches() {
        return watches;
    }

    public void setWatches(int watches) {
        this.watches = watches;
    }

    public boolean isStability() {
        return stability;
    }

    public void setStability(boolean stability) {
        this.stability = stability;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public Institute getInstitute() {
        return institute;
    }

    public void setInstitute(Institute institute) {
        this.institute = institute;
    }

    public MainDepartment getMainDepartment() {
        return mainDepartment;
    }

    public void setMainDepartment(MainDepartment mainDepartment) {
        this.mainDepartment = mainDepartment;
    }
}
