/*
 * Receives a chosen course or a chosen institute, one method for each.
 */
package com.jaldeno.mycourse.model;

public interface CourseHandleble {

    void onCourseSelected(Course course);

    void onInstituteSelected(Institute institute);
}
