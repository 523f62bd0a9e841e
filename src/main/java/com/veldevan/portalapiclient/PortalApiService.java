/*
 * Declares the Retrofit contract for the portal REST API. Each abstract method maps to one HTTP
 * request built from its annotations and arguments: the path, query, headers and body. Each
 * returns an unexecuted Call, which the caller runs once with execute() or enqueue(), or clones to
 * run again. Retrofit's create() turns the interface into a proxy, and that Retrofit instance
 * supplies the base URL and the converters for bodies. Most methods carry the custom UseAuthToken
 * header, but the registration, BankID, Macif, password-reset, config and tenant-setting-URL calls
 * do not. Several reads also pass the cache-control headers SaveResponseInCache, UseOfflineCache
 * and InvalidateCache as booleans on each call.
 */
package com.veldevan.portalapiclient;

import com.veldevan.common.models.AccessoryBeacon;
import com.veldevan.common.models.Firmware;
import com.veldevan.portalapiclient.models.AcceptedShare;
import com.veldevan.portalapiclient.models.Agreements;
import com.veldevan.portalapiclient.models.AnalyticsExpression;
import com.veldevan.portalapiclient.models.Badge;
import com.veldevan.portalapiclient.models.BankIdOrder;
import com.veldevan.portalapiclient.models.Cashback;
import com.veldevan.portalapiclient.models.Challenge;
import com.veldevan.portalapiclient.models.DashboardStatistics;
import com.veldevan.portalapiclient.models.DrivingFeedback;
import com.veldevan.portalapiclient.models.DrivingSummary;
import com.veldevan.portalapiclient.models.DtcResponse;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.portalapiclient.models.Experience;
import com.veldevan.portalapiclient.models.HeritageLoyalty;
import com.veldevan.portalapiclient.models.Notification;
import com.veldevan.portalapiclient.models.NotificationDetails;
import com.veldevan.portalapiclient.models.ODataResponse;
import com.veldevan.portalapiclient.models.Odometer;
import com.veldevan.portalapiclient.models.PolicyVehicleUnits;
import com.veldevan.portalapiclient.models.QuoteDetails;
import com.veldevan.portalapiclient.models.RegisterWithInvitationResult;
import com.veldevan.portalapiclient.models.RegisterWithPolicyNumber;
import com.veldevan.portalapiclient.models.RegisterWithShareCode;
import com.veldevan.portalapiclient.models.RegistrationInvite;
import com.veldevan.portalapiclient.models.RequestUnitResult;
import com.veldevan.portalapiclient.models.ResultList;
import com.veldevan.portalapiclient.models.Rule;
import com.veldevan.portalapiclient.models.ScoreList;
import com.veldevan.portalapiclient.models.ScoreListItem;
import com.veldevan.portalapiclient.models.ServerSession;
import com.veldevan.portalapiclient.models.ServiceJob;
import com.veldevan.portalapiclient.models.SharingCode;
import com.veldevan.portalapiclient.models.TenantSetting;
import com.veldevan.portalapiclient.models.TrialStatus;
import com.veldevan.portalapiclient.models.UnitLocation;
import com.veldevan.portalapiclient.models.UserContactInformation;
import com.veldevan.portalapiclient.models.UserFeedback;
import com.veldevan.portalapiclient.models.VehicleUser;
import com.veldevan.portalapiclient.models.WorkshopQuote;
import com.veldevan.portalapiclient.models.europ_assistance.AssistanceRequestBody;
import com.veldevan.portalapiclient.models.europ_assistance.AssistanceSession;
import com.veldevan.portalapiclient.models.europ_assistance.CompleteAssistanceResult;
import com.veldevan.portalapiclient.models.fuel.FuelConfig;
import com.veldevan.portalapiclient.models.fuel.FuelEntry;
import com.veldevan.portalapiclient.models.fuel.FuelSummary;
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel;
import com.veldevan.portalapiclient.models.gzone.GZoneGame;
import com.veldevan.portalapiclient.models.gzone.GZonePlayer;
import com.veldevan.portalapiclient.models.gzone.GZoneRound;
import com.veldevan.portalapiclient.models.image_recognition.Account;
import com.veldevan.portalapiclient.models.image_recognition.SentSessionsResult;
import com.veldevan.portalapiclient.models.image_recognition.Session;
import com.veldevan.portalapiclient.models.macif.AuthenticationResult;
import com.veldevan.portalapiclient.models.macif.CompleteAuthenticationData;
import com.veldevan.portalapiclient.models.macif.ExistingUser;
import com.veldevan.portalapiclient.models.macif.MacifCode;
import com.veldevan.portalapiclient.models.mzone.RequestAssistanceBody;
import com.veldevan.portalapiclient.models.poi.PlaceRule;
import com.veldevan.portalapiclient.models.poi.RuleActivation;
import com.veldevan.portalapiclient.models.poi.RuleEffectiveStatus;
import com.veldevan.portalapiclient.models.poi.UserPlace;
import com.veldevan.portalapiclient.models.post_body.BankIdAuthData;
import com.veldevan.portalapiclient.models.post_body.BookServiceJob;
import com.veldevan.portalapiclient.models.post_body.PasswordChange;
import com.veldevan.portalapiclient.models.post_body.PasswordResetWithCode;
import com.veldevan.portalapiclient.models.post_body.PushConfigBody;
import com.veldevan.portalapiclient.models.post_body.RegisterWithInvitationBody;
import com.veldevan.portalapiclient.models.post_body.RegistrationUser;
import com.veldevan.portalapiclient.models.post_body.RequestUnitBody;
import com.veldevan.portalapiclient.models.post_body.ServiceJobActuals;
import com.veldevan.portalapiclient.models.post_body.ServiceRating;
import com.veldevan.portalapiclient.models.post_body.SharingCodeLinkBody;
import com.veldevan.portalapiclient.models.post_body.SharingCodeRequestBody;
import com.veldevan.portalapiclient.models.post_body.User;
import com.veldevan.portalapiclient.models.post_body.VehicleDetails;
import com.veldevan.portalapiclient.models.restrata.RestrataFinance;
import com.veldevan.portalapiclient.models.restrata.RestrataLeasingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Package-private, so only code in this package can build a proxy from it. No method has a default
 * body, so every call goes through Retrofit's request building.
 */
