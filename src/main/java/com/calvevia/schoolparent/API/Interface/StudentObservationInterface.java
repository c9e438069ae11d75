/*
 * One Retrofit GET call that fetches the observation list recorded for a student, keyed by student
 * id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.StudentObservationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StudentObservationInterface {
    @GET("studentobservation/getObservationList")
    Call<StudentObservationResponse> callStudentObservationAPI(@Query("studentid") String studentid);
}
