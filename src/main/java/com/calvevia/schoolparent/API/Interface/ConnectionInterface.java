package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.ChangePasswordResponse;
import com.calvevia.schoolparent.API.Response.ForgotPasswordResponse;
import com.calvevia.schoolparent.API.Response.LoginResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConnectionInterface {
    @GET("login/dostudentlogin1")
    Call<LoginResponse> callLoginAPI(@Query("uname") String uname,
                                     @Query("pass") String pass,
                                     @Query("appID") String appID);

    @GET("parentapp/forgotpassword1")
    Call<ForgotPasswordResponse> callForgotPasswordAPI(@Query("mobno") String mobno,
                                                       @Query("appID") String appID);

    @GET("parentapp/changeparentpassword")
    Call<ChangePasswordResponse> CallChangePasswordAPI(@Query("studentid") String studentid,
                                                       @Query("oldpwd") String oldpwd,
                                                       @Query("pwd") String pwd);

}