interface PortalApiService {

    /**
     * FormUrlEncoded together with FieldMap sends every map entry as an
     * application/x-www-form-urlencoded body field. Retrofit throws IllegalArgumentException if
     * the map, or any key or value in it, is null. An empty map sends an empty form.
     */
    @FormUrlEncoded
    @POST("v1/api/RegistrationInvites/Register")
    Call<Void> registrationInvites(@FieldMap Map<String, String> fields);

    /**
     * Posts the User model to the young-driver login path and declares the result as Object. The
     * converter therefore yields an untyped structure, such as maps and lists under a JSON
     * converter, which callers must inspect themselves.
     */
    @POST("v1/api/YoungDriver/Login")
    Call<Object> register(@Body User user);

    /**
     * UseAuthToken is a plain request header sent with the literal value true. Retrofit merges it
     * with any Header or HeaderMap arguments on the same method.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/ServiceJobs/Book")
    Call<Void> bookServiceJob(@Body BookServiceJob data);

    /**
     * The path ends in a slash and the id is added as a query, so an id of 5 requests
     * v1/api/ServiceJobs/FinishService/?id=5 relative to the base URL.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/ServiceJobs/FinishService/")
    Call<Void> finishServiceJob(@Query("id") int serviceJobId);

    /**
     * Unlike cancelServiceJobBooking below, this targets CancelUpcomingService. Both send the job
     * id as the id query parameter and carry no body.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/ServiceJobs/CancelUpcomingService")
    Call<Void> cancelUpcomingServiceJob(@Query("id") int serviceJobId);

    @Headers("UseAuthToken: true")
    @POST("v1/api/ServiceJobs/CancelBooking")
    Call<Void> cancelServiceJobBooking(@Query("id") int serviceJobId);

    /**
     * The link body is serialized by the Retrofit instance's converter. A Void result means only
     * the HTTP status tells the caller whether linking worked.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/PolicyVehicleUnits/LinkWithShare")
    Call<Void> linkWithShare(@Body SharingCodeLinkBody data);

    /**
     * The server's reply is converted to a single boxed Integer. A null body on a successful
     * status yields a null Integer, not zero.
     */
    @POST("v1/api/Account/RegisterWithPolicy")
    Call<Integer> registerAccountWithPolicyNumber(@Body RegisterWithPolicyNumber data);

    /**
     * Sends no UseAuthToken header, so device registration can run before the client has any
     * session.
     */
    @POST("v1/api/account/RegisterWithDevice")
    Call<Object> autoRegister(@Body RegistrationUser data);

    /**
     * The response is converted to a primitive int array, unlike the single Integer returned by
     * registerAccountWithPolicyNumber.
     */
    @POST("v1/api/Account/RegisterWithShare")
    Call<int[]> registerAccountWithShareCode(@Body RegisterWithShareCode data);

    /**
     * Registration by invitation returns a typed result object. The invite itself can first be
     * looked up with getRegistrationInvite using its secret.
     */
    @POST("v1/api/account/RegisterWithInvitation")
    Call<RegisterWithInvitationResult> registerWithInvitation(@Body RegisterWithInvitationBody data);

    /**
     * Creates a BankID authentication order. The order id later passed to check and cancel fills
     * the {number} path segment, and nothing in this interface ties that id to a created order.
     */
    @POST("v1/api/ExternalAuthentication/BankID/AuthOrders")
    Call<BankIdOrder> createBankIdOrder(@Body BankIdAuthData bankIdAuthData);

    /**
     * Posts with no body. Retrofit URL-encodes the id into the path, so a character such as a
     * slash becomes %2F instead of adding a path segment.
     */
    @POST("v1/api/ExternalAuthentication/BankID/AuthOrders/{number}/Check")
    Call<BankIdOrder> checkBankIdOrder(@Path("number") String id);

    /**
     * Cancel mirrors check: same path shape, no body, and the same BankIdOrder type returned.
     */
    @POST("v1/api/ExternalAuthentication/BankID/AuthOrders/{number}/Cancel")
    Call<BankIdOrder> cancelBankIdOrder(@Path("number") String id);

    /**
     * Multipart together with Url lets the caller give the full target. A relative url resolves
     * against the base URL, while an absolute one replaces it. The single Part must already carry
     * its own form-data name and headers.
     */
    @Multipart
    @POST
    Call<String> sendProactiveLog(@Url String url, @Part MultipartBody.Part body);

