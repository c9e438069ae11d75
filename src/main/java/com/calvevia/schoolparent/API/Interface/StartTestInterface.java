/*
 * One Retrofit GET call that registers a candidate for a test, sending the user id, mobile number,
 * name and exam id as query parameters.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.StartTestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StartTestInterface {
    @GET("neuroone/insertCandidatedetails")
    Call<StartTestResponse> callinsertCandidateAPI(@Query("userIdStr") String userIdStr,
                                                   @Query("mob") String mob,
                                                   @Query("name") String name,
                                                   @Query("examID") String examID);
}
