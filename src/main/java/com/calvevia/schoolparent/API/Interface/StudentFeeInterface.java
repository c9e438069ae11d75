/*
 * Reads a student's fee history and pending fees, and records a fee entry, through three Retrofit
 * GET calls on the feereport path.
 */
package com.calvevia.schoolparent.API.Interface;

import com.calvevia.schoolparent.API.Response.FeeInsertResponse;
import com.calvevia.schoolparent.API.Response.StudentFeeHistoryResponse;
import com.calvevia.schoolparent.API.Response.StudentPendingFeeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StudentFeeInterface {
    @GET("feereport/getStudentFeeHistory")
    Call<StudentFeeHistoryResponse> callFeeHistoryAPI(@Query("studentid") String studentid);

    @GET("feereport/getStudentPendingFees")
    Call<StudentPendingFeeResponse> callFeePendingAPI(@Query("studentid") String studentid);

    /**
     * Records the fee with a GET, and the amount travels as a string in the query, so the caller
     * formats it.
     */
    @GET("feereport/insertFee")
    Call<FeeInsertResponse> CallFeeInsertAPI(@Query("studentid") String studentid,
                                             @Query("feeid") String feeid,
                                             @Query("amt") String amt);

}
