/*
 * Declares the Retrofit endpoints the client calls: token authentication, the current insured
 * person, trip queries, a single sent trip, a trip batch upload and MZone events. Each method only
 * builds a Call for the caller to run. Both the fixed header annotations and the per-call header
 * arguments are sent as ordinary request headers.
 */
package com.veldevan.portalapiclient;

import com.veldevan.portalapiclient.models.AuthToken;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.Trip;
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BasePortalApiService {

    /**
     * The trip id fills the path, and subscriptionId is appended as a query parameter.
     */
    @GET(value = "v2/api/trips/{tripId}/")
    @Headers({
            "UseAuthToken: true"
    })
    Call<String> getSentTrip(
            @Path("tripId") String tripId, @Query("subscriptionId") int subscriptionId);

    /**
     * Sends the given string as the request body under a JSON content type header.
     */
    @POST("v1/api/PreTrips")
    @Headers({
            "UseAuthToken: true",
            "Content-Type: application/json"
    })
    Call<Object> sendBatchWithTripData(@Body String json);

    /**
     * Form-encoded token request; unlike the other endpoints it carries no UseAuthToken header.
     */
    @FormUrlEncoded
    @POST(value = "v1/token")
    Call<AuthToken> authenticate(
            @Field("grant_type") String grantType,
            @Field("username") String username,
            @Field("password") String password);

    /**
     * The caching headers are fixed except InvalidateCache, which each call supplies.
     */
    @GET(value = "v1/api/InsuredPersons/self")
    @Headers({
            "UseAuthToken: true",
            "SaveResponseInCache: true",
            "UseOfflineCache: true"
    })
    Call<InsuredPerson> getUser(@Header("InvalidateCache") boolean invalidateCache);

    /**
     * Each map entry becomes a query parameter, and the three cache headers are set on each call.
     */
    @GET(value = "v1/api/Trips")
    @Headers({
            "UseAuthToken: true"
    })
    Call<EntityList<Trip>> getTrips(@QueryMap Map<String, String> params,
                                    @Header("SaveResponseInCache") boolean saveResponseInCache,
                                    @Header("UseOfflineCache") boolean useCache,
                                    @Header("InvalidateCache") boolean invalidateOfflineCache);

    /**
     * Same request as getTrips, but the body comes back untyped.
     */
    @GET(value = "v1/api/Trips")
    @Headers({
            "UseAuthToken: true"
    })
    Call<Object> getPlainTrips(@QueryMap Map<String, String> params,
                                             @Header("SaveResponseInCache") boolean saveResponseInCache,
                                             @Header("UseOfflineCache") boolean useCache,
                                             @Header("InvalidateCache") boolean invalidateOfflineCache);

    /**
     * The path fixes the OData order to ascending utcTimestamp and drops events without
     * coordinates; the two dates and the vehicle id are added as further query parameters.
     */
    @GET(value = "v1/api/Mzone/Events?$orderby=utcTimestamp asc&$filter=longitude ne null and latitude ne null")
    @Headers({
            "UseAuthToken: true"
    })
    Call<MZoneDetailedTripResponse> getMZoneEvents(@Query("utcStartDate") String utcStartDate,
                                                   @Query("utcEndDate") String utcEndDate,
                                                   @Query("vehicle_Id") String vehicle_Id);
}
