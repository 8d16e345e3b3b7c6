/*
 * Ties ApiClient to StudentLikeCourseApiService, which getApiService reads as its service type.
 */
package com.jaldeno.mycourse.retrofit.client;

import com.jaldeno.mycourse.retrofit.service.StudentLikeCourseApiService;

public class StudentLikeCourseApiClient extends ApiClient<StudentLikeCourseApiService> {
}
