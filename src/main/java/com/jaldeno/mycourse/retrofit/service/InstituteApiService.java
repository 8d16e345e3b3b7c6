/*
 * Two GET endpoints with no parameters, one returning institutes and one returning main
 * departments, each wrapped in BaseResponse.
 */
package com.jaldeno.mycourse.retrofit.service;

import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.model.MainDepartment;
import com.jaldeno.mycourse.retrofit.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface InstituteApiService {

    @GET("getAllInstitutes.php")
    Call<BaseResponse<List<Institute>>> getAllInstitutes();

    @GET("getDepartments.php")
    Call<BaseResponse<List<MainDepartment>>> getDepartments();
}