    /**
     * Returns the created SharingCode. That code can later be redeemed through linkWithShare or
     * registerAccountWithShareCode.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/PolicyVehicleUnits/ShareVehicle")
    Call<SharingCode> requestSharingCode(@Body SharingCodeRequestBody data);

    /**
     * Both values travel as query parameters. A user name containing spaces or reserved characters
     * is percent-encoded by Retrofit.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/PolicyVehicleUnits/RevokeAccess")
    Call<Void> revokeUserAccessToVehicle(@Query("pvu") int vehilclePvu, @Query("userName") String userToRevokeAccess);

    /**
     * Two long ids form path segments before the JSON body. For example, pvu 12 and userId 34
     * target Subscriptions/UpdateUserContactInformation/12/34.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Subscriptions/UpdateUserContactInformation/{pvu}/{userId}")
    Call<Void> updateUserContactInformation(@Path("pvu") long pvu, @Path("userId") long userId, @Body UserContactInformation body);

    /**
     * The boolean becomes the literal text true or false in the isBusiness query. There is no
     * body, even though the method is POST.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Trips/{tripId}/usage")
    Call<Void> setTripIsBusiness(@Path("tripId") int tripId, @Query("isBusiness") boolean isBusiness);

    /**
     * Combines an id query with a rating body, so one request both selects the job and carries the
     * rating.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/ServiceJobs/Rate")
    Call<Void> updateServiceJobRating(@Query("id") int serviceJobId, @Body ServiceRating body);

    @Headers("UseAuthToken: true")
    @POST("v1/api/account/ChangePassword")
    Call<Void> changePassword(@Body PasswordChange body);

    /**
     * Returns a RequestUnitResult. returnUnit below uses the same pvu query and body type but
     * yields no result body.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/YoungDriver/RequestUnit")
    Call<RequestUnitResult> requestUnit(@Query("pvu") long pvu, @Body RequestUnitBody requestUnitBody);

    @Headers("UseAuthToken: true")
    @POST("v1/api/YoungDriver/ReturnUnit")
    Call<Void> returnUnit(@Query("pvu") long pvu, @Body RequestUnitBody requestUnitBody);

    /**
     * Sends a raw okhttp RequestBody, so the Content-Type comes from that body's own media type
     * rather than from a converter.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Files/Users/{username}/profileImage")
    Call<Void> uploadAvatar(@Path("username") String username, @Body RequestBody data);

    /**
     * The static UseAuthToken header is merged with the per-call HeaderMap. Retrofit rejects a
     * null map or a null key or value in it. The image Part is the only multipart part sent.
     */
    @Headers("UseAuthToken: true")
    @Multipart
    @POST("v1/api/Ims/Sessions/{sessionId}/Images")
    Call<Session> sendImageRecognitionPicture(@Path("sessionId") String sessionId,
                                                     @Part MultipartBody.Part picture,
                                                     @HeaderMap Map<String, String> headers);

    /**
     * Posts with no body. The call only changes server-side state for the session whose images
     * were uploaded with sendImageRecognitionPicture.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Ims/Sessions/{sessionId}/start")
    Call<Void> startProcessingSessionImagesOnServer(@Path("sessionId") String sessionId);

    /**
     * A beacon is addressed by the triple of UUID, major and minor. removeRecordingBeacon,
     * saveBeacon and removeBeacon use the same three path segments.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Subscriptions/{subscription}/SetBeacon/{uuId}/{majorId}/{minorId}")
    Call<Void> setRecordingBeacon(@Path("subscription") int subscription, @Path("uuId") String uuId, @Path("majorId") int major, @Path("minorId") int minor);

    @Headers("UseAuthToken: true")
    @POST("v1/api/Notifications/CreateContactFormNotification")
    Call<Void> sendUserFeedback(@Body UserFeedback data);

    /**
     * Setting Content-Type in Headers overrides the media type the converter would give the String
     * body, so the server receives it as application/json.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @POST("v1/api/BeaconBatteryStates")
    Call<Void> updateBeaconBatteryStatus(@Body String json);

    /**
     * Links the beacon object, serialized by the converter. The linked beacon can be read back
     * with getAccessoryBeacon for the same subscription id.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Link")
    Call<Void> linkAccessoryBeacon(@Path("subscriptionId") int subscriptionId, @Body AccessoryBeacon beacon);

    /**
     * Same path shape as setRecordingBeacon but on RemoveBeacon, so the same UUID, major and minor
     * triple must be passed to undo a link.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Subscriptions/{subscription}/RemoveBeacon/{uuId}/{majorId}/{minorId}")
    Call<Void> removeRecordingBeacon(@Path("subscription") int subscription, @Path("uuId") String uuiId, @Path("majorId") int major, @Path("minorId") int minor);

    /**
     * No explicit Content-Type here, unlike updateBeaconBatteryStatus, so the String body's media
     * type comes from whatever converter handles String.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Report/Firmware")
    Call<Void> updateBeaconFirmware(@Path("subscriptionId") int subscriptionId, @Body String json);

    /**
     * A PUT with no body. The notification id alone marks the action as performed.
     */
    @Headers("UseAuthToken: true")
    @PUT("v1/api/Notifications/{notificationId}/SetActionPerformedAt")
    Call<Void> setActionPerformed(@Path("notificationId") int notificationId);

    @Headers("UseAuthToken: true")
    @POST("v1/api/ServiceJobs/UpdateActuals")
    Call<Void> updateServiceJobActuals(@Body ServiceJobActuals serviceJobActuals);

    /**
     * QueryMap adds each entry as a query parameter. An empty map sends no extra parameters, and a
     * null key or value throws IllegalArgumentException when the request is built.
     */
    @Headers("UseAuthToken: true")
    @GET("v1/api/ServiceJobs/Quote")
    Call<QuoteDetails> getQuote(@QueryMap Map<String, String> data);

