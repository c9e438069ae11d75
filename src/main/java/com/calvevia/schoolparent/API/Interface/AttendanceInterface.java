/*
 * Three Retrofit GET calls, each keyed only by student id, fetch a student's attendance, absence
 * list and holiday list, each into its own response type.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.AbsentListResponse;
import com.calvevia.schoolparent.API.Response.AttendanceResponse;
import com.calvevia.schoolparent.API.Response.HolidayListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AttendanceInterface {
    @GET("parentapp/getParentAttendance")
    Call<AttendanceResponse> callAttendanceAPI(@Query("studentid") String studentid);

    /**
     * Served from the studentLeave path rather than parentapp, unlike the other two calls.
     */
    @GET("studentLeave/getAbsentList")
    Call<AbsentListResponse> CallAbsentAPI(@Query("studentid") String studentid);

    @GET("parentapp/getParentHolidayList")
    Call<HolidayListResponse> CallHolidayListAPI(@Query("studentid") String studentid);

}
