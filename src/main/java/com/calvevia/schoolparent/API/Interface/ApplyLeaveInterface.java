/*
 * Two Retrofit GET calls submit a leave application as query parameters; they hit different
 * endpoints and differ in how the session and leave type are sent.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ApplyLeaveResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApplyLeaveInterface {
    /**
     * The session is an int, so it is always present in the query string; a String argument passed
     * as null is left out by Retrofit.
     */
    @GET("parentapp/postApplyLeave")
    Call<ApplyLeaveResponse> callApplyLeaveInsertAPI(@Query("studentid") String studentid,
                                                     @Query("datefrom") String datefrom,
                                                     @Query("datetill") String datetill,
                                                     @Query("session") int session,
                                                     @Query("reason") String reason);

    /**
     * Sends the start and end sessions separately plus a leave type id, and the reason goes under
     * the key reasonStr, not reason as in the call above.
     */
    @GET("studentLeave/applyleave")
    Call<ApplyLeaveResponse> callApplyLeaveAPI(@Query("studentid") String studentid,
                                               @Query("datefrom") String datefrom,
                                               @Query("datetill") String datetill,
                                               @Query("fromsession") String fromsession,
                                               @Query("tosession") String tosession,
                                               @Query("reasonStr") String reasonStr,
                                               @Query("leavetypeid") String leavetypeid);
}
