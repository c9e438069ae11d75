/*
 * Drives an online test: it fetches the questions, saves answers one at a time, submits the whole
 * exam, and reads published tests and their results, all as Retrofit GET calls.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.CommonResponse;
import com.calvevia.schoolparent.API.Response.ExamPublisResultListResponse;
import com.calvevia.schoolparent.API.Response.ExamPublishListResponse;
import com.calvevia.schoolparent.API.Response.TestDetailsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TestDetailsInterface {
    @GET("exam/getQuestionList1")
    Call<TestDetailsResponse> callTestDetailsAPI(@Query("studentID") String studentID,
                                                 @Query("testID") String testID);

    /**
     * Takes the same arguments as the call in SubmitTestInterface but targets insertExamSingle and
     * returns a CommonResponse.
     */
    @GET("exam/insertExamSingle")
    Call<CommonResponse> CallExamSingleSubmit(@Query("studentID") String studentID,
                                              @Query("examId") String examId,
                                              @Query("durationTaken") String durationTaken,
                                              @Query("questionid") String questionid,
                                              @Query("answerStr") String answerStr,
                                              @Query("answerID") String answerID);

    /**
     * Submits the exam as a whole with only the student and exam ids.
     */
    @GET("exam/submitExam")
    Call<CommonResponse> CallOvallExamAPI(@Query("studentID") String studentID,
                                          @Query("examId") String examId);

    @GET("exam/getExamPublishList")
    Call<ExamPublishListResponse> CallExamPublishlistAPI(@Query("studentid") String studentid);

    /**
     * The Java parameter studentid is sent under the key studentID, and IsPublish is passed as a
     * string.
     */
    @GET("exam/getPublishResult")
    Call<ExamPublisResultListResponse> CallExamPublishResultlistAPI(@Query("studentID") String studentid,
                                                                    @Query("testID") String testID,
                                                                    @Query("IsPublish") String IsPublish);
}
