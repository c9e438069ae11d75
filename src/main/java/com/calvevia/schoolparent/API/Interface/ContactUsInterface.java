/*
 * One Retrofit GET call that fetches the school's contact details for the given student id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ContactUsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContactUsInterface {
    @GET("parentapp/getParentContactUs")
    Call<ContactUsResponse> CallContactUsAPI(@Query("studentid") String studentid);
}
