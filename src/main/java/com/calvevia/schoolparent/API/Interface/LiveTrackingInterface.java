/*
 * Two Retrofit GET calls for vehicle tracking: one reads map position data for a vehicle number
 * with a key, the other reads a live view by user, type, device and branch.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.GPSMapResponse;
import com.calvevia.schoolparent.API.Response.LiveTrackingViewResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveTrackingInterface {
    /**
     * Hits a JSP path, with the key and vehicle number sent as query parameters.
     */
    @GET("jsp/FTService.jsp")
    Call<GPSMapResponse> CallMapTracking(@Query("key") String key,
                                         @Query("vehicle_no") String vehicle_no);

    @GET("employeetracking/liveView")
    Call<LiveTrackingViewResponse> CallLiveTracking(@Query("userID") String userID,
                                                    @Query("typeID") String typeID,
                                                    @Query("deviceID") String deviceID,
                                                    @Query("branchID") String branchID);

}