    /**
     * Posts the entry and returns the stored FuelEntry. updateFuelEntry patches the entry by id
     * and deleteFuelEntry removes it.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/FuelEntries")
    Call<FuelEntry> addFuelEntry(@Body FuelEntry fuelEntry);

    /**
     * Creates the fuel configuration. getFuelConfiguration reads it back by subscription id.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/FuelEntries/Configuration")
    Call<FuelConfig> createFuelConfiguration(@Body FuelConfig configuration);

    /**
     * Starts the Macif sign-in without an auth token. The AuthenticationResult is then used to
     * build the CompleteAuthenticationData for the next call.
     */
    @POST("v1/api/Macif/Connect")
    Call<AuthenticationResult> authenticateMacif(@Body MacifCode code);

    /**
     * Second step of the Macif flow. It returns the matched ExistingUser.
     */
    @POST("v1/api/Macif/Connect/Complete")
    Call<ExistingUser> completeMacifAuthentication(@Body CompleteAuthenticationData completeAuthenticationData);

    /**
     * The path keeps its trailing slash and the JSON Content-Type is forced. The server's stored
     * PlaceRule is returned.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @POST("v1/api/RuleInstances/")
    Call<PlaceRule> createPlaceRule(@Body PlaceRule rule);

    /**
     * Updates go through a POST to the Override path, not PUT or PATCH. Parameter order does not
     * affect the request, so the body can come before the path id.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/RuleInstances/{Id}/Override")
    Call<PlaceRule> updatePlaceRule(@Body PlaceRule body, @Path("Id") long id);

    /**
     * Activations are posted separately from the rule. getRuleActivations lists them by rule
     * instance id.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/RuleInstanceActivations")
    Call<RuleActivation> activatePlaceRule(@Body RuleActivation ruleActivation);

    /**
     * Same pattern as createPlaceRule: a JSON body with an explicit Content-Type, returning the
     * created place.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @POST("v1/api/UserPlaces")
    Call<UserPlace> createUserPlace(@Body UserPlace userPlace);

    /**
     * Both ids are path segments. cancelParticipation below uses the identical shape with
     * CancelParticipation.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Challenge/{id}/ApproveParticipation/{subscription}")
    Call<Void> approveParticipation(@Path("id") int id, @Path("subscription") int subscription);

    @Headers("UseAuthToken: true")
    @POST("v1/api/Challenge/{id}/CancelParticipation/{subscription}")
    Call<Void> cancelParticipation(@Path("id") int id, @Path("subscription") int subscription);

    /**
     * Each boolean header is sent as the text true or false on every call, so a caller must pass
     * all three even when it wants caching off.
     */
    @Headers("UseAuthToken: true")
    @GET("v1/api/ExternalDiscount/AcommeAssure/{vehicleId}/all")
    Call<List<Cashback>> getCashback(@Path("vehicleId") String vehicleId, @Query("clientDateTime") String clientDateTime,
                                     @Header("SaveResponseInCache") boolean use_cache,
                                     @Header("UseOfflineCache") boolean use_offline_cache,
                                     @Header("InvalidateCache") boolean invalidate_cache);

    /**
     * The body map is serialized as a JSON object of string keys to integers. An empty map sends
     * an empty object.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @POST("v1/api/Ims/Sessions")
    Call<Session> createImageRecognitionSession(@Body HashMap<String, Integer> body);

    //region Put

    @Headers("UseAuthToken: true")
    @PUT("v1/api/MobileDevices/PushConfig")
    Call<Void> pushNotificationConfig(@Query("device") String device, @Body PushConfigBody data);

    /**
     * Adds an activity with PUT. renameUserActivity posts to the same path, and getUserActivities
     * reads from it.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @PUT("v1/api/Beacons/PersonalActivities")
    Call<Void> addUserActivity(@Body String activityJson);

    //endregion

    //region Get
    @GET("v1/api/RegistrationInvite/Secret/{secret}")
    Call<RegistrationInvite> getRegistrationInvite(@Path("secret") String secret);

    /**
     * Overload of the secret lookup that adds a username query. Retrofit omits a query whose value
     * is null, so passing null sends the same request as the one-argument version.
     */
    @GET("v1/api/RegistrationInvite/Secret/{secret}")
    Call<RegistrationInvite> getRegistrationInvite(@Path("secret") String secret, @Query("username") String userName);

    /**
     * GET on the same path that updateVehicleDetails posts to. Annotation order between GET and
     * Headers does not matter.
     */
    @GET("v1/api/PolicyVehicleUnits/UserVehicle")
    @Headers("UseAuthToken: true")
    Call<VehicleDetails> getVehicleDetails(@QueryMap Map<String, String> data);

    @GET("v1/api/Agreements")
    @Headers("UseAuthToken: true")
    Call<Agreements> getAgreements(@QueryMap Map<String, String> data);

    @GET("v1/api/Odometer")
    @Headers("UseAuthToken: true")
    Call<Odometer> getOdometer(@Query("pvu") String pvu);

    /**
     * Takes the pvu as an int here, while getOdometer takes it as a String. Callers must convert
     * to the type each method expects.
     */
    @GET("v1/api/PolicyVehicleUnits/VehicleUsers")
    @Headers("UseAuthToken: true")
    Call<List<VehicleUser>> getVehicleUsers(@Query("pvu") int pvu);

    /**
     * The pvu fills a path segment, not a query, in all three Restrata methods.
     */
    @GET("v1/api/CustomProjects/Restrata/Finance/{pvu}")
    @Headers("UseAuthToken: true")
    Call<RestrataFinance> getRestrataFinance(@Path("pvu") String pvu);

