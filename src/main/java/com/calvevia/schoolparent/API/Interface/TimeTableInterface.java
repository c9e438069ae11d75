/*
 * One Retrofit GET call that fetches a student's time table for the given day, both sent as query
 * parameters.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.TimeTableResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TimeTableInterface {
    @GET("parentapp/getParentTimeTableList")
    Call<TimeTableResponse> callTimeTableAPI(@Query("studentid") String studentid,@Query("day") String day);
}
