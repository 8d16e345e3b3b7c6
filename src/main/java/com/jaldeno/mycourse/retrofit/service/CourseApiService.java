/*
 * Retrofit endpoints for course data, resolved against the client's base URL. Every method is a
 * GET with its arguments sent as query parameters. Each returns a Call for the BaseResponse
 * envelope that BaseCallback unpacks.
 */
package com.jaldeno.mycourse.retrofit.service;

import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.retrofit.BaseResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseApiService {

    /**
     * The data is a map from string keys to course lists.
     */
    @GET("getAllCourses.php")
    Call<BaseResponse<HashMap<String, List<Course>>>> getAllCourses();

    @GET("getCloserCourses.php")
    Call<BaseResponse<List<Course>>> getCloserCourses();

    @GET("searchCourse.php")
    Call<BaseResponse<List<Course>>> searchCourse(@Query("query") String query);

    /**
     * The date is sent as the plain long number given.
     */
    @GET("getStudentNotifications.php")
    Call<BaseResponse<List<Course>>> getStudentNotifications(@Query("studentId") int id, @Query("date") long date);

    @GET("getCoursesByInstitute.php")
    Call<BaseResponse<List<Course>>> getByInstitute(@Query("instituteId") int id);

    /**
     * All four parameters are sent; Retrofit leaves out a String query parameter that is null, but
     * the ints are always included.
     */
    @GET("filterCourse.php")
    Call<BaseResponse<List<Course>>> filterCourse(
            @Query("field") String field,
            @Query("time") String time,
            @Query("governorateId") int governorateId,
            @Query("directorateId") int directorateId
    );

    /**
     * The content goes in the URL query; the data is typed Object, so Jackson fills it with
     * whatever JSON shape arrives.
     */
    @GET("proposeCourse.php")
    Call<BaseResponse<Object>> proposeCourse(@Query("studentId") int studentId, @Query("content") String content);

    @GET("getNearbyCourses.php")
    Call<BaseResponse<List<Course>>> getNearbyCourses(@Query("studentId") int studentId);
}
