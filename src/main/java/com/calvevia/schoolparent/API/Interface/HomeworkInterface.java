/*
 * Fetches a student's homework and online class schedule for a reference value, and uploads a
 * homework attachment as multipart form data.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.CommonResponse;
import com.calvevia.schoolparent.API.Response.HomeworkResponse;
import com.calvevia.schoolparent.API.Response.OnlineClassResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface HomeworkInterface {
    /**
     * This call and the schedule call below both send the student id and a refdt value in the
     * query string.
     */
    @GET("parentapp/getHomeworkList1")
    Call<HomeworkResponse> callHomeworkAPI(@Query("studentid") String studentid,
                                           @Query("refdt") String refdt);

    @GET("parentapp/getonlineScheduleList")
    Call<OnlineClassResponse> CallOnlineClassScheduleMessage(@Query("studentid") String studentid,
                                                             @Query("refdt") String refdt);

    /**
     * The three ids are named parts, while the file goes as an unnamed MultipartBody.Part, so the
     * caller must build that part with its own form name and filename.
     */
    @Multipart
    @POST("parentapp/parentInsertHomework")
    Call<CommonResponse> CallAttachmentUpload(
            @Part("studentid") RequestBody studentid,
            @Part("homeworkid") RequestBody homeworkid,
            @Part("subjectid") RequestBody subjectid,
            @Part MultipartBody.Part feesUpload
    );


}
