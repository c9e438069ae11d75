/*
 * One Retrofit GET call that fetches a student's marks for one exam, passing both ids as query
 * parameters.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.MarkResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarkInerface {
    @GET("parentapp/postExam1")
    Call<MarkResponse> callMarkListAPI(@Query("studentid") String studentid,
                                       @Query("examid") String examid);

}
