/*
 * One Retrofit GET call that fetches the rules and regulations content for a student, chosen by a
 * type id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.AboutUsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AboutUsInterface {
    @GET("parentapp/getParentRulesRegulations")
    Call<AboutUsResponse> CallAboutUS(@Query("studentid") String studentid,
                                      @Query("typeid") String typeid);
}