    @GET("v1/api/CustomProjects/Restrata/Leasing/{pvu}")
    @Headers("UseAuthToken: true")
    Call<List<RestrataLeasingService>> getRestrataLeasingServices(@Path("pvu") String pvu);

    @GET("v1/api/CustomProjects/Restrata/UpcomingService/{pvu}")
    @Headers("UseAuthToken: true")
    Call<RestrataLeasingService> getRestrataUpcomingService(@Path("pvu") String pvu);

    @GET("v1/api/ServiceJobs/{jobId}")
    @Headers("UseAuthToken: true")
    Call<ServiceJob> getServiceJob(@Path("jobId") int serviceJobId);

    /**
     * The status string is sent as given and percent-encoded by Retrofit. The accepted status
     * values are defined by the server.
     */
    @GET("v1/api/ServiceJobs/GetByStatus")
    @Headers("UseAuthToken: true")
    Call<List<ServiceJob>> getServiceJobsByStatus(@Query("status") String status);

    @GET("v1/api/ServiceJobs/UpcomingServicesForUser")
    @Headers("UseAuthToken: true")
    Call<List<ServiceJob>> getUpcomingServiceJobsForUser();

    @GET("v1/api/ServiceJobs/UpcomingServicesForUserVehicle")
    @Headers("UseAuthToken: true")
    Call<List<ServiceJob>> getUpcomingServiceJobsForVehicle(@Query("policyVehicleUnitId") String pvuId);

    /**
     * Mixes a path id with optional query entries. An empty map requests the quotes with no
     * filters.
     */
    @GET("v1/api/ServiceJobQuotes/{id}")
    @Headers("UseAuthToken: true")
    Call<List<WorkshopQuote>> getQuotes(@Path("id") int id, @QueryMap Map<String, String> data);

    @GET("v1/api/Notifications/Last")
    @Headers("UseAuthToken: true")
    Call<List<Notification>> getLastNotifications();

    @GET("v1/api/Notifications/Important")
    @Headers("UseAuthToken: true")
    Call<List<Notification>> getImportantNotifications();

    @GET("v1/api/Notifications/Active")
    @Headers("UseAuthToken: true")
    Call<List<Notification>> getActiveNotifications();

    /**
     * encoded set to true tells Retrofit not to percent-encode the map's keys and values again, so
     * the caller must pass already-encoded OData options.
     */
    @GET("V1/odata/Notifications")
    @Headers("UseAuthToken: true")
    Call<ODataResponse<NotificationDetails>> getPushNotifications(@QueryMap(encoded = true) Map<String, String> data);

    /**
     * Uses the OData key syntax. For example, an id of 42 requests v1/odata/Notifications(42).
     */
    @GET("v1/odata/Notifications({notificationID})")
    @Headers("UseAuthToken: true")
    Call<NotificationDetails> getPushNotificationDetails(@Path("notificationID") int pushID);

    /**
     * The three cache headers are passed as per-call booleans. getBadges adds a subscription query
     * in front of the same three headers.
     */
    @GET("v1/api/Badges/Rules")
    @Headers("UseAuthToken: true")
    Call<List<Rule>> getAllBadges(@Header("SaveResponseInCache") boolean saveResponseInCache,
                                                        @Header("UseOfflineCache") boolean use_offline_cache,
                                                        @Header("InvalidateCache") boolean invalidate_cache);

    @GET("v1/api/Badges")
    @Headers("UseAuthToken: true")
    Call<List<Badge>> getBadges(@Query("subscription") String subscriptionId, @Header("SaveResponseInCache") boolean saveResponseInCache,
                                                          @Header("UseOfflineCache") boolean use_offline_cache,
                                                          @Header("InvalidateCache") boolean invalidate_cache);

    @GET("v1/api/InsuredPersons/LastKnownPosition")
    @Headers("UseAuthToken: true")
    Call<UnitLocation> getLastKnownPosition(@QueryMap Map<String, String> data);

    @GET("v1/api/PolicyVehicleUnits/DashboardStatistics")
    @Headers("UseAuthToken: true")
    Call<DashboardStatistics> getDashboardStats(@QueryMap Map<String, String> data);

    /**
     * The response is a ScoreList of ScoreListItem. The data map carries the filter parameters and
     * the booleans control the cache headers.
     */
    @GET("v1/api/InsuredPersons/ScoreList")
    @Headers("UseAuthToken: true")
    Call<ScoreList<ScoreListItem>> getScoreList(@QueryMap Map<String, String> data, @Header("SaveResponseInCache") boolean use_cache,
                                                        @Header("UseOfflineCache") boolean use_offline_cache,
                                                        @Header("InvalidateCache") boolean invalidate_cache);

    @GET("v1/api/account/me")
    @Headers("UseAuthToken: true")
    Call<Account> getUserAccount();

    /**
     * Typed tenant-setting lookup with auth. The two Url-based variants below fetch settings from
     * a caller-built URL without the UseAuthToken header.
     */
    @GET("v1/api/TenantSettings")
    @Headers("UseAuthToken: true")
    Call<TenantSetting> getTenantSetting(@QueryMap Map<String, String> data);

    /**
     * Get tenant settings as JSON string
     * @return String with JSON formatted settings
     */
    @GET
    Call<String> getTenantSettingValuesAsString(@Url String url);

    /**
     * Gets tenant settings as map, this might not work for all used tenant setting values!
     */
    @GET
    Call<Map<String, String>> getTenantSettingValues(@Url String url);

