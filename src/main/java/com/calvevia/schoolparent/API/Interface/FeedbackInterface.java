/*
 * Supports parent feedback by reading the feedback types, recording a new entry and reading past
 * entries, all as Retrofit GET calls with query parameters.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.FeedBackTypeResponse;
import com.calvevia.schoolparent.API.Response.FeedbackHistoryResponse;
import com.calvevia.schoolparent.API.Response.FeedbackInsertResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedbackInterface {
    @GET("parentapp/getFeedBackType")
    Call<FeedBackTypeResponse> callFeedbackTypeAPI(@Query("studentid") String studentid);

    /**
     * The insert is a GET, so every field, remarks and notes included, goes URL-encoded in the
     * query string, and any null argument is dropped from the request.
     */
    @GET("parentapp/insertFeedback")
    Call<FeedbackInsertResponse> callFeedbackInsertAPI(@Query("studentID") String studentID,
                                                       @Query("feedbacktypeID") String feedbacktypeID,
                                                       @Query("rdate") String rdate,
                                                       @Query("statusID") String statusID,
                                                       @Query("remarks") String remarks,
                                                       @Query("schoolnotes") String schoolnotes);

    /**
     * Takes studentid in lowercase, while the insert above uses studentID.
     */
    @GET("parentapp/getFeedbackHistory")
    Call<FeedbackHistoryResponse> callFeedbackHistoryAPI(@Query("studentid") String studentid);
}
