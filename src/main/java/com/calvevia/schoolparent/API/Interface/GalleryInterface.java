/*
 * Backs the gallery: it reads gallery names, images, videos and drive links with GET calls keyed
 * by user or student id, and uploads an image as a multipart POST.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.GalleryDriveResponse;
import com.calvevia.schoolparent.API.Response.GalleryNameListResponse;
import com.calvevia.schoolparent.API.Response.GalleryResponse;
import com.calvevia.schoolparent.API.Response.ImageUploadResponse;
import com.calvevia.schoolparent.API.Response.VideoResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface GalleryInterface {
    @GET("Gallery/getList")
    Call<GalleryNameListResponse> CallGalleryNameList(@Query("userid") String userid);

    @GET("Gallery/getGalleryList")
    Call<GalleryResponse> CallGalleryImageList(@Query("userid") String userid);

    @GET("Gallery/getGalleryVideoList")
    Call<VideoResponse> CallVideoList(@Query("userid") String userid);


    /**
     * Each argument is a RequestBody sent as a named form part; the file part is a plain
     * RequestBody too, so it carries no filename.
     */
    @Multipart
    @POST("Gallery/uploadImage")
    Call<ImageUploadResponse> callUploadImage(@Part("userid") RequestBody userid,
                                              @Part("file") RequestBody file,
                                              @Part("galleryid") RequestBody galleryid);

    /**
     * Uses studentid on the parentapp path, unlike the userid keys of the Gallery calls above.
     */
    @GET("parentapp/getDriveLink")
    Call<GalleryDriveResponse> CallGetDriveLinkList(@Query("studentid") String studentid);
}
