/*
 * Covers parent sign-in and password handling: login and password change post form-encoded fields,
 * while the forgotten-password request is a GET keyed by mobile number.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ChangePasswordResponse;
import com.calvevia.schoolparent.API.Response.ForgotPasswordResponse;
import com.calvevia.schoolparent.API.Response.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConnectionInterface {
    /**
     * FormUrlEncoded puts uname, pass and appID in the POST body instead of the URL.
     */
    @FormUrlEncoded
    @POST("login/dostudentlogin1")
    Call<LoginResponse> callLoginAPI(@Field("uname") String uname,
                                     @Field("pass") String pass,
                                     @Field("appID") String appID);

    /**
     * Both the mobile number and the appID go in the query string, with the appID sent as in
     * login.
     */
    @GET("parentapp/forgotpassword1")
    Call<ForgotPasswordResponse> callForgotPasswordAPI(@Query("mobno") String mobno,
                                                       @Query("appID") String appID);

    /**
     * Expects the current password in oldpwd and the new one in pwd, posted as form fields with
     * the student id.
     */
    @FormUrlEncoded
    @POST("parentapp/changeparentpassword")
    Call<ChangePasswordResponse> CallChangePasswordAPI(@Field("studentid") String studentid,
                                                       @Field("oldpwd") String oldpwd,
                                                       @Field("pwd") String pwd);

}
