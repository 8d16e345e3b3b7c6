/*
 * Ties ApiClient to InstituteApiService, which getApiService reads as its service type.
 */
package com.jaldeno.mycourse.retrofit.client;

import com.jaldeno.mycourse.retrofit.service.InstituteApiService;

public class InstituteApiClient extends ApiClient<InstituteApiService> {
}
