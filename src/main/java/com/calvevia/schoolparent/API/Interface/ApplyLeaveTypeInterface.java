/*
 * One Retrofit GET call that fetches the leave types available to a student, passing the student
 * id as a query parameter.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ApplyLeaveTypeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApplyLeaveTypeInterface {
    @GET("parentapp/getLeaveTypeList")
    Call<ApplyLeaveTypeResponse> callApplyTypeAPI(@Query("studentid") String studentid);
}
