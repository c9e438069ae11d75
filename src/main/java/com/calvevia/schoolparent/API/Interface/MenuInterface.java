/*
 * One Retrofit GET call that fetches the parent menu entries for a student, sent with a product
 * id.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.MenuResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MenuInterface {
    @GET("parentapp/getParentMenuList")
    Call<MenuResponse> CallMenuList(@Query("studentid") String studentid,
                                    @Query("productID") String productID);
}
