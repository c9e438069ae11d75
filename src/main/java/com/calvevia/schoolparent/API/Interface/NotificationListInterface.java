/*
 * Handles push notifications: it registers the device token, lists notifications, records that one
 * was read and fetches a count, all as Retrofit GET calls.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.NotificationCountResponse;
import com.calvevia.schoolparent.API.Response.NotificationInsertResponse;
import com.calvevia.schoolparent.API.Response.NotificationListResponse;
import com.calvevia.schoolparent.API.Response.NotificationReadCountResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationListInterface {
    /**
     * Sends the device token and device name with the student id, so the token travels in the URL
     * query string.
     */
    @GET("Registerdevice/insertParentDeviceToken")
    Call<NotificationInsertResponse> CallNotificationInsert(@Query("studentid") String studentid,
                                                            @Query("deviceToken") String deviceToken,
                                                            @Query("deviceName") String deviceName);

    @GET("parentapp/getNotificationList")
    Call<NotificationListResponse> callNotificationListAPI(@Query("studentid") String studentid);

    /**
     * Marks one notification as read, sending the read date and time as separate strings chosen by
     * the caller.
     */
    @GET("parentapp/readCount")
    Call<NotificationReadCountResponse> callReadCountNotificationAPI(@Query("userid") String userid,
                                                                     @Query("notificationid") String notificationid,
                                                                     @Query("readdate") String readdate,
                                                                     @Query("readtime") String readtime);

    /**
     * Takes userid, not studentid, as the read call above does.
     */
    @GET("parentapp/getCount")
    Call<NotificationCountResponse> CallNotificationCount(@Query("userid") String userid);
}
