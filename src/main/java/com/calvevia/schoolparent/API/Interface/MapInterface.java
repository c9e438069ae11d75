/*
 * One Retrofit GET call that returns location coordinates for the given user id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.MapResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MapInterface {
    @GET("student/getCompanyLatitude")
    Call<MapResponse> callMapAPI(@Query("userid") String userid);
}
