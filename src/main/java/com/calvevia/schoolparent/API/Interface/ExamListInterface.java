/*
 * One Retrofit GET call that returns a student's exam list from the exam path, a separate endpoint
 * and response type.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ExamListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ExamListInterface {
    @GET("exam/getExamList")
    Call<ExamListResponse> callExamListAPI(@Query("studentid") String studentid);
}