    /**
     * ResultList wraps the feedback items. The cache headers work as they do for getScoreList.
     */
    @GET("v1/api/InsuredPersons/Feedback")
    @Headers("UseAuthToken: true")
    Call<ResultList<DrivingFeedback>> getFeedback(@QueryMap Map<String, String> data,
                                                          @Header("SaveResponseInCache") boolean use_cache,
                                                          @Header("UseOfflineCache") boolean use_offline_cache,
                                                          @Header("InvalidateCache") boolean invalidate_cache);

    /**
     * Same query map and cache-header pattern as getFeedback, but the result is a single
     * DrivingSummary.
     */
    @GET("v1/api/InsuredPersons/Stats")
    @Headers("UseAuthToken: true")
    Call<DrivingSummary> getDrivingSummary(@QueryMap Map<String, String> data,
                                                   @Header("SaveResponseInCache") boolean use_cache,
                                                   @Header("UseOfflineCache") boolean use_offline_cache,
                                                   @Header("InvalidateCache") boolean invalidate_cache);

    /**
     * Returns an EntityList of events and sends no cache headers.
     */
    @GET("v1/api/InsuredPersons/Events")
    @Headers("UseAuthToken: true")
    Call<EntityList<Event>> getEvents(@QueryMap Map<String, String> data);

    /**
     * Sends only SaveResponseInCache and UseOfflineCache. No InvalidateCache header is included,
     * unlike the other cached reads.
     */
    @GET("v1/api/Subscriptions/{subscriptionId}/AccessoryBeacons/Linked")
    @Headers("UseAuthToken: true")
    Call<AccessoryBeacon> getAccessoryBeacon(@Path("subscriptionId") int subscriptionId, @Header("SaveResponseInCache") boolean use_cache,
                                                     @Header("UseOfflineCache") boolean use_offline_cache);

    /**
     * The recording beacon is returned as an untyped Object, while getAccessoryBeacon returns a
     * typed AccessoryBeacon.
     */
    @GET("v1/api/Subscriptions/{subscription}/Beacon")
    @Headers("UseAuthToken: true")
    Call<Object> getRecordingBeacon(@Path("subscription") int subscriptionId);

    @GET("v1/api/Beacons/PersonalActivities")
    @Headers("UseAuthToken: true")
    Call<List<Object>> getUserActivities();

    @GET("v1/api/Beacons")
    @Headers("UseAuthToken: true")
    Call<List<Object>> getBeacons();

    /**
     * Converted to a boxed Boolean, which can be null if the body is empty, so unboxing it
     * directly may throw.
     */
    @GET("v1/api/Files/Users/{username}/profileImage/Exist")
    @Headers("UseAuthToken: true")
    Call<Boolean> checkAvatar(@Path("username") String username);

    /**
     * The raw ResponseBody must be closed by the caller after reading, or the underlying
     * connection is not released.
     */
    @GET("v1/api/Files/Users/{username}/profileImage")
    @Headers("UseAuthToken: true")
    Call<ResponseBody> getAvatar(@Path("username") String username);

    /**
     * Fixed query parameters minDamage=0 and minProbability=0 are part of the path literal.
     * Retrofit keeps them and only substitutes the sessionId segment.
     */
    @GET("v1/api/Ims/Sessions/{sessionId}/Images?minDamage=0&minProbability=0")
    @Headers("UseAuthToken: true")
    Call<List<ServerSession>> getSentSessionImages(@Path("sessionId") String sessionId);

    /**
     * An OData collection request with no query options, converted to SentSessionsResult.
     */
    @GET("v1/odata/Sessions")
    @Headers("UseAuthToken: true")
    Call<SentSessionsResult> getSentSessions();

    @GET("v1/api/Subscriptions/{subscription}/Heritage/Status")
    @Headers("UseAuthToken: true")
    Call<HeritageLoyalty> getHeritageLoyaltyPoints(@Path("subscription") String subscriptionId);

    @GET("v1/api/Subscriptions/{subscription}/ExperienceLevels")
    @Headers("UseAuthToken: true")
    Call<Experience> getExperience(@Path("subscription") int subscription);

    /**
     * maxCount is a primitive int, so it is always sent. A value of 0 still appears as maxCount=0.
     */
    @GET("v1/api/Challenge/Subscription/{subscription}")
    @Headers("UseAuthToken: true")
    Call<List<Challenge>> getSubscriptionChallenges(@Path("subscription") int subscription, @Query("maxCount") int maxCount);

    /**
     * Declares a form Content-Type even though a GET carries no body. The three identifying
     * strings are the same ones downloadFirmwareFile takes.
     */
    @GET("v1/api/firmware/availableUpdate")
    @Headers({"UseAuthToken: true", "Content-Type: application/x-www-form-urlencoded"})
    Call<Firmware> firmwareUpdateAvailable(@Query("hardware") String hardware,
                                                  @Query("manufacturer") String manufacturer,
                                                  @Query("firmware") String firmware);

    /**
     * The amount comes back as an unconverted ResponseBody, which the caller must read and close.
     */
    @GET("v1/api/GCurrency/Amount")
    @Headers({"UseAuthToken: true"})
    Call<ResponseBody> getCurrencyAmount(@Query("subscription") int subscription);

    /**
     * Sends no UseAuthToken and forces Cache-Control no-cache. os and build are added to the given
     * url, so a relative url of config with os android and build 120 becomes
     * config?os=android&build=120.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Call<String> getConfig(@Url String url, @Query("os") String os, @Query("build") long buildNumber);

    /**
     * Without a Streaming annotation Retrofit reads the whole file into memory before the Call
     * completes, so large firmware images are held in full.
     */
    @GET("v1/api/firmware")
    @Headers({"UseAuthToken: true"})
    Call<ResponseBody> downloadFirmwareFile(@Query("hardware") String hardware,
                                                    @Query("manufacturer") String manufacturer,
                                                    @Query("firmware") String firmware);

