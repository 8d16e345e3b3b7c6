/*
 * Endpoints that act on one student and course pair: reading the student's status for the course,
 * setting the attend and like flags, listing students who liked a course, and recording a view.
 * Each is a GET with query parameters and returns a BaseResponse.
 */
package com.jaldeno.mycourse.retrofit.service;

import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.retrofit.BaseResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StudentLikeCourseApiService {

    /**
     * The data maps string keys to boolean flags for this student and course.
     */
    @GET("checkStudentCourseStatus.php")
    Call<BaseResponse<HashMap<String, Boolean>>> checkStudentCourseStatus(@Query("studentId") int studentId, @Query("courseId") int courseId);

    /**
     * The same call sets or clears the flag; the boolean is sent as true or false in the query.
     */
    @GET("attendToCourse.php")
    Call<BaseResponse<Object>> attendToCourse(@Query("studentId") int studentId, @Query("courseId") int courseId, @Query("attend") boolean attend);

    @GET("likeToCourse.php")
    Call<BaseResponse<Object>> likeToCourse(@Query("studentId") int studentId, @Query("courseId") int courseId, @Query("like") boolean like);

    @GET("getLikedStudentsForCourse.php")
    Call<BaseResponse<List<Student>>> getLikedStudentsForCourse(@Query("courseId") int courseId);

    /**
     * Only the course id is sent, so no student is tied to the view.
     */
    @GET("watchCourse.php")
    Call<BaseResponse<Object>> watchCourse(@Query("courseId") int courseId);
}
