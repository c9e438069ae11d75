/*
 * Submits a food planner request for a date range and session and reads back the request history,
 * both as Retrofit GET calls.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.FoodRequestInsertResponse;
import com.calvevia.schoolparent.API.Response.FoodRequestListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FoodRequestInterface {
    /**
     * Sends the request as query parameters whose keys are camel-cased, such as studentID and
     * dateFrom, and must match exactly.
     */
    @GET("parentapp/insertFoodPlanner")
    Call<FoodRequestInsertResponse> callFoodRequestAPI(@Query("studentID") String studentID,
                                                       @Query("sessionID") String sessionID,
                                                       @Query("dateFrom") String dateFrom,
                                                       @Query("dateTill") String dateTill,
                                                       @Query("remarks") String remarks);

    /**
     * Reads the history with the lowercase studentid key.
     */
    @GET("parentapp/getFoodPlannerHistory")
    Call<FoodRequestListResponse> CallFoodRequestListAPI(@Query("studentid") String studentid);
}
