/*
 * One Retrofit GET call that fetches the student profile for the given student id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ProfileResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfileInterface {
    @GET("parentapp/getStudentProfile")
    Call<ProfileResponse> callProfileAPI(@Query("studentid") String studentid);
}
