/*
 * Declares the Retrofit endpoints of the device service: a list lookup and a single lookup of
 * RDWorkshop records, sending and cancelling a request, and polling a request's status. Ids go in
 * the query string, and the send and cancel calls post their map as a JSON body.
 */
package com.veldevan.diagnostics;

import com.veldevan.diagnostics.models.RDRequestStatus;
import com.veldevan.diagnostics.models.RDWorkshop;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface RDApiService {
    @GET("api/RRDevices/GetDevicesMobile")
    Call<List<RDWorkshop>> getRRDevices();

    @GET("api/RRDevices/GetDeviceByIdMobile")
    Call<RDWorkshop> getRDWorkshop(@Query("deviceId") String deviceId);

    @Headers({"Content-Type: application/json"})
    @POST("api/RRDevices/SendRDRequestToDevice")
    Call<String> sendRequest(@Query("deviceId") String deviceId, @Body HashMap<String, String> data);

    /**
     * Void means Retrofit discards any response body, so only the status code reaches the caller.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/RRDevices/CancelRDRequest")
    Call<Void> cancelRequest(@Body HashMap<String, Object> data);

    @GET("api/RRDevices/GetRequestStatusMobile")
    Call<RDRequestStatus> getRequestStatus(@Query("deviceId") String deviceId, @Query("requestId") String requestId);
}
