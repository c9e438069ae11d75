/*
 * One Retrofit GET call on the parentapp path that returns the exam list for a student id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ExamResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ExamInterface {
    @GET("parentapp/getExamList")
    Call<ExamResponse> callExamAPI(@Query("studentid") String studentid);
}
