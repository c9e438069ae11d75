/*
 * Two Retrofit GET calls, each keyed by student id, fetch news items and academic calendar
 * entries, both parsed as NewsResponse.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.NewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsInterface {
    @GET("parentapp/getParentNewsList")
    Call<NewsResponse> callNewsAPI(@Query("studentid") String studentid);
    @GET("parentapp/getParentAcademicCalendarList")
    Call<NewsResponse> callAcademicCalendarListAPI(@Query("studentid") String studentid);
}
