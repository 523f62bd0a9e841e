/*
 * Declares the Retrofit contract for the portal backend. Each suspend function becomes one HTTP
 * call whose method, path, query, headers and body come from its annotations and arguments. The
 * reply is wrapped in a retrofit2 Response, so callers read isSuccessful, the status code and the
 * body rather than catching exceptions for 4xx or 5xx replies. Paths written as "v1/api/..." have
 * no leading slash, so they resolve against the base URL of the Retrofit instance, keeping any
 * path that URL ends in. Methods with an @Url parameter take their whole address from the caller.
 * The interface holds no state, so calls are independent and can be issued in any order.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.Firmware
import com.veldevan.portalapiclient.models.AnalyticsExpression
import com.veldevan.portalapiclient.models.AnalyticsScore
import com.veldevan.portalapiclient.models.ConsentsResponse
import com.veldevan.portalapiclient.models.DispatchedBeacon
import com.veldevan.portalapiclient.models.DriverAvailability
import com.veldevan.portalapiclient.models.DrivingFeedback
import com.veldevan.portalapiclient.models.DrivingSummary
import com.veldevan.portalapiclient.models.DtcResponse
import com.veldevan.portalapiclient.models.MProfilerConfig
import com.veldevan.portalapiclient.models.Notification
import com.veldevan.portalapiclient.models.RecordingBeacon
import com.veldevan.portalapiclient.models.ResultList
import com.veldevan.portalapiclient.models.SubscriptionInfo
import com.veldevan.portalapiclient.models.TripScore
import com.veldevan.portalapiclient.models.UnitLocation
import com.veldevan.portalapiclient.models.UserFeedback
import com.veldevan.portalapiclient.models.analytics.AnalyticsExpressionItem
import com.veldevan.portalapiclient.models.analytics.AnalyticsScoreItem
import com.veldevan.portalapiclient.models.analytics.AnalyticsVariableItem
import com.veldevan.portalapiclient.models.avatar.AvatarKey
import com.veldevan.portalapiclient.models.avatar.SetUserAvatarBody
import com.veldevan.portalapiclient.models.ayalon.AyalonAuthBody
import com.veldevan.portalapiclient.models.ayalon.AyalonAuthResult
import com.veldevan.portalapiclient.models.ayalon.AyalonOTPRequestBody
import com.veldevan.portalapiclient.models.ayalon.AyalonOTPRequestResult
import com.veldevan.portalapiclient.models.ayalon.FamilyMember
import com.veldevan.portalapiclient.models.gdpr.RequestGDPRDataChangeBody
import com.veldevan.portalapiclient.models.gdpr.RequestGDPRDataCopyBody
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel
import com.veldevan.portalapiclient.models.gzone.GZoneGame
import com.veldevan.portalapiclient.models.gzone.GZoneLeaderboardPlayerRank
import com.veldevan.portalapiclient.models.gzone.GZoneNotification
import com.veldevan.portalapiclient.models.gzone.GZonePlayer
import com.veldevan.portalapiclient.models.gzone.GZonePlayerGroup
import com.veldevan.portalapiclient.models.gzone.GZoneRound
import com.veldevan.portalapiclient.models.leaseplan.ConsentSetBody
import com.veldevan.portalapiclient.models.leaseplan.OdometerRequestBody
import com.veldevan.portalapiclient.models.leaseplan.OrderStatusesResponse
import com.veldevan.portalapiclient.models.leaseplan.PolicyCustomFieldsResponse
import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceBody
import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceResponse
import com.veldevan.portalapiclient.models.leaseplan.SupplierTypeResponse
import com.veldevan.portalapiclient.models.leaseplan.UpdateChecklistBody
import com.veldevan.portalapiclient.models.leaseplan.UpdateDriverBody
import com.veldevan.portalapiclient.models.leaseplan.VerifyRegistrationEmailBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByAddressBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByLocationBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByZipCodeBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopResponse
import com.veldevan.portalapiclient.models.msigRetail.MsigRetailAuthBody
import com.veldevan.portalapiclient.models.msigRetail.MsigRetailAuthResult
import com.veldevan.portalapiclient.models.msigRetail.MsigRetailSocialMediaAuthBody
import com.veldevan.portalapiclient.models.mzone.MZoneMaintenancesResponse
import com.veldevan.portalapiclient.models.mzone.MZoneVehicleUsageStatistics
import com.veldevan.portalapiclient.models.mzone.UsageAdjustmentBody
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.portalapiclient.models.odata.MZoneEventTypesResponse
import com.veldevan.portalapiclient.models.odata.MZoneLabelsResponse
import com.veldevan.portalapiclient.models.odata.MZoneSetLabelsBody
import com.veldevan.portalapiclient.models.odata.MZoneTripsResponse
import com.veldevan.portalapiclient.models.otp.OtpAuthBody
import com.veldevan.portalapiclient.models.otp.OtpAuthResult
import com.veldevan.portalapiclient.models.otp.OtpRegisterBody
import com.veldevan.portalapiclient.models.otp.OtpRequestBody
import com.veldevan.portalapiclient.models.otp.OtpRequestResult
import com.veldevan.portalapiclient.models.post_body.PushConfigBody
import com.veldevan.portalapiclient.models.post_body.VehicleDetails
import com.veldevan.portalapiclient.models.quantigo.QuantigoConfig
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplaceBalance
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacePublicationsResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplaceStats
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacesResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoOfferingMetadataResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoPublicationBuyResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoUserVouchersResponse
import com.veldevan.portalapiclient.models.reset_password.SetNewPasswordBody
import com.veldevan.portalapiclient.models.social_connection.CreateSocialConnectionRequest
import com.veldevan.portalapiclient.models.social_connection.SocialConnection
import com.veldevan.portalapiclient.models.social_connection.User
import com.veldevan.portalapiclient.models.tryg.ConsentDetailsResult
import com.veldevan.portalapiclient.models.tryg.ConsentResult
import com.veldevan.portalapiclient.models.tryg.SetConsentBody
import com.veldevan.portalapiclient.models.tryg.TrygConversionResult
import com.veldevan.portalapiclient.models.tryg.TrygCustomerAddressResult
import com.veldevan.portalapiclient.models.tryg.TrygCustomerInfoResult
import com.veldevan.portalapiclient.models.tryg.TrygPairBeaconBody
import com.veldevan.portalapiclient.models.tryg.TrygRegistrationBody
import com.veldevan.portalapiclient.models.tryg.TrygRemindUsername
import com.veldevan.portalapiclient.models.tryg.TrygRequestContactBody
import com.veldevan.portalapiclient.models.tryg.TrygRequestConvesionBody
import com.veldevan.portalapiclient.models.tryg.TrygSendCodeBody
import com.veldevan.portalapiclient.models.tryg.TrygUpdateEmail
import com.veldevan.portalapiclient.models.tryg.features.TrygFeatureAvailabilityResult
import com.veldevan.portalapiclient.models.workshop.MZoneWorkshopListResponse

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import org.joda.time.DateTime

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface PortalApiMethods {

    // region Config
    @GET
    @Headers("Cache-Control: no-cache")
    suspend fun getConfig(
            @Url url: String,
            @Query("os") os: String,
            @Query("build") buildNumber: Int
    ): Response<String>
    // endregion

    // region SendError
    @Multipart
    @POST
    suspend fun sendProactiveLog(
            @Url url: String,
            @Part file: MultipartBody.Part
    ): Response<String>
    // endregion

    // region FirmwareUpgrader
    @GET("v1/api/firmware")
    @Headers("UseAuthToken: true")
    suspend fun downloadFirmwareFile(
            @Query("hardware") hardware: String,
            @Query("manufacturer") manufacturer: String,
            @Query("firmware") firmware: String
    ): Response<ResponseBody>

    /**
     * Takes the same three query values as downloadFirmwareFile and deserializes the reply into a
     * Firmware model. Any hardware, manufacturer and firmware string is URL-encoded into the
     * query, so spaces and symbols are safe to pass.
     */
    @GET("v1/api/firmware/availableUpdate")
    @Headers("UseAuthToken: true", "Content-Type: application/x-www-form-urlencoded")
    suspend fun firmwareUpdateAvailable(
            @Query("hardware") hardware: String,
            @Query("manufacturer") manufacturer: String,
            @Query("firmware") firmware: String
    ): Response<Firmware>
    // endregion

    // region Subscriptions
    @GET("v1/api/Subscriptions")
    @Headers("UseAuthToken: true")
    suspend fun getSubscriptionInfo(
        @Query("id") subscriptionId: Int
    ): Response<SubscriptionInfo>
    // endregion

    // region Beacons
    @GET("v1/api/Beacons")
    @Headers("UseAuthToken: true")
    suspend fun getBeacons(): Response<List<DispatchedBeacon>>

    /**
     * The subscriptionId Int is converted to its decimal text and inserted as one path segment.
     * For example, 42 yields "v1/api/Subscriptions/42/AccessoryBeacon".
     */
    @GET("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacon")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getDispatchedBeaconsBasedOnSubscription(
            @Path("subscriptionId") subscriptionId: Int
    ): Response<List<DispatchedBeacon>>

    /**
     * Returns AccessoryBeacon models. That is the same type linkAccessoryBeacon takes as its body,
     * so an entry from this list can be passed straight to it.
     */
    @GET("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Available")
    @Headers("UseAuthToken: true")
    suspend fun getAvailableAccessoryBeacons(
            @Path("subscriptionId") subscriptionId: Int
    ): Response<List<AccessoryBeacon>>

    /**
     * The beacon is serialized by the configured converter into the request body. Response<Void>
     * always has a null body, so success can only be judged from the status code.
     */
    @POST("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Link")
    @Headers("UseAuthToken: true")
    suspend fun linkAccessoryBeacon(
            @Path("subscriptionId") subscriptionId: Int,
            @Body beacon: AccessoryBeacon
    ): Response<Void>

    /**
     * Sends a POST with no request body. Only the subscription id identifies what is unlinked; no
     * beacon is named.
     */
    @POST("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Unlink")
    @Headers("UseAuthToken: true")
    suspend fun unlinkAccessoryBeacon(
            @Path("subscriptionId") subscriptionId: Int
    ): Response<Void>

    /**
     * The three Boolean cache flags are non-nullable, so each header is sent on every call, with
     * the text "true" or "false". The path placeholder is named subscriptionId even though the
     * Kotlin parameter is called subscription; only the annotation value has to match.
     */
    @GET("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Linked")
    @Headers("UseAuthToken: true")
    suspend fun getAccessoryBeacon(
            @Path("subscriptionId") subscription: Int,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<AccessoryBeacon>


    /**
     * Takes a ready-made String instead of a model, so the caller alone decides the JSON shape.
     * How the String is written to the wire depends on the converters registered with Retrofit.
     */
    @POST("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Report/Firmware")
    @Headers("UseAuthToken: true")
    suspend fun updateBeaconFirmware(
            @Path("subscriptionId") subscriptionId: Int,
            @Body jsonBody: String
    ): Response<Void>

    /**
     * Returns the same DispatchedBeacon type as getBeacons but scoped to one subscription. This
     * lets the two results be merged or compared directly.
     */
    @GET("v1/api/Subscriptions/{subscriptionId}/AllBeacons")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getAllInstalledBeacons(
            @Path("subscriptionId") subscriptionId: Int
    ): Response<List<DispatchedBeacon>>

    /**
     * Like updateBeaconFirmware, this takes pre-built JSON text. It is not scoped to a
     * subscription in the path, so any scoping has to be inside the body.
     */
    @POST("v1/api/BeaconBatteryStates")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun updateBeaconBatteryStatus(
            @Body jsonBody: String
    ): Response<Void>

    /**
     * Each map entry becomes one query parameter, with keys and values URL-encoded. An empty map
     * sends the bare path with no query string.
     */
    @GET("v1/api/InsuredPersons/LastKnownPosition")
    @Headers("UseAuthToken: true")
    suspend fun getLastKnownPosition(@QueryMap params: Map<String, String>): Response<UnitLocation>
    // endregion

    // region RecordingBeacon
    @Headers("UseAuthToken: true")
    @POST("v1/api/Subscriptions/{subscription}/SetBeacon/{uuId}/{majorId}/{minorId}")
    suspend fun setRecordingBeacon(
        @Path("subscription") subscriptionId: Int,
        @Path("uuId") uuId: String,
        @Path("majorId") majorId: Int,
        @Path("minorId") minorId: Int
    ): Response<Void>

    /**
     * Read counterpart of setRecordingBeacon, which writes the uuId, majorId and minorId as three
     * separate path segments under the same subscription. The placeholder here is named
     * "subscription", matching the annotation on the parameter.
     */
    @GET("v1/api/Subscriptions/{subscription}/Beacon")
    @Headers("UseAuthToken: true")
    suspend fun getRecordingBeacon(@Path("subscription") subscription: Int): Response<RecordingBeacon>
    // endregion

    // region Accounts
    @GET("v1/api/Users/{userId}/AvatarKey")
    @Headers("UseAuthToken: true")
    suspend fun getUserAvatarKey(
            @Path("userId") userId: Int
    ): Response<AvatarKey>

    /**
     * Unlike getUserAvatarKey, no user id is passed, so the request carries only the path and the
     * UseAuthToken header.
     */
    @DELETE("v1/api/InsuredPersons/AvatarKey")
    @Headers("UseAuthToken: true")
    suspend fun deleteUserAvatarKey(): Response<Void>

    /**
     * Sent without the UseAuthToken header. Unlike most calls in this interface, it does not
     * depend on a signed-in session being marked.
     */
    @POST("v1/api/Password/Reset")
    suspend fun setNewPassword(@Body setNewPassword: SetNewPasswordBody): Response<Void>

    /**
     * A GET that carries the username as a URL-encoded query value. The reply body is discarded
     * through Void, so only the status tells the caller whether the request was accepted.
     */
    @GET("v1/api/Password/SendReset")
    suspend fun resetPassword(@Query("username") username: String): Response<Void>

    /**
     * A PUT whose reply is parsed as a social_connection User model, not as an AvatarKey. Callers
     * read the updated user from the body.
     */
    @PUT("v1/api/InsuredPersons/AvatarKey")
    @Headers("UseAuthToken: true")
    suspend fun setUserAvatarKey(@Body userAvatarBody: SetUserAvatarBody): Response<User>

    /**
     * The userName is URL-encoded as a single path segment, so characters such as spaces or "/"
     * are escaped rather than splitting the path. The image arrives as a raw ResponseBody that the
     * caller must read and close.
     */
    @GET("v1/api/Files/users/{userName}/profileImage")
    @Headers("UseAuthToken: true")
    suspend fun getProfileImage(@Path("userName") userName: String): Response<ResponseBody>
    // endregion

    // region Consents
    @GET("V1/api/ConsentDefinitions/Content")
    suspend fun getConsentDefinitions(@Query("name") name: String): Response<ConsentResult>

    /**
     * Sends the name under the query key definitionName, while getConsentDefinitions uses the key
     * name. The reply is parsed as a list of ConsentDetailsResult.
     */
    @GET("V1/api/Consents")
    @Headers("UseAuthToken: true")
    suspend fun getConsentDefinitionDetails(@Query("definitionName") name: String ): Response<List<ConsentDetailsResult>>

    /**
     * Takes no parameters and returns every definition as ConsentsResponse. The caller can set
     * this list against getConsentedConsents, which returns the same type, to see which
     * definitions are not yet consented.
     */
    @GET("v1/api/ConsentDefinitions")
    @Headers("UseAuthToken: true")
    suspend fun getConsents(): Response<List<ConsentsResponse>>

    /**
     * Returns the same ConsentsResponse type as getConsents, so both lists can be compared by
     * their model fields.
     */
    @GET("v1/api/Consents/ConsentedConsentDefinitions")
    @Headers("UseAuthToken: true")
    suspend fun getConsentedConsents(): Response<List<ConsentsResponse>>

    /**
     * Any reply body is dropped because the type is Void, so the outcome can only be read from the
     * status code.
     */
    @GET("v1/api/Consents/UnconsentedConsentDefinition")
    @Headers("UseAuthToken: true")
    suspend fun getUnconsentedConsentDefinition(@Query("name") name: String): Response<Void>

    /**
     * revokeConsent is overloaded on body type. Kotlin picks this version for a leaseplan
     * ConsentSetBody and the next one for a tryg SetConsentBody. Both POST to the same path, and
     * only the serialized body differs.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Consents/Revoke")
    suspend fun revokeConsent(@Body body: ConsentSetBody): Response<Void>

    /**
     * Overload for the tryg SetConsentBody model. The request line is the same as in the version
     * above.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Consents/Revoke")
    suspend fun revokeConsent(@Body body: SetConsentBody): Response<Void>

    /**
     * setConsent is overloaded in the same way as revokeConsent. The static type of the argument
     * at the call site decides which body model is serialized.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Consents/Set")
    suspend fun setConsent(@Body body: ConsentSetBody): Response<Void>

    /**
     * Overload for SetConsentBody. The only differences from the version above are the body type
     * and the path prefix, which is spelled "V1" with a capital letter.
     */
    @Headers("UseAuthToken: true")
    @POST("V1/api/Consents/Set")
    suspend fun setConsent(@Body body: SetConsentBody): Response<Void>
    // endregion

    // region DrivingStats
    @GET("v1/api/Analytics/Score")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsScore(
            @QueryMap paramsMap: Map<String, String>,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<AnalyticsScore>

    /**
     * Like every cached analytics read here, it sends paramsMap as the query string and the three
     * cache flags as headers. The reply is a ResultList of AnalyticsExpression.
     */
    @GET("v1/api/Analytics/Expressions")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsExpressions(
            @QueryMap paramsMap: Map<String, String>,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<AnalyticsExpression>>

    /**
     * A null userId or subscription is left out of the query entirely instead of being sent empty.
     * The start and end strings are sent as given, so the caller must format them; interval is
     * sent as its decimal text.
     */
    @GET("v1/api/Analytics/ScoreOverPeriod")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsScoreOverPeriod(
            @Query("userId") userId: Int?,
            @Query("subscription") subscription: Int?,
            @Query("interval") interval: Int,
            @Query("start") start: String,
            @Query("end") end: String,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<AnalyticsScoreItem>>

    /**
     * Has the same parameter pattern as getFeedback and the same ResultList<DrivingFeedback>
     * reply. The only difference is the Analytics path.
     */
    @GET("v1/api/Analytics/Feedback")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsFeedback(
            @QueryMap paramsMap: Map<String, String>,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<DrivingFeedback>>

    /**
     * A null userId leaves the userId parameter out of the query. The cache flags are always sent.
     */
    @GET("v1/api/Analytics/DriverAvailability")
    @Headers("UseAuthToken: true")
    suspend fun getDriverAvailability(
            @Query("userId") userId: Int?,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<DriverAvailability>

    /**
     * Shares its reply type with getAnalyticsExpressions. The only difference is the
     * TripExpressions path, so one parser handles both.
     */
    @GET("v1/api/Analytics/TripExpressions")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsTripExpressions(
            @QueryMap paramsMap: Map<String, String>,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<AnalyticsExpression>>

    /**
     * Lives under InsuredPersons rather than Analytics, yet it takes the same query map and cache
     * headers as the analytics reads.
     */
    @GET("v1/api/InsuredPersons/Stats")
    @Headers("UseAuthToken: true")
    suspend fun getDrivingSummary(
            @QueryMap paramsMap: Map<String, String>,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<DrivingSummary>

    /**
     * The reply is typed as ResultList<AnalyticsExpression>, not as AnalyticsVariableItem. The
     * over-period variant below uses the item type.
     */
    @GET("v1/api/Analytics/Variables")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsVariables(
            @QueryMap paramsMap: Map<String, String>,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<AnalyticsExpression>>

    /**
     * Has the same query contract as getAnalyticsScoreOverPeriod. Null ids are omitted, and start
     * and end are sent as preformatted text.
     */
    @GET("v1/api/Analytics/VariablesOverPeriod")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsVariablesOverPeriod(
            @Query("userId") userId: Int?,
            @Query("subscription") subscription: Int?,
            @Query("interval") interval: Int,
            @Query("start") start: String,
            @Query("end") end: String,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<AnalyticsVariableItem>>

    /**
     * Has the same parameter rules as the other OverPeriod calls. Its items are parsed as
     * AnalyticsExpressionItem.
     */
    @GET("v1/api/Analytics/ExpressionsOverPeriod")
    @Headers("UseAuthToken: true")
    suspend fun getAnalyticsExpressionsOverPeriod(
            @Query("userId") userId: Int?,
            @Query("subscription") subscription: Int?,
            @Query("interval") interval: Int,
            @Query("start") start: String,
            @Query("end") end: String,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<AnalyticsExpressionItem>>

    /**
     * Takes no query parameters, only the cache headers. It returns the family as a plain list
     * rather than a ResultList.
     */
    @GET("v1/api/InsuredPersons/Family")
    @Headers("UseAuthToken: true")
    suspend fun getFamily(
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<List<FamilyMember>>

    /**
     * Has the same shape as getAnalyticsFeedback, but under the InsuredPersons path. Both replies
     * are parsed into the same DrivingFeedback list.
     */
    @GET("v1/api/InsuredPersons/Feedback")
    @Headers("UseAuthToken: true")
    suspend fun getFeedback(
            @QueryMap paramsMap: Map<String, String>,
            @Header("SaveResponseInCache") saveResponseInCache: Boolean,
            @Header("UseOfflineCache") useOfflineCache: Boolean,
            @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<ResultList<DrivingFeedback>>

    /**
     * The trip id is a Long, so values above 2147483647, such as 5000000000, still fit. The user
     * id and trip id go in the path, while subscriptionId goes in the query, giving
     * ".../trips/5000000000/Driver/7?subscriptionId=3".
     */
    @PUT("v1/api/trips/{tripId}/Driver/{userId}")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun assignTrip(
            @Path("tripId") tripId: Long,
            @Path("userId") userId: Int,
            @Query("subscriptionId") subscriptionId: Int
    ): Response<Void>

    /**
     * Sends a PUT with no body. The trip id and subscription alone decide which trip loses its
     * driver.
     */
    @PUT("v1/api/trips/{tripId}/ClearDriver")
    @Headers("UseAuthToken: true")
    suspend fun clearDriver(
            @Path("tripId") tripId: Long,
            @Query("subscriptionId") subscriptionId: Int
    ): Response<Void>

    /**
     * The Kotlin names startDate and endDate are sent as beginDate and endDate. Callers must match
     * the server's date format themselves because the values are plain Strings.
     */
    @GET("v1/api/trips/score")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getTripScore(
            @Query("pvu") pvu: Int,
            @Query("beginDate") startDate: String,
            @Query("endDate") endDate: String
    ): Response<TripScore>
    // endregion

    // region PushMessages
    @PUT("v1/api/MobileDevices/PushConfig")
    @Headers("UseAuthToken: true")
    suspend fun pushNotificationConfig(
            @Query("device") deviceId: String,
            @Body pushConfigBody: PushConfigBody
    ): Response<Void>

    @POST("v1/api/Notifications/MarkRead")
    @Headers("UseAuthToken: true")
    suspend fun updateNotificationsCheckTime(
            @QueryMap paramsMap: Map<String, String>
    ): Response<Void>

    /**
     * Uses the same query-map style as updateNotificationsCheckTime. The reply is a plain list of
     * Notification.
     */
    @GET("v1/api/Notifications/Active")
    @Headers("UseAuthToken: true")
    suspend fun getActiveNotifications(
            @QueryMap paramsMap: Map<String, String>
    ): Response<List<Notification>>
    // endregion

    // region Car/Claim
    @POST("v1/api/Policies/Terminate")
    @Headers("UseAuthToken: true")
    suspend fun terminatePolicy(@Query("policyNumber") policyNumber: String): Response<Void>

    /**
     * The reply is parsed into VehicleDetails from the post_body package. Both ids are sent as
     * query parameters.
     */
    @GET("v1/api/PolicyVehicleUnits/UserVehicle")
    @Headers("UseAuthToken: true")
    suspend fun getVehicleDetails(
            @Query("userId") userId: Int,
            @Query("policyVehicleUnitId") policyVehicleId: Int
    ): Response<VehicleDetails>

    /**
     * This call sends the key vehicle_id in lower case, while most Mzone calls send vehicle_Id.
     * Query keys go on the wire exactly as written.
     */
    @GET("v1/api/Mzone/VehicleDtcs")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getMZoneVehicleDtcs(@Query("vehicle_id") vehicleId: String): Response<DtcResponse>

    /**
     * The backslash in "\$filter" stops Kotlin from treating $filter as a string template, so the
     * key sent is literally $filter. A null filter or select drops that parameter.
     */
    @GET("v1/api/Mzone/EventTypes")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getMZoneEventTypes(
            @Query("vehicle_Id") mzoneVehicleId: String,
            @Query("\$filter") queryFilter: String?,
            @Query("\$select") querySelect: String?
    ): Response<MZoneEventTypesResponse>

    /**
     * Takes only the vehicle id and returns the label catalogue. setMZoneLabels then applies
     * labels to a trip.
     */
    @GET("v1/api/Mzone/Labels")
    @Headers("UseAuthToken: true")
    suspend fun getMZoneLabels(@Query("vehicle_Id") mzoneVehicleId: String):
            Response<MZoneLabelsResponse>

    /**
     * Takes only the vehicle id, sent under vehicle_Id. The reply is parsed into
     * MZoneMaintenancesResponse.
     */
    @GET("v1/api/Mzone/Maintenances")
    @Headers("UseAuthToken: true")
    suspend fun getMZoneMaintenances(@Query("vehicle_Id") mzoneVehicleId: String): Response<MZoneMaintenancesResponse>

    /**
     * Each nullable option is sent only when non-null. For example, queryTop 50, querySkip 100 and
     * queryCount true with the rest null add $top=50&$skip=100&$count=true after the three
     * required parameters. The start and end dates are sent as given.
     */
    @GET("v1/api/Mzone/Trips")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getMZoneTrips(
            @Query("utcStartDate") startDate: String,
            @Query("utcEndDate") endDate: String,
            @Query("vehicle_Id") mzoneVehicleId: String,
            @Query("\$filter") queryFilter: String?,
            @Query("\$select") querySelect: String?,
            @Query("\$expand") queryExpand: String?,
            @Query("\$count") queryCount: Boolean?,
            @Query("\$top") queryTop: Int?,
            @Query("\$skip") querySkip: Int?,
            @Query("\$orderby") queryOrderBy: String?
    ): Response<MZoneTripsResponse>

    @GET("v1/api/Mzone/{tripQuery}/events?\$orderby=utcTimestamp&\$filter=longitude ne null and latitude ne null")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getMZoneTripEvents(
            @Path("tripQuery") tripQuery: String,
            @Query("vehicle_Id") mzoneVehicleId: String,
            @Query("\$select") querySelect: String?
    ): Response<MZoneDetailedTripResponse>

    /**
     * The vehicle id is placed inside the parentheses of the path. The fixed $expand and $select
     * in the annotation always request the same field list, so callers cannot change which fields
     * come back.
     */
    @GET("v1/api/Mzone/Vehicles({vehicle_id})?&\$expand=usageStatistics&\$select=id,unit_Description,preferredOdometerType,odometer,decimalOdometer,usageStatistics")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun getVehicleUsageStatistics(@Path("vehicle_id") vehicleId: String): Response<MZoneVehicleUsageStatistics>

    /**
     * The odometer value is sent in the query, and the adjustment details go in the JSON body.
     * Both go in the same request.
     */
    @POST("v1/api/Mzone/UsageAdjustments")
    @Headers("UseAuthToken: true", "Content-Type: application/json")
    suspend fun updateComputedOdometer(
            @Query("vehicle_id") vehicleId: String,
            @Query("odometer") odometer: Int,
            @Body usageAdjustmentBody: UsageAdjustmentBody
    ): Response<Void>

    /**
     * The trip id sits inside parentheses, followed by "_.setLabels". The labels to set travel in
     * the MZoneSetLabelsBody, and the vehicle id goes in the query.
     */
    @POST("v1/api/Mzone/Trips({tripId})/_.setLabels")
    @Headers("UseAuthToken: true")
    suspend fun setMZoneLabels(
            @Path("tripId") tripId: Long,
            @Query("vehicle_Id") mzoneVehicleId: String,
            @Body mZoneSetLabelsBody: MZoneSetLabelsBody
    ): Response<Void>

    /**
     * Unlike the other Mzone calls, $filter is non-nullable here, so a filter string must always
     * be supplied.
     */
    @GET("v1/api/Mzone/Workshops")
    @Headers("UseAuthToken: true")
    suspend fun getWorkshops(
            @Query("vehicle_Id") mzoneVehicleId: String,
            @Query("\$filter") queryFilter: String
    ): Response<MZoneWorkshopListResponse>
    // endregion

    // region Gzone
    @GET("v1/api/Gamification/Player/Notifications/{notificationId}")
    @Headers("UseAuthToken: true")
    suspend fun getGZoneNotification(@Path("notificationId") notificationId: Int):
            Response<GZoneNotification>

    /**
     * The player name is URL-encoded as a single path segment. The GamificationZone calls below
     * that take a player name follow the same rule.
     */
    @GET("v1/api/GamificationZone/Players/{playerName}")
    @Headers("UseAuthToken: true")
    suspend fun getGZonePlayer(@Path("playerName") playerName: String): Response<GZonePlayer>

    /**
     * isPrivate is always sent, as "true" or "false". Public groups can also be listed without a
     * player through getGZoneAllPublicPlayerGroups.
     */
    @GET("v1/api/GamificationZone/Players/{playerName}/Groups")
    @Headers("UseAuthToken: true")
    suspend fun getGZonePlayerGroups(
            @Path("playerName") playerName: String,
            @Query("isPrivate") isPrivate: Boolean
    ): Response<List<GZonePlayerGroup>>

    /**
     * Takes no player, so it lists groups independently of who is signed in. A group name from
     * this list can be passed to the add and remove calls below.
     */
    @GET("v1/api/GamificationZone/Groups")
    @Headers("UseAuthToken: true")
    suspend fun getGZoneAllPublicPlayerGroups(): Response<List<GZonePlayerGroup>>

    /**
     * Returns the player's games as a plain list. No filtering parameters are available.
     */
    @GET("v1/api/GamificationZone/Players/{playerName}/Games")
    @Headers("UseAuthToken: true")
    suspend fun getGZonePlayerGames(@Path("playerName") playerName: String): Response<List<GZoneGame>>

    /**
     * The Kotlin names do not match the query keys: completedOnFrom is sent as createdOnFrom and
     * startedOnFrom as startOnFrom. Each DateTime is turned into text by Retrofit's string
     * converters, and null bounds are left out.
     */
    @GET("v1/api/GamificationZone/Players/{playerName}/Rounds")
    @Headers("UseAuthToken: true")
    suspend fun getGZonePlayerRounds(
            @Path("playerName") playerName: String,
            @Query("createdOnFrom") completedOnFrom: DateTime?,
            @Query("createdOnTo") completedOnTo: DateTime?,
            @Query("startOnFrom") startedOnFrom: DateTime?,
            @Query("startOnTo") startedOnTo: DateTime?
    ): Response<List<GZoneRound>>

    /**
     * Uses the "Gamification" prefix and a query map, not the "GamificationZone" player path. Like
     * the analytics reads, it also carries the three cache headers.
     */
    @Headers("UseAuthToken: true")
    @GET("v1/api/Gamification/Player/Rounds")
    suspend fun getGZoneRounds(
        @QueryMap paramsMap: Map<String, String>,
        @Header("SaveResponseInCache") saveResponseInCache: Boolean,
        @Header("UseOfflineCache") useOfflineCache: Boolean,
        @Header("InvalidateCache") invalidateCache: Boolean
    ): Response<List<GZoneRound>>

    /**
     * Has the same four optional date bounds and key mapping as getGZonePlayerRounds, but reads
     * the leaderboard rounds path.
     */
    @GET("v1/api/GamificationZone/Players/{playerName}/Leaderboards/Rounds")
    @Headers("UseAuthToken: true")
    suspend fun getGZoneLeaderboardRounds(
            @Path("playerName") playerName: String,
            @Query("createdOnFrom") completedOnFrom: DateTime?,
            @Query("createdOnTo") completedOnTo: DateTime?,
            @Query("startOnFrom") startedOnFrom: DateTime?,
            @Query("startOnTo") startedOnTo: DateTime?
    ): Response<List<GZoneRound>>

    /**
     * Three path segments pick the player, leaderboard and group. A null startOn drops the
     * parameter, and the reply is a single rank.
     */
    @GET("v1/api/GamificationZone/Players/{playerName}/Leaderboards/{leaderboardName}/Groups/{groupName}/Rank")
    @Headers("UseAuthToken: true")
    suspend fun getGZoneLeaderboardPrivateGroupPlayerRank(
            @Path("playerName") playerName: String,
            @Path("leaderboardName") leaderboardName: String,
            @Path("groupName") groupName: String,
            @Query("startOn") startOn: DateTime?
    ): Response<GZoneLeaderboardPlayerRank>

    /**
     * Has no player segment and returns a list of ranks for the whole group, unlike the
     * private-group call, which returns one rank.
     */
    @GET("v1/api/GamificationZone/Leaderboards/{leaderboardName}/Groups/{groupName}/Rank")
    @Headers("UseAuthToken: true")
    suspend fun getGZoneLeaderboardPublicGroupPlayerRank(
            @Path("leaderboardName") leaderboardName: String,
            @Path("groupName") groupName: String,
            @Query("startOn") startOn: DateTime?
    ): Response<List<GZoneLeaderboardPlayerRank>>

    /**
     * The rank range is sent only when rankFrom and rankTo are non-null. For example, 1 and 10 add
     * rankFrom=1&rankTo=10.
     */
    @GET("v1/api/GamificationZone/Players/{playerName}/Leaderboards/{leaderboardName}/Rank")
    @Headers("UseAuthToken: true")
    suspend fun getGZoneLeaderboardPlayerRank(
            @Path("playerName") playerName: String,
            @Path("leaderboardName") leaderboardName: String,
            @Query("startOn") startOn: DateTime?,
            @Query("rankFrom") rankFrom: Int?,
            @Query("rankTo") rankTo: Int?
    ): Response<GZoneLeaderboardPlayerRank>

    /**
     * The Unit reply type makes Retrofit discard any reply body. Only the status shows whether the
     * player joined.
     */
    @PUT("v1/api/GamificationZone/Groups/{groupName}/Players/{playerName}")
    @Headers("UseAuthToken: true")
    suspend fun addGZonePlayerToPublicGroup(
            @Path("groupName") groupName: String,
            @Path("playerName") playerName: String
    ): Response<Unit>

    /**
     * Undoes addGZonePlayerToPublicGroup, with the same group and player path segments sent as a
     * DELETE.
     */
    @DELETE("v1/api/GamificationZone/Groups/{groupName}/Players/{playerName}")
    @Headers("UseAuthToken: true")
    suspend fun removeGZonePlayerFromPublicGroup(
            @Path("groupName") groupName: String,
            @Path("playerName") playerName: String
    ): Response<Unit>

    /**
     * Takes no parameters and returns the experience level table as a list.
     */
    @GET("v1/api/GamificationZone/Levels")
    @Headers("UseAuthToken: true")
    suspend fun getGZoneLevels(): Response<List<GZoneExperienceLevel>>

    /**
     * Parses the reply as a JSON array of plain strings, not as model objects.
     */
    @GET("v1/api/InsuredPersons/MyPlayers")
    @Headers("UseAuthToken: true")
    suspend fun getGZonePlayerSource(): Response<Array<String>>
    // endregion

    // region SocialFeed
    @GET("v1/api/SocialConnections/Active")
    @Headers("UseAuthToken: true")
    suspend fun getActiveSocialConnections(): Response<List<SocialConnection>>

    /**
     * pendingOnly is always sent, so the caller must choose between pending requests and all
     * received requests.
     */
    @GET("v1/api/SocialConnections/Received")
    @Headers("UseAuthToken: true")
    suspend fun getReceivedSocialConnections(
        @Query("pendingOnly") pendingOnly: Boolean
    ): Response<List<SocialConnection>>

    /**
     * A POST with no body, where the connection id in the path is the whole request. Reject and
     * deactivate below follow the same pattern.
     */
    @POST("v1/api/SocialConnections/{id}/Accept")
    @Headers("UseAuthToken: true")
    suspend fun acceptSocialConnection(@Path("id") connectionId: Int): Response<Void>

    /**
     * Unlike accept, reject and deactivate, this returns the created SocialConnection. The caller
     * gets the new connection back, including any fields the server sets.
     */
    @POST("v1/api/SocialConnections")
    @Headers("UseAuthToken: true")
    suspend fun createSocialConnection(
        @Body createSocialConnectionRequest: CreateSocialConnectionRequest
    ): Response<SocialConnection>

    /**
     * Takes the same id parameter as acceptSocialConnection and returns no body.
     */
    @POST("v1/api/SocialConnections/{id}/Deactivate")
    @Headers("UseAuthToken: true")
    suspend fun deactivateSocialConnection(@Path("id") connectionId: Int): Response<Void>

    /**
     * Same request shape as acceptSocialConnection. Only the final path segment differs.
     */
    @POST("v1/api/SocialConnections/{id}/Reject")
    @Headers("UseAuthToken: true")
    suspend fun rejectSocialConnection(@Path("id") connectionId: Int): Response<Void>
    // endregion

    // region OTP
    @POST
    suspend fun requestOtp(
        @Url url: String,
        @Body body: OtpRequestBody
    ): Response<OtpRequestResult>

    @POST
    suspend fun authWithOtp(
        @Url url: String,
        @Body body: OtpAuthBody
    ): Response<OtpAuthResult>

    /**
     * Both Msig logins POST to the same path. Kotlin distinguishes them by name and by body type,
     * and both parse the reply into MsigRetailAuthResult.
     */
    @POST("v1/api/Msig/Login")
    suspend fun authWithSocialMediaMsigRetail(
        @Body body: MsigRetailSocialMediaAuthBody
    ): Response<MsigRetailAuthResult>

    /**
     * Same endpoint as the social-media login above, but with the plain MsigRetailAuthBody model.
     */
    @POST("v1/api/Msig/Login")
    suspend fun authMsigRetail(
        @Body body: MsigRetailAuthBody
    ): Response<MsigRetailAuthResult>

    /**
     * The reply is parsed into the same OtpRequestResult type that requestOtp returns, so both
     * flows can be handled by one handler.
     */
    @POST
    suspend fun registerWithOtp(
        @Url url: String,
        @Body body: OtpRegisterBody
    ): Response<OtpRequestResult>
    // endregion

    // region TRYG
    @GET("v1/api/Tryg/CustomerInfo")
    @Headers("UseAuthToken: true")
    suspend fun getTrygCustomerInfo(): Response<TrygCustomerInfoResult>

    /**
     * Has the same authenticated, parameterless shape as getTrygCustomerInfo. It returns the
     * address in its own result model.
     */
    @GET("v1/api/Tryg/CustomerAddress")
    @Headers("UseAuthToken: true")
    suspend fun getTrygCustomerAddress(): Response<TrygCustomerAddressResult>

    /**
     * The reply is parsed into the same TrygRegistrationBody type that is sent. No UseAuthToken
     * header is added.
     */
    @POST("V1/api/Tryg/Freemium/Register")
    suspend fun registerTryg(@Body body: TrygRegistrationBody): Response<TrygRegistrationBody>

    /**
     * Sent without the UseAuthToken header. The reply body is discarded through Void.
     */
    @POST("v1/api/Tryg/RemindUsername")
    suspend fun remindTrygUsername(@Body body: TrygRemindUsername): Response<Void>

    /**
     * A PUT whose only input is the TrygUpdateEmail body. Success can only be read from the status
     * code.
     */
    @PUT("v1/api/Tryg/UserEmail")
    @Headers("UseAuthToken: true")
    suspend fun updateTrygEmail(@Body body: TrygUpdateEmail): Response<Void>

    /**
     * The code travels in the TrygSendCodeBody model. No reply body is read.
     */
    @POST("v1/api/Tryg/SendCode")
    @Headers("UseAuthToken: true")
    suspend fun sendTrygCode(@Body code: TrygSendCodeBody): Response<Void>

    /**
     * Pairing details go in the TrygPairBeaconBody. Success can only be read from the status code.
     */
    @POST("v1/api/Tryg/PairBeacon")
    @Headers("UseAuthToken: true")
    suspend fun trygPairBeacon(@Body body: TrygPairBeaconBody): Response<Void>

    /**
     * Sends a TrygRequestContactBody. No reply body is read.
     */
    @POST("v1/api/Tryg/RequestContact")
    @Headers("UseAuthToken: true")
    suspend fun requestContact(@Body body: TrygRequestContactBody): Response<Void>

    /**
     * Unlike the other Tryg POSTs, this one returns a parsed TrygConversionResult.
     */
    @POST("v1/api/Tryg/RequestConversion")
    @Headers("UseAuthToken: true")
    suspend fun requestConversion(@Body body: TrygRequestConvesionBody):
            Response<TrygConversionResult>

    /**
     * Takes no parameters and parses the reply into a TrygFeatureAvailabilityResult.
     */
    @GET("v1/api/Tryg/UserHouseholdFeatures")
    @Headers("UseAuthToken: true")
    suspend fun getTrygFeaturesAvailability(): Response<TrygFeatureAvailabilityResult>
    // endregion

    // region Settings
    @GET
    @Headers("UseAuthToken: true")
    suspend fun getTenantSettingValues(@Url url: String): Response<Map<String, String>>

    /**
     * Fixed path and no parameters. The reply is parsed into an MProfilerConfig.
     */
    @GET("v1/api/Settings/Mprofiler")
    @Headers("UseAuthToken: true")
    suspend fun getMProfilerConfig(): Response<MProfilerConfig>
    // endregion

    // region GDPR
    @POST("v1/api/Notifications/CreateContactFormNotification")
    @Headers("UseAuthToken: true")
    suspend fun sendUserFeedback(@Body userFeedback: UserFeedback): Response<Void>

    /**
     * The change request travels in the body. Success can only be read from the status code.
     */
    @POST("v1/api/Notifications/GDPR/ChangeData")
    @Headers("UseAuthToken: true")
    suspend fun requestGDPRChangeData(
            @Body requestGDPRDataChangeBody: RequestGDPRDataChangeBody
    ): Response<Void>

    /**
     * Same shape as requestGDPRChangeData, but with a copy-request body.
     */
    @POST("v1/api/Notifications/GDPR/RequestCopy")
    @Headers("UseAuthToken: true")
    suspend fun requestGDPRDataCopy(
            @Body requestGDPRDataCopyBody: RequestGDPRDataCopyBody
    ): Response<Void>

    /**
     * A POST with no parameters. Retrofit sends an empty request body.
     */
    @POST("v1/api/Notifications/GDPR/DeleteData")
    @Headers("UseAuthToken: true")
    suspend fun requestGDPRDeleteData(): Response<Void>
    // endregion

    // region Quantigo
    @GET
    @Headers("UseAuthToken: true")
    suspend fun getQuantigoConfig(@Url url: String): Response<QuantigoConfig>

    /**
     * getQuantigoConfig uses the UseAuthToken marker, but this call and all the Quantigo calls
     * below it take the full Authorization header value and URL from the caller instead. Whatever
     * the caller passes, including any scheme prefix, is sent verbatim.
     */
    @GET
    suspend fun getQuantigoMarketplaceBalance(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<QuantigoMarketplaceBalance>

    /**
     * Same contract as getQuantigoMarketplacePublications: a caller-built URL plus an explicit
     * Authorization header.
     */
    @GET
    suspend fun getQuantigoAllPublications(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<List<QuantigoMarketplacePublicationsResponse>>

    /**
     * Returns the same list type as getQuantigoAllPublications. The two differ only in the URL the
     * caller passes.
     */
    @GET
    suspend fun getQuantigoMarketplacePublications(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<List<QuantigoMarketplacePublicationsResponse>>

    @GET
    suspend fun getQuantigoMarketplaces(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<List<QuantigoMarketplacesResponse>>

    /**
     * Returns a single stats object rather than a list.
     */
    @GET
    suspend fun getQuantigoMarketplaceStats(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<QuantigoMarketplaceStats>

    /**
     * Follows the same explicit-token pattern and returns the offering metadata object.
     */
    @GET
    suspend fun getQuantigoOfferingMetadata(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<QuantigoOfferingMetadataResponse>

    /**
     * Returns the user's vouchers as a list.
     */
    @GET
    suspend fun getQuantigoUserVouchers(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<List<QuantigoUserVouchersResponse>>

    /**
     * A POST with no body. The URL alone says what to buy, and the reply is parsed into
     * QuantigoPublicationBuyResponse.
     */
    @POST
    suspend fun buyQuantigoPublication(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Response<QuantigoPublicationBuyResponse>
    // endregion

    // region WebForms
    @GET
    suspend fun getSomething(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap paramMap: Map<String, String>?
    ): Response<String>

    /**
     * getSomething and this call are the generic web-form transport. The caller supplies the URL,
     * every header through headerMap and the query through paramMap, and the reply is kept as raw
     * String text. The body is declared as Any, so its serialization depends on the runtime type
     * and the registered converters.
     */
    @POST
    suspend fun postSomething(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap paramMap: Map<String, String>?,
        @Body body: Any?
    ): Response<String>
    // endregion

    // region Ayalon
    @POST("v1/api/Ayalon/Authenticate")
    suspend fun authAyalon(
        @Body body: AyalonAuthBody
    ): Response<AyalonAuthResult>

    /**
     * Sent without the UseAuthToken header, like authAyalon. The reply is parsed into
     * AyalonOTPRequestResult.
     */
    @POST("v1/api/Ayalon/RequestOtp")
    suspend fun requestAyalonOTP(
        @Body body: AyalonOTPRequestBody
    ): Response<AyalonOTPRequestResult>
    // endregion

    // region LeasePlan
    @GET("v1/api/Policies/{policyNumber}/CustomFields")
    @Headers("UseAuthToken: true")
    suspend fun getPolicyCustomFields(
            @Path("policyNumber") policyNumber: Int
    ): Response<Array<PolicyCustomFieldsResponse>>

    /**
     * Overload of getPolicyCustomFields that takes the policy number as a String. Both versions
     * build the same URL for the same digits; for example, 123 and "123" both give
     * ".../Policies/123/CustomFields".
     */
    @GET("v1/api/Policies/{policyNumber}/CustomFields")
    @Headers("UseAuthToken: true")
    suspend fun getPolicyCustomFields(
            @Path("policyNumber") policyNumber: String
    ): Response<Array<PolicyCustomFieldsResponse>>

    /**
     * The reply is parsed into SupplierTypeResponse even though the call updates the odometer.
     */
    @POST("v1/api/LeasePlan/{subscriptionId}/UpdateOdometer")
    @Headers("UseAuthToken: true")
    suspend fun updateLeasePlanOdometer(
            @Path("subscriptionId") subscriptionId: Int,
            @Body odometerRequestBody: OdometerRequestBody
    ): Response<SupplierTypeResponse>

    /**
     * The subscription id goes in the path and the request details go in the body. The reply is
     * parsed into RequestMaintenanceResponse.
     */
    @POST("v1/api/LeasePlan/{subscriptionId}/RequestMaintenance")
    @Headers("UseAuthToken: true")
    suspend fun requestMaintenance(
            @Path("subscriptionId") subscriptionId: Int,
            @Body requestMaintenanceBody: RequestMaintenanceBody
    ): Response<RequestMaintenanceResponse>

    /**
     * No subscription id is sent, so only the body identifies the email being verified.
     */
    @POST("v1/api/LeasePlan/VerifyCustomerEmail")
    @Headers("UseAuthToken: true")
    suspend fun verifyRegistrationEmail(
        @Body verifyRegistrationEmailBody: VerifyRegistrationEmailBody
    ): Response<Void>

    /**
     * Same subscription-in-path and body pattern as the other LeasePlan updates. The reply body is
     * discarded.
     */
    @POST("v1/api/LeasePlan/{subscriptionId}/UpdateDriver")
    @Headers("UseAuthToken: true")
    suspend fun updateLeaseDriver(
            @Path("subscriptionId") subscriptionId: Int,
            @Body updateDriverBody: UpdateDriverBody
    ): Response<Void>

    /**
     * Parses the reply as a JSON array into Array<OrderStatusesResponse>, not a List.
     */
    @GET("v1/api/LeasePlan/{subscriptionId}/OrderStatuses")
    @Headers("UseAuthToken: true")
    suspend fun getOrderStatuses(
            @Path("subscriptionId") subscriptionId: Int
    ): Response<Array<OrderStatusesResponse>>

    /**
     * The three workshop lookups share one reply type. They differ only by path and body model,
     * and each search criterion travels in a POST body.
     */
    @POST("v1/api/LeasePlan/Workshops/FindByZipCode")
    @Headers("UseAuthToken: true")
    suspend fun getClosestWorkshopByZipCode(
            @Body workshopFindByZipCode: WorkshopFindByZipCodeBody
    ): Response<WorkshopResponse>

    /**
     * Geolocation variant of the workshop lookup. It returns the same WorkshopResponse as the
     * zip-code and address variants.
     */
    @POST("v1/api/LeasePlan/Workshops/FindByGeoLocation")
    @Headers("UseAuthToken: true")
    suspend fun getClosestWorkshopByLocation(
            @Body workshopFindByLocationBody: WorkshopFindByLocationBody
    ): Response<WorkshopResponse>

    /**
     * Address variant of the workshop lookup. It shares its WorkshopResponse reply with the other
     * two variants.
     */
    @POST("v1/api/LeasePlan/Workshops/FindByAddress")
    @Headers("UseAuthToken: true")
    suspend fun getClosestWorkshopByAddress(
            @Body workshopFindByAddressBody: WorkshopFindByAddressBody
    ): Response<WorkshopResponse>

    /**
     * The subscription id is in the path and the checklist is in the body. Success can only be
     * read from the status code.
     */
    @POST("v1/api/LeasePlan/{subscriptionId}/UpdateChecklist")
    @Headers("UseAuthToken: true")
    suspend fun updateChecklist(
            @Path("subscriptionId") subscriptionId: Int,
            @Body updateChecklistBody: UpdateChecklistBody
    ): Response<Void>
    // endregion
}