    /**
     * The GZone player, game and round calls all key on the subscription as a path segment.
     */
    @GET("v1/api/GZone/Player/{subscription}")
    @Headers("UseAuthToken: true")
    Call<GZonePlayer> getGZonePlayer(@Path("subscription") int subscription);

    @GET("v1/api/GZone/Player/{subscription}/Game")
    @Headers("UseAuthToken: true")
    Call<List<GZoneGame>> getGZoneGames(@Path("subscription") int subscription);

    @GET("v1/api/GZone/Player/{subscription}/Round")
    @Headers("UseAuthToken: true")
    Call<List<GZoneRound>> getGZoneRounds(@Path("subscription") int subscription);

    @GET("v1/api/GZone/Level")
    @Headers("UseAuthToken: true")
    Call<List<GZoneExperienceLevel>> getGZoneExperienceLevels();

    /**
     * width is a boxed Integer, so passing null leaves the width query out entirely and lets the
     * server choose the size.
     */
    @GET("v1/api/GZone/Image/{id}")
    @Headers("UseAuthToken: true")
    Call<ResponseBody> getGZoneImage(@Path("id") String id, @Query("width") Integer width);

    /**
     * Same query map and three cache headers as getFeedback, returning analytics expressions.
     */
    @GET("v1/api/Analytics/Expressions")
    @Headers("UseAuthToken: true")
    Call<ResultList<AnalyticsExpression>> getExpressions(@QueryMap Map<String, String> data,
                                                                 @Header("SaveResponseInCache") boolean use_cache,
                                                                 @Header("UseOfflineCache") boolean use_offline_cache,
                                                                 @Header("InvalidateCache") boolean invalidate_cache);

    @GET("v1/api/RuleInstances/{Id}")
    @Headers("UseAuthToken: true")
    Call<PlaceRule> getPlaceRule(@Path("Id") long ruleId);

    /**
     * Asks the server whether a rule instance is in effect right now, separately from fetching the
     * rule with getPlaceRule.
     */
    @GET("v1/api/RuleInstances/{ruleInstanceId}/IsEffective")
    @Headers("UseAuthToken: true")
    Call<RuleEffectiveStatus> getRuleEffectiveStatus(@Path("ruleInstanceId") long ruleId);

    /**
     * Both filters are boxed Longs. A null value drops that query parameter, so passing two nulls
     * requests the list with no filters.
     */
    @GET("v1/api/RuleInstances")
    @Headers("UseAuthToken: true")
    Call<List<PlaceRule>> getPlaceRules(@Query("ruleTypeId") Long ruleTypeId, @Query("policyVehicleUnitId") Long policyVehicleUnitId);

    @GET("v1/api/UserPlaces/{id}")
    @Headers("UseAuthToken: true")
    Call<UserPlace> getUserPlace(@Path("id") long id);

    /**
     * A null subscription drops the query and requests the places with no subscription filter.
     */
    @GET("v1/api/UserPlaces")
    @Headers("UseAuthToken: true")
    Call<List<UserPlace>> getUserPlaces(@Query("subscription") Long subscriptionId);

    @GET("v1/api/RuleInstanceActivations/{ruleInstanceId}")
    @Headers("UseAuthToken: true")
    Call<List<RuleActivation>> getRuleActivations(@Path("ruleInstanceId") long ruleId);

    /**
     * Unlike getDeliveryAddress, these OData options are not marked encoded, so Retrofit
     * percent-encodes spaces and quotes in the filter and orderby text.
     */
    @GET("v1/odata/DtcHistoryData")
    @Headers("UseAuthToken: true")
    Call<DtcResponse> getDtcHistoryData(@Query("$filter") String filter, @Query("$orderby") String orderby);

    @GET("v1/api/FuelEntries/{subscriptionId}/Configuration")
    @Headers("UseAuthToken: true")
    Call<FuelConfig> getFuelConfiguration(@Path("subscriptionId") long subscriptionId);

