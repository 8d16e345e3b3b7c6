/*
 * Ties ApiClient to CourseApiService, which getApiService reads as its service type.
 */
package com.jaldeno.mycourse.retrofit.client;

import com.jaldeno.mycourse.retrofit.service.CourseApiService;

public class CourseApiClient extends ApiClient<CourseApiService> {
}
