/*
 * One Retrofit GET call that fetches the school logo data for the dashboard, looked up by student
 * id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.DashboardImageResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DashboardImageInterface {
    @GET("parentapp/getSchoolLogo")
    Call<DashboardImageResponse> callDashboardImageAPI(@Query("studentid") String studentid);
}
