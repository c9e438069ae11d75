/*
 * One Retrofit GET call that submits a test answer for a student and exam.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.SubmitTestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SubmitTestInterface {
    /**
     * The duration, question id, answer text and answer id all go as query strings, so a long
     * answer lengthens the URL.
     */
    @GET("exam/insertExam")
    Call<SubmitTestResponse> callSubmitTestAPI(@Query("studentID") String studentID,
                                               @Query("examId") String examId,
                                               @Query("durationTaken") String durationTaken,
                                               @Query("questionid") String questionid,
                                               @Query("answerStr") String answerStr,
                                               @Query("answerID") String answerID);
}
