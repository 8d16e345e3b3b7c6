/*
 * Ties ApiClient to LoginApiService, which getApiService reads as its service type.
 */
package com.jaldeno.mycourse.retrofit.client;

import com.jaldeno.mycourse.retrofit.service.LoginApiService;

public class LoginApiClient extends ApiClient<LoginApiService> {
}
