/*
 * Fetches a student's subject list and the course details for one subject through two Retrofit GET
 * calls.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.CourseListResponse;
import com.calvevia.schoolparent.API.Response.SubjectListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseInterface {
    @GET("parentapp/getSubjectList")
    Call<SubjectListResponse> CallSubjectlist(@Query("studentid") String studentid);

    /**
     * Keyed by userID and subjectID rather than studentid, so the caller passes the user id here.
     */
    @GET("parentapp/getCourseDetail1")
    Call<CourseListResponse> CallCourseList(@Query("userID") String userID,
                                            @Query("subjectID") String subjectID);
}
