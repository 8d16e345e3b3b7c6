/*
 * Endpoints for sign-in, registration, the governorate list, profile picture upload and loading a
 * student's saved data. login posts its string map as a JSON body. register posts a StudentSavable
 * serialized by Jackson, and both return the Student in BaseResponse.
 */
package com.jaldeno.mycourse.retrofit.service;

import com.jaldeno.mycourse.model.Governorate;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.model.StudentSavable;
import com.jaldeno.mycourse.retrofit.BaseResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LoginApiService {

    @GET("getGovernorateList.php")
    Call<BaseResponse<List<Governorate>>> getGovernorateList();

    @POST("login.php")
    Call<BaseResponse<Student>> login(@Body HashMap<String, String> body);

    @POST("register.php")
    Call<BaseResponse<Student>> register(@Body StudentSavable studentSavable);

    /**
     * The file part is sent with its own headers; fileName is added as a separate part named file.
     */
    @Multipart
    @POST("uploadProfileImage.php")
    Call<BaseResponse<Object>> uploadProfilePic(@Part MultipartBody.Part file, @Part("file") RequestBody fileName);

    /**
     * This is a POST with no body; studentId travels in the query string.
     */
    @POST("getStudentSavable.php")
    Call<BaseResponse<StudentSavable>> getStudentSavable(@Query("studentId") int studentId);
}
