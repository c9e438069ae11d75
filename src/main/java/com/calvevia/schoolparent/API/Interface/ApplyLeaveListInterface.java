/*
 * Lists a student's leave applications and deletes one by its id, both as Retrofit GET calls keyed
 * by student id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ApplyLeaveListResponse;
import com.calvevia.schoolparent.API.Response.DeleteApplyLeaveResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApplyLeaveListInterface {
    @GET("studentLeave/applyLeavelist")
    Call<ApplyLeaveListResponse> callApplyLeaveListAPI(@Query("studentid") String studentid);

    /**
     * The delete is a GET, so the student id and leave id both travel in the query string.
     */
    @GET("parentapp/postDeleteLeave")
    Call<DeleteApplyLeaveResponse> callDeleteAPI(@Query("studentid") String studentid,
                                                 @Query("leaveid") String leaveid);
}