    /**
     * Dates are passed as plain strings, so their format must match what the server parses.
     * getFuelEntries takes the same three parameters.
     */
    @GET("v1/api/FuelEntries/Summary")
    @Headers("UseAuthToken: true")
    Call<List<FuelSummary>> getFuelSummaries(@Query("subscriptionId") long subscriptionId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    @GET("v1/api/FuelEntries/SummaryDetails")
    @Headers("UseAuthToken: true")
    Call<List<FuelEntry>> getFuelEntries(@Query("subscriptionId") long subscriptionId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * expand is sent as the OData $expand option. A null value omits it.
     */
    @GET("v1/odata/AcceptedShares")
    @Headers("UseAuthToken: true")
    Call<ODataResponse<AcceptedShare>> getAcceptedSharesForCurrentUser(@Query("$expand") String expand);

    @GET("v1/api/AcceptedShares/Active")
    @Headers("UseAuthToken: true")
    Call<List<AcceptedShare>> getActiveAcceptedShares();

    /**
     * Only $filter is marked encoded, so the caller must percent-encode the filter text, while
     * Retrofit encodes expand and format itself.
     */
    @GET("v1/odata/PolicyVehicleUnits")
    @Headers("UseAuthToken: true")
    Call<ODataResponse<PolicyVehicleUnits>> getDeliveryAddress(@Query("$expand") String expand, @Query("$format") String format, @Query(value = "$filter", encoded = true) String filter);

    /**
     * SaveResponseInCache is fixed to true in Headers, so callers control only the offline and
     * invalidate headers. The licensePlate argument fills the {subscription} path segment.
     */
    @GET("v1/api/Heritage/Subscription/{subscription}/Trial")
    @Headers({"UseAuthToken: true", "SaveResponseInCache: true"})
    Call<TrialStatus> getTrialStatus(@Path("subscription") String licensePlate,
                                             @Header("UseOfflineCache") boolean use_offline_cache,
                                             @Header("InvalidateCache") boolean invalidate_cache);

    //endregion

    //region Etc.

    @Headers("UseAuthToken: true")
    @DELETE("v1/api/PolicyVehicleUnitsUsers")
    Call<Void> removeSubscriptionForUser(@Query("subscription") int subscription);

    /**
     * Stores the beacon's JSON under its UUID, major and minor triple. removeBeacon deletes under
     * the same triple.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @PUT("v1/api/Beacons/{UUId}/{majorId}/{minorId}")
    Call<Void> saveBeacon(@Path("UUId") String uuId, @Path("majorId") int major, @Path("minorId") int minor, @Body String json);

    /**
     * A DELETE with no body still carries the JSON Content-Type header.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @DELETE("v1/api/Beacons/{UUId}/{majorId}/{minorId}")
    Call<Void> removeBeacon(@Path("UUId") String uuId, @Path("majorId") int major, @Path("minorId") int minor);

    /**
     * Renames by POST to the same path that addUserActivity uses with PUT. The JSON string decides
     * what changes.
     */
    @Headers({"UseAuthToken: true", "Content-Type: application/json"})
    @POST("v1/api/Beacons/PersonalActivities")
    Call<Void> renameUserActivity(@Body String activityJson);

    /**
     * The activity name is a path segment, so Retrofit encodes any slash in the name as %2F
     * instead of splitting the path.
     */
    @Headers("UseAuthToken: true")
    @DELETE("v1/api/Beacons/PersonalActivities/{name}")
    Call<Void> removeUserActivity(@Path("name") String name);

    @Headers("UseAuthToken: true")
    @DELETE("v1/api/Files/Users/{username}/profileImage")
    Call<Void> deleteAvatar(@Path("username") String username);

    /**
     * The token returned in an AssistanceSession from requestAssistance selects the session to
     * complete. getAssistance reads it back by the same token.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/Mrsa/{token}/Complete")
    Call<CompleteAssistanceResult> completeAssistance(@Path("token") String token);

    @Headers("UseAuthToken: true")
    @POST("v1/api/Mrsa/Request")
    Call<AssistanceSession> requestAssistance(@Body AssistanceRequestBody body);

    /**
     * Overloads requestAssistance with a vehicle path and a different body type. The HTTP
     * annotation builds a POST with a body on an OData-style function path, and vehicleId fills
     * the parentheses.
     */
    @Headers("UseAuthToken: true")
    @HTTP(method = "POST", path = "v1/api/MZone/Vehicles({vehicleId})/_.requestAssistance()", hasBody = true)
    Call<Void> requestAssistance(@Path("vehicleId") String vehicleId, @Body RequestAssistanceBody assistanceBody);

    @Headers("UseAuthToken: true")
    @GET("v1/api/Mrsa/{token}")
    Call<AssistanceSession> getAssistance(@Path("token") String token);

    /**
     * PATCH sends the FuelEntry as serialized. What the server changes depends on which fields the
     * converter writes.
     */
    @Headers("UseAuthToken: true")
    @PATCH("v1/api/FuelEntries/{id}")
    Call<FuelEntry> updateFuelEntry(@Path("id") long id, @Body FuelEntry fuelEntry);

    @Headers("UseAuthToken: true")
    @DELETE("v1/api/RuleInstances/{id}")
    Call<Void> deletePlaceRule(@Path("id") long id);

    @Headers("UseAuthToken: true")
    @DELETE("v1/api/UserPlaces/{id}")
    Call<Void> deleteUserPlace(@Path("id") long id);

    /**
     * Partial update by PATCH. As with updatePlaceRule, the body comes before the path id in the
     * parameter list without changing the request.
     */
    @Headers("UseAuthToken: true")
    @PATCH("v1/api/UserPlaces/{id}")
    Call<UserPlace> updateUserPlace(@Body UserPlace userPlace, @Path("id") long id);

    @Headers("UseAuthToken: true")
    @DELETE("v1/api/FuelEntries/{id}")
    Call<Void> deleteFuelEntry(@Path("id") long id);

    /**
     * Posts to the same path that getVehicleDetails reads from, with a Void result.
     */
    @Headers("UseAuthToken: true")
    @POST("v1/api/PolicyVehicleUnits/UserVehicle")
    Call<Void> updateVehicleDetails(@Body VehicleDetails details);

    /**
     * A form post without auth, using the same FieldMap null rules as registrationInvites. The
     * server reply is returned as a String.
     */
    @FormUrlEncoded
    @POST("v1/api/Heritage/VerifyRegistration")
    Call<String> verifyTbyb(@FieldMap Map<String, String> data);

    /**
     * Starts a password reset with a GET and no auth. The follow-up resetPasswordWithCode posts
     * the code and the new password.
     */
    @GET("v1/api/Password/SendReset")
    Call<Void> resetPassword(@Query("username") String username);

    @POST("v1/api/Password/ResetWithCode")
    Call<Void> resetPasswordWithCode(@Body PasswordResetWithCode body);

    //endregion
}
