/*
 * Declares the portal's HTTP endpoints for Retrofit to implement as suspend calls, each returning
 * the raw Response so callers can inspect the status and error body. Authenticated calls mark
 * themselves with a UseAuthToken header instead of taking a token argument. Read calls take their
 * caching behaviour per call as SaveResponseInCache, UseOfflineCache and InvalidateCache header
 * values.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.BatchResponse
import com.veldevan.common.models.PortalTrip
import com.veldevan.portalapiclient.models.AuthToken
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface BasePortalApiMethods {

    /**
     * Form-encoded password grant; it carries no UseAuthToken header because it is the call that
     * yields the AuthToken.
     */
    @FormUrlEncoded
    @POST("v1/token")
    suspend fun authenticate(@Field("grant_type") grantType: String,
                             @Field("username") username: String,
                             @Field("password") password: String): Response<AuthToken>

    @GET("v1/api/InsuredPersons/self")
    @Headers("UseAuthToken: true")
    suspend fun getUser(@Header("SaveResponseInCache") saveResponseInCache: Boolean,
                        @Header("UseOfflineCache") useOfflineCache: Boolean,
                        @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<InsuredPerson>

    @GET("v1/api/Trips")
    @Headers("UseAuthToken: true")
    suspend fun getTrips(
        @QueryMap paramsMap: Map<String, String>,
        @Header("SaveResponseInCache") saveResponseInCache: Boolean,
        @Header("UseOfflineCache") useOfflineCache: Boolean,
        @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<EntityList<Trip>>

    /**
     * Same endpoint and parameters as getTrips; only the element type differs, so the same payload
     * is deserialized into PortalTrip instead of Trip.
     */
    @GET("v1/api/Trips")
    @Headers("UseAuthToken: true")
    suspend fun getTripsAsJson(
        @QueryMap paramsMap: Map<String, String>,
        @Header("SaveResponseInCache") saveResponseInCache: Boolean,
        @Header("UseOfflineCache") useOfflineCache: Boolean,
        @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<EntityList<PortalTrip>>

    @GET("v1/api/Mzone/Events?\$orderby=utcTimestamp asc&\$filter=longitude ne null and latitude ne null")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getMZoneEvents(
        @Query("utcStartDate") startDate: String?,
        @Query("utcEndDate") endDate: String?,
        @Query("vehicle_Id") vehicleId: String?
    ): Response<MZoneDetailedTripResponse>

    @FormUrlEncoded
    @Headers("UseAuthToken: true")
    @POST
    suspend fun getQuantigoToken(
        @Url url: String?,
        @FieldMap quantigoTokenBody: Map<String, String>
    ): Response<QuantigoTokenResponse>

    /**
     * jsonBody is JSON the caller has already serialized, sent under an explicit application/json
     * Content-Type.
     */
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    @POST("v1/api/PreTrips")
    suspend fun sendBatchWithTripData(
        @Body jsonBody: String,
    ): Response<BatchResponse>
}
