package com.veldevan.portalapiclient

import android.content.Context

import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.DispatchedBeacon
import com.veldevan.portalapiclient.models.ScoreInterval
import com.veldevan.portalapiclient.models.avatar.SetUserAvatarBody
import com.veldevan.portalapiclient.models.gdpr.RequestGDPRDataChangeBody
import com.veldevan.portalapiclient.models.gdpr.RequestGDPRDataCopyBody
import com.veldevan.portalapiclient.models.leaseplan.ConsentSetBody
import com.veldevan.portalapiclient.models.leaseplan.OdometerRequestBody
import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceBody
import com.veldevan.portalapiclient.models.leaseplan.UpdateChecklistBody
import com.veldevan.portalapiclient.models.leaseplan.UpdateDriverBody
import com.veldevan.portalapiclient.models.leaseplan.VerifyRegistrationEmailBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByAddressBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByLocationBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByZipCodeBody
import com.veldevan.portalapiclient.models.msigRetail.MsigRetailAuthBody
import com.veldevan.portalapiclient.models.msigRetail.MsigRetailSocialMediaAuthBody
import com.veldevan.portalapiclient.models.reset_password.SetNewPasswordBody
import com.veldevan.portalapiclient.models.social_connection.CreateSocialConnectionRequest
import com.veldevan.portalapiclient.models.tryg.TrygRegistrationBody
import com.veldevan.portalapiclient.models.tryg.TrygRequestConvesionBody

import java.io.File

import org.joda.time.DateTime

/**
 * Public entry point of the client. Each member forwards to BasePortalApi (auth, session, stored
 * user and vehicle data) or PortalApiCore (endpoint calls). Only the beacon calls alter a response
 * before returning it. Default arguments such as getUserId() or network availability are Kotlin
 * default expressions, evaluated on every call where they are omitted, so they always reflect the
 * session at call time.
 */
object PortalApi {
    /**
     * Call to initialize the API
     * @param applicationContext active context
     * @param config API initial configuration
     * @param vehiclePermissions Permissions for the selected vehicle if one exists
     * @param listener Optional listener for the API.
     * @param quantiGoConfig QuantiGoConfig to be used if the application uses the QuantiGo SDK. Set to null if not used.
     */
    fun init(
        applicationContext: Context,
        config: PortalApiConfig,
        vehiclePermissions: List<Int>,
        listener: BasePortalApi.Listener? = null,
        quantiGoConfig: QuantiGoApiConfig? = null,
    ) {
        // Init order is CCManager first, then BasePortalApi with the full configuration, then
        // PortalApiCore. PortalApiCore.init receives nothing itself, so it always runs after
        // BasePortalApi has been given the config; keep that order if steps are added.
        CCManager.retrieveInstance(applicationContext)
        // Every parameter is forwarded as given; listener and quantiGoConfig may be null.
        BasePortalApi.init(applicationContext, config, vehiclePermissions, listener, quantiGoConfig)
        // Must follow BasePortalApi.init, which receives the configuration that PortalApiCore.init
        // does not take.
        PortalApiCore.init()
    }

    /**
     * Swaps the configuration without re-running CCManager setup.
     */
    fun reconfigure(config: PortalApiConfig) {
        // Same order as init: BasePortalApi takes the new config before PortalApiCore.reconfigure
        // runs. Only the config changes here; the context, vehicle permissions, listener and
        // QuantiGo config given to init are not passed again.
        BasePortalApi.reconfigure(config)
        // Runs after BasePortalApi.reconfigure so the core sees the new config.
        PortalApiCore.reconfigure()
    }

    fun initQuantiGo(quantiGoConfig: QuantiGoApiConfig) {
        // Only BasePortalApi receives the QuantiGo config; PortalApiCore is not re-initialised
        // here. This lets the QuantiGo config be supplied after init when null was passed there.
        BasePortalApi.initQuantiGo(quantiGoConfig)
    }

    //////////////////////// Start new api implementation that returns ServiceResponse ////////////////////////
    /**
     * Request config from the server. This does not require auth. This can be called before authentication.
     * @param url Url of the config server.
     * @param buildNumber Version code of the app.
     */
    suspend fun getConfig(url: String, buildNumber: Int) = PortalApiCore.getConfig(url, buildNumber)

    /**
     * Retrieve token from API (this is performed automatically for logged in users, you just need to provide the username/pass).
     *
     * @param username Username of user.
     * @param password Password of user.
     *
     */
    suspend fun retrieveUserToken(
        username: String,
        password: String
    ) = BasePortalApi.retrieveUserToken(username, password)

    /**
     * Perform standard authentication with standard user credentials. This will also retrieve insured person details,
     * and vehicle details. Auth info will be automatically saved in storage, meaning you can use the service methods directly
     * after this call.
     * @param username Username.
     * @param password Password.
     * @return An ServiceResponse object with InsuredPerson as result if successful.
     */
    suspend fun standardAuth(username: String, password: String) = BasePortalApi.standardAuth(username, password)

    /**
     * Reset password for the given username.
     * @param username Username
     */
    suspend fun resetPassword(username: String) = PortalApiCore.resetPassword(username)

    /**
     * Set a new password for the given username.
     * @param body Data to be sent to the server.
     */
    suspend fun setNewPassword(body: SetNewPasswordBody) = PortalApiCore.setNewPassword(body)

    /**
     * Returns if user is logged in
     */
    fun isLoggedIn() = BasePortalApi.isLoggedIn()

    /**
     * Get current configured app identifier.
     */
    val appId get() = BasePortalApi.appId

//////////////////////// API methods that will use given username and AuthToken to communicate with server  ////////////////////////

//region Endpoint implementation

    /**
     * Convenience methods to access to self. Usually used when we need session userId.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     */
    suspend fun getSelf(saveResponseInCache: Boolean = true, useOfflineCache: Boolean = true) = BasePortalApi.getSelf(saveResponseInCache, useOfflineCache)

    /**
     * Convenience method to get user from storage
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     */
    suspend fun getUser(saveResponseInCache: Boolean = true, useOfflineCache: Boolean = true) = BasePortalApi.getUser(saveResponseInCache, useOfflineCache)

    /**
     * Retrieve label categories for the given vehicle
     * @param mzoneVehicleId Vehicle's id
     */
    suspend fun getMZoneLabels(mzoneVehicleId: String) = PortalApiCore.getMZoneLabels(mzoneVehicleId)

    /**
     * Get maintenance requests for the given vehicle
     * @param mzoneVehicleId Vehicle's id
     */
    suspend fun getMZoneMaintenances(mzoneVehicleId: String) = PortalApiCore.getMZoneMaintenances(mzoneVehicleId)

    /**
     * Update label categories for the given vehicle
     * @param mzoneVehicleId Vehicle's id
     * @param tripId Trip's id
     * @param labelIds List of label ids
     */
    suspend fun setMZoneLabels(
        mzoneVehicleId: String,
        tripId: Long,
        labelIds: List<Int>
    ) = PortalApiCore.setMZoneLabels(mzoneVehicleId, tripId, labelIds)

    /**
     * Get workshops for the given vehicle
     * @param mzoneVehicleId Vehicle's id
     * @param searchValue Value to search workshops by.
     * @param vehicleModel Model of the vehicle.
     */
    suspend fun getWorkshops(
        mzoneVehicleId: String,
        searchValue: String,
        vehicleModel: String
    ) = PortalApiCore.getWorkshops(mzoneVehicleId, searchValue, vehicleModel)

    /**
     * Get list of all available trips for a given vehicle. If endDate is older than startDate, the server will return a BAD REQUEST response.
     *
     * @param startDate The date to start pulling data from. If empty the first date that has trip data will be used.
     * @param endDate The date to pull data up to (date without time means everything up to and including the given date).
     * @param mzoneVehicleId The GUID as a string of the vehicle id.
     * @param userId The Id of the desired mzone user. If nothing is provided, all userIds are used.
     * @param driverConfirmed Flag for whether or not to include trips that are not driver-confirmed.
     * @param selectionArgs Select parameters so that the response contains only desired data. Useful parameters (for trips):
     *      - "*" - return everything (default if nothing is provided)
     *      - "parkedLocation" - return only the parked location part of the response
     *      - "journeys" - return only the journeys part of the response (all journeys)
     *      - "startDate,endDate" - return only the trip start/end datetime
     *
     * @param withLabels Whether to return labels with the trips. This is false by default.
     * @param top The maximum number of results returned.
     * @param skip How many trips to skip (pagination).
     */
    suspend fun getMZoneTrips(
        startDate: String,
        endDate: String,
        mzoneVehicleId: String,
        userId: String? = null,
        driverConfirmed: Boolean = true,
        selectionArgs: List<String> = emptyList(),
        withLabels: Boolean = false,
        top: Int? = null,
        skip: Int? = null
    ) = PortalApiCore.getMZoneTrips(startDate, endDate, mzoneVehicleId, userId, driverConfirmed, selectionArgs, withLabels, top, skip)

    /**
     * selectionArgs is forwarded unchanged; an empty list is the default, as in getMZoneTrips.
     */
    suspend fun getMZoneTripEvents(
        tripId: Long,
        mzoneVehicleId: String,
        selectionArgs: List<String> = emptyList()
    ) = PortalApiCore.getMZoneTripEvents(tripId, mzoneVehicleId, selectionArgs)

    /**
     * Both eventCodes and selectionArgs default to empty lists and are forwarded as they are.
     */
    suspend fun getMZoneEventTypes(
        mzoneVehicleId: String,
        eventCodes: List<Int> = emptyList(),
        selectionArgs: List<String> = emptyList(),
    ) = PortalApiCore.getMZoneEventTypes(mzoneVehicleId, eventCodes, selectionArgs)

    /**
     * Returns DTCs connected to the provided vehicle.
     */
    suspend fun getMZoneVehicleDtcs(mZoneVehicleId: String) = PortalApiCore.getMZoneVehicleDtcs(mZoneVehicleId)

    /**
     * Returns mileage and odometer stats associated with the provided vehicle
     * @param mZoneVehicleId Id of vehicle for which to receive usage statistics.
     *
     */
    suspend fun getVehicleUsageStatistics(
        mZoneVehicleId: String
    ) = PortalApiCore.getVehicleUsageStatistics(mZoneVehicleId)

    /**
     * The odometer value is passed on as text, exactly as the caller gives it.
     */
    suspend fun updateVehicleComputedOdometer(
        mZoneVehicleId: String,
        odometerValue: String
    ) = PortalApiCore.updateVehicleComputedOdometer(mZoneVehicleId, odometerValue)

    /** Send log to server
     *
     * @param url The request URL.
     * @param zipFile To Upload
     *
     */
    suspend fun sendProactiveLog(url: String, zipFile: File) = PortalApiCore.sendProactiveLog(url, zipFile)

    /**
     * Assign a trip to a driver
     * @param userId The userId to assign the trip to. Defaults to the logged in user.
     */
    suspend fun assignTrip(
        tripId: Long,
        userId: Int = getUserId(),
        subscriptionId: Int = getUserSmartDriveSubscriptionId()
    ) = PortalApiCore.assignTrip(tripId, userId, subscriptionId)

    /**
     * Clear the driver of a trip
     */
    suspend fun clearDriver(
        tripId: Long,
        subscriptionId: Int = getUserSmartDriveSubscriptionId()
    ) = PortalApiCore.clearDriver(tripId, subscriptionId)

    /**
     * Request vehicle details for the given vehicleId.
     *
     * @param policyVehicleId Vehicle id to retrieve details for.
     *
     */
    suspend fun getVehicleDetails(policyVehicleId: Int) = PortalApiCore.getVehicleDetails(getUserId(), policyVehicleId )
    
    /**
     * The token is forwarded as given; no user or subscription id is added here.
     */
    suspend fun registerPushNotificationToken(token: String) = PortalApiCore.registerPushNotificationToken(token)

    /**
     * Returns score for the range and vehicle given.
     * @param pvu Abbreviation for policy vehicle unit Id.
     * @param startDate Start of the score range.
     * @param endDate End of the score range.
     *
     */
    suspend fun getTripScore(
        pvu: Int,
        startDate: String,
        endDate: String
    ) = PortalApiCore.getTripScore( pvu, startDate, endDate)

    /**
     * Get the list of beacons dispatched based on provided subscription id (used to get beacons for vehicle/berth)
     * @param subscriptionId The subscription id for which to retrieve dispatched beacons.
     *
     *
     */
    suspend fun getDispatchedBeaconsBasedOnSubscription(subscriptionId: Int): ServiceResponse<List<DispatchedBeacon>> {
        // The subscription id the caller asked for is written onto each returned beacon, so
        // callers can tell which vehicle or berth a beacon came from once lists from several
        // subscriptions are merged.
        val result = PortalApiCore.getDispatchedBeaconsBasedOnSubscription(subscriptionId)
        // Beacons are only stamped on success; a failed response is returned untouched.
        if (result.isSuccessful) {
            // A null result list is skipped by the safe call, and an empty list is a no-op, so
            // both pass through as they came.
            result.result?.forEach {
                // This changes the beacon objects inside the response in place; no copy is made
                // before returning.
                it.subscriptionId = subscriptionId
            }
        }
        // The same response object is returned, now carrying the stamped ids.
        return result
    }

    /**
     * Unlike the dispatched and accessory beacon calls, the result here is not stamped with
     * subscriptionId. When omitted, the subscription defaults to the current user's smart drive
     * subscription, read anew on each call.
     */
    suspend fun getAllInstalledBeacons(subscriptionId: Int = getUserSmartDriveSubscriptionId()) = PortalApiCore.getAllInstalledBeacons(subscriptionId)

    /**
     * Retrieve a list of all beacons.
     *
     *
     */
    suspend fun getBeacons() = PortalApiCore.getBeacons()


    /**
     * Updates the beacon battery status
     * @param jsonBody The body of the request as JSON.
     *
     */
    suspend fun updateBeaconBatteryStatus(jsonBody: String) = PortalApiCore.updateBeaconBatteryStatus(jsonBody)

    /**
     * Return the recording beacon (iBeacon) info for given subscriptionId
     * @param subscriptionId The subscriptionId which is linked with this vehicle and used to update the recording beacon
     *
     */
    suspend fun getRecordingBeacon(subscriptionId: Int) = PortalApiCore.getRecordingBeacon(subscriptionId)

    /**
     * Set the recording beacon (iBeacon) info
     * @param subscriptionId The subscriptionId which is linked with this vehicle and used to update the recording beacon
     * @param uuId The new beacon UUID.
     * @param majorId The new beacon major value.
     * @param minorId The new beacon minor value.
     *
     */
    suspend fun setRecordingBeacon(
        subscriptionId: Int,
        uuId: String,
        majorId: Int,
        minorId: Int
    ) = PortalApiCore.setRecordingBeacon(subscriptionId, uuId, majorId, minorId)


    /**
     * Sends batch to API with location/extra data.
     * @param jsonBody Data to be sent.
     *
     */
    suspend fun sendBatchWithTripData(jsonBody: String) = BasePortalApi.sendBatchWithTripData(jsonBody)

    /**
     * Gets trips between startdate and enddate
     * @param start Start of the trips time range.
     * @param end End of the trips time range.
     * @param pvu Policy vehicle unit Id.
     * @param withEvents - Whether to include events or not in the returned response.
     * @param saveResponseInCache - Whether to save successful response in cache.
     * @param useOfflineCache - Whether the Cache should be checked if no internet connection is available.
     */
    suspend fun getTrips(
        start: DateTime,
        end: DateTime,
        pvu: String = getSelectedVehicleId().toString(),
        withEvents: Boolean = true,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true
    ) = BasePortalApi.getTrips(start, end, pvu, withEvents, saveResponseInCache, useOfflineCache )

    /**
     * Gets trips as json
     * @param tripStartTime The date to start pulling data from.
     * @param pvu Policy vehicle unit Id.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     */
    suspend fun getTripsAsJson(
        tripStartTime: DateTime,
        pvu: String,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true
    ) = BasePortalApi.getTripsAsJson( tripStartTime, pvu, saveResponseInCache, useOfflineCache)

    /**
     * Clears internally stored data, logs user out.
     * @param applicationContext active context
     *
     */
    fun logout(applicationContext: Context) {
        // BasePortalApi is logged out before the CCManager data is cleared.
        BasePortalApi.logout()
        // CCManager is fetched again through the given context rather than kept in this object,
        // the same way init obtains it.
        CCManager.retrieveInstance(applicationContext).clear()
    }

//////////////////////// Stuff from old framework to support old code ////////////////////////

    /**
     * Returns the live logged in user.
     */
    val liveInsuredPerson get() = BasePortalApi.getLiveInsuredPerson()

    /**
     * Returns the live selected vehicle.
     */
    val liveSelectedVehicle get() = BasePortalApi.getLiveSelectedVehicle()

    /**
     * Returns the saved username.
     */
    val username get() = BasePortalApi.getUsername()

    /**
     * Returns the current young driver mode.
     */
    fun getYoungDriverUserType() = BasePortalApi.getYoungDriverUserType()

    /**
     * Returns the userId
     */
    fun getUserId() = BasePortalApi.getUserId()

    /**
     * Returns the firstname
     */
    fun getFirstName() = BasePortalApi.getFirstName()

    /**
     * Returns the currently selected vehicle's id.
     */
    fun getSelectedVehicleId() = BasePortalApi.getSelectedVehicleId()

    /**
     * Returns the userContacts object.
     */
    fun getUserContacts() = BasePortalApi.getUserContacts()

    /**
     * Returns the user's insured vehicles.
     */
    val insuredVehicles get() = BasePortalApi.getInsuredVehicles()

    /**
     * Returns the current smart drive subscription id.
     */
    fun getUserSmartDriveSubscriptionId() = BasePortalApi.getUserSmartDriveSubscriptionId()

    /**
     * Reads from BasePortalApi's stored state; no request is made from this object.
     */
    fun userHasAtLeastOneSmartDriveUnit() = BasePortalApi.userHasAtLeastOneSmartDriveUnit()

    //////////////////////// New stuff ////////////////////////////////

    /**
     * Send user feedback to the server
     * @param userName Username.
     * @param subject The mail subject.
     * @param body The mail body.
     * @param sentiment Sentiment of the review.
     * @param dataJson Optional json detailed data on the sentiment.
     */
    suspend fun sendUserFeedback(
        userName: String,
        subject: String,
        body: String,
        sentiment: String,
        dataJson: Any? = null,
    ) = PortalApiCore.sendUserFeedback(userName, subject, body, sentiment, dataJson)


    /**
     * Request Ayalon one-time-password to user's phone.
     * @param username Username.
     * @param phone Phone.
     */
    suspend fun requestAyalonOTP(username: String, phone: String) = PortalApiCore.requestAyalonOTP(username, phone)

    /**
     * Authenticate ayalon user with otp.
     * @param username Username.
     * @param requestId Request ID.
     * @param code OTP code.
     */
    suspend fun authAyalon(username: String, requestId: String, code: String) = PortalApiCore.authAyalon(username, requestId, code)

    /**
     * Paginated list of full family (that are on the same policy).
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getFamily(
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getFamily(saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Get profile picture for username.
     * @param userName Username.
     */
    suspend fun getProfileImage(userName: String) = PortalApiCore.getProfileImage(userName)

    /**
     * Get driving summary for a custom date range.
     * @param endDaysInPast Number of days before now used as the client date.
     */
    suspend fun getDrivingSummary(
        startDate: DateTime,
        endDate: DateTime,
        endDaysInPast: Int = 0,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getDrivingSummary(DateRangeSpan.Custom, DateTime.now().minusDays(endDaysInPast), startDate, endDate, saveResponseInCache, useOfflineCache, invalidateCache)


    /**
     * Get driving feedback
     * @param dateRangeSpan Date span for feedback to include: LastMonth, LastThreeMonths etc.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getFeedback(
        dateRangeSpan: DateRangeSpan,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getFeedback(dateRangeSpan, null, null, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Get driving feedback
     * @param startDate Custom start date as the request parameter.
     * @param endDate Custom end date as the request parameter.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getFeedback(
        startDate: DateTime,
        endDate: DateTime,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getFeedback(DateRangeSpan.Custom, startDate, endDate, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns a paginated list of expression that can be used in the user's selected Analytics scorecard.
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param userId Id of user to get analytics for.
     * @param subscription Id of subscription to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsExpressions(
        startDate: DateTime,
        endDate: DateTime,
        userId: Int? = null,
        subscription: Int? = getUserSmartDriveSubscriptionId(),
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsExpressions(startDate, endDate, userId, subscription, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns a paginated list of assigned variables.
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param userId Id of user to get analytics for.
     * @param subscription Id of subscription to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsVariables(
        startDate: DateTime,
        endDate: DateTime,
        userId: Int? = null,
        subscription: Int? = getUserSmartDriveSubscriptionId(),
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsVariables(startDate, endDate, userId, subscription, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns a paginated list of all user's assigned trip expressions.
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param userId Id of user to get analytics for.
     * @param subscription Id of subscription to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsTripExpressions(
        startDate: DateTime,
        endDate: DateTime,
        userId: Int? = null,
        subscription: Int = getUserSmartDriveSubscriptionId(),
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsTripExpressions(startDate, endDate, userId, subscription, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Get specified user's analytics scores
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param userId Id of user to get analytics for.
     * @param subscription Id of subscription to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsScore(
        startDate: DateTime,
        endDate: DateTime,
        userId: Int? = null,
        subscription: Int? = null,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsScore(startDate, endDate, userId, subscription, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns a paginated list of feedback for the given subscription.
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param userId Id of user to get analytics for.
     * @param subscription Id of subscription to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsFeedback(
        startDate: DateTime,
        endDate: DateTime,
        userId: Int? = null,
        subscription: Int? = null,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsFeedback(startDate, endDate, userId, subscription, saveResponseInCache, useOfflineCache, invalidateCache, DateRangeSpan.Custom)

    /**
     * Returns the percentage of available drivers, based on young driver settings, over a company and home area.
     * @param userId User id. Will use logged in user ID if none is provided.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getDriverAvailability(
        userId: Int? = null,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getDriverAvailability(userId, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns a paginated list of scores over a specified time period, defaults to daily. Created mainly for charts over given periods.
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param interval Time interval such as hour, daily, monthly etc.
     * @param subscription Id of subscription to get analytics for.
     * @param userId Id of user to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsScoreOverPeriod(
        startDate: DateTime,
        endDate: DateTime,
        interval: ScoreInterval = ScoreInterval.Daily,
        subscription: Int? = getSelectedVehicleId().toInt(),
        userId: Int? = null,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsScoreOverPeriod(userId, subscription, interval, startDate, endDate, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns the average variable value over a specified time period, defaults to daily. Created mainly for charts over given periods.
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param interval Time interval such as hour, daily, monthly etc.
     * @param subscription Id of subscription to get analytics for.
     * @param userId Id of user to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsVariablesOverPeriod(
        startDate: DateTime,
        endDate: DateTime,
        interval: ScoreInterval = ScoreInterval.Daily,
        subscription: Int? = getSelectedVehicleId().toInt(),
        userId: Int? = null,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsVariablesOverPeriod(userId, subscription, interval, startDate, endDate, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns the average value for the selected entity over a specified time period, defaults to daily. Created mainly for charts over given periods.
     * @param startDate Start of analytics range.
     * @param endDate End of analytics range.
     * @param interval Time interval such as hour, daily, monthly etc.
     * @param subscription Id of subscription to get analytics for.
     * @param userId Id of user to get analytics for.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getAnalyticsExpressionsOverPeriod(
        startDate: DateTime,
        endDate: DateTime,
        interval: ScoreInterval = ScoreInterval.Daily,
        subscription: Int? = getSelectedVehicleId().toInt(),
        userId: Int? = null,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getAnalyticsExpressionsOverPeriod(userId, subscription, interval, startDate, endDate, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Request QuantiGo oAuth token
     */
    suspend fun getQuantigoToken() = BasePortalApi.getQuantigoToken()

    /**
     * Request a list of all user's vouchers
     */
    suspend fun getQuantigoUserVouchers() = PortalApiCore.getQuantigoUserVouchers()

    /**
     * Takes no arguments, unlike the marketplace-scoped QuantiGo calls below.
     */
    suspend fun getQuantigoMarketplaces() = PortalApiCore.getQuantigoMarketplaces()

    /**
     * Request a list of all publications
     */
    suspend fun getQuantigoAllPublications() = PortalApiCore.getQuantigoAllPublications()

    /**
     * Request a list of the publications of the given marketplace
     */
    suspend fun getQuantigoMarketplacePublications(marketplaceId: String) = PortalApiCore.getQuantigoMarketplacePublications(marketplaceId)

    /**
     * Request the metadata of the given offering
     */
    suspend fun getQuantigoOfferingMetadata(offeringId: String) = PortalApiCore.getQuantigoOfferingMetadata(offeringId)

    /**
     * Request the marketplace balance of the given owner tenant
     */
    suspend fun getQuantigoMarketplaceBalance(ownerTenantId: String) = PortalApiCore.getQuantigoMarketplaceBalance(ownerTenantId)

    /**
     * Buy the given publication
     *
     * @param publicationId To be purchased
     */
    suspend fun buyQuantigoPublication(publicationId: String) = PortalApiCore.buyQuantigoPublication(publicationId)

    /**
     * Request publication marketplace stats
     *
     * @param marketplaceId MarketplaceId
     */
    suspend fun getQuantigoMarketplaceStats(marketplaceId: String) = PortalApiCore.getQuantigoMarketplaceStats(marketplaceId)

    /**
     * Returns the accessory beacons available for the given subscription id.
     * @param subscriptionId Current subscription ID.
     */
    suspend fun getAvailableAccessoryBeacons(subscriptionId: Int): ServiceResponse<List<AccessoryBeacon>> {
        // Same stamping as getDispatchedBeaconsBasedOnSubscription: each accessory beacon is
        // tagged with the requested subscription id.
        val result = PortalApiCore.getAvailableAccessoryBeacons(subscriptionId)
        // Failed responses are returned as they are, and a null list is skipped by the safe call.
        if (result.isSuccessful) {
            result.result?.forEach {
                it.subscriptionId = subscriptionId
            }
        }
        return result
    }

    /**
     * Link the given accessory beacon to the given subscriptionId
     * @param subscriptionId The current vehicle subscriptionId
     * @param beacon The accessory beacon to be linked
     */
    suspend fun linkAccessoryBeacon(subscriptionId: Int, beacon: AccessoryBeacon) = PortalApiCore.linkAccessoryBeacon(subscriptionId, beacon)

    /**
     * Unlink  accessory beacon for the given subscriptionId
     * @param subscriptionId The current vehicle subscriptionId
     */
    suspend fun unlinkAccessoryBeacon(subscriptionId: Int) = PortalApiCore.unlinkAccessoryBeacon(subscriptionId)

    /**
     * Single accessory beacon for a subscription, with the same cache flags as the other cached
     * calls. Its result is stamped with subscriptionId like the list variants.
     */
    suspend fun getAccessoryBeacon(
        subscriptionId: Int,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ): ServiceResponse<AccessoryBeacon> {
        // invalidateCache defaults to whether a network is available at the moment of the call.
        // Offline, the default is false, so a cached beacon is not dropped when the server cannot
        // be reached.
        val result = PortalApiCore.getAccessoryBeacon(subscriptionId, saveResponseInCache, useOfflineCache, invalidateCache)
        // The single beacon gets the requested subscription id only on success and only when the
        // result is not null.
        if(result.isSuccessful) {
            result.result?.subscriptionId = subscriptionId
        }
        // The original response is returned with its beacon changed in place.
        return result
    }

    /**
     * Returns a paginated list of rounds.
     * @param startDate The round start date to filter by.
     * @param endDate The round end date to filter by.
     * @param subscriptionId  The round subscriptionId to filter by.
     * @param userId The round userId to filter by.
     * @param saveResponseInCache Whether to save successful response in cache.
     * @param useOfflineCache Whether the Cache should be checked if no internet connection is available.
     * @param invalidateCache If true and response is not found on API, the cache will be removed.
     */
    suspend fun getGZoneRounds(
        startDate: DateTime? = null,
        endDate: DateTime? = null,
        subscriptionId: Int? = null,
        userId: Int? = null,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(BasePortalApi.appContext),
    ) = PortalApiCore.getGZoneRounds(startDate, endDate, subscriptionId, userId, saveResponseInCache, useOfflineCache, invalidateCache)

    /**
     * Returns the notification with the given id.
     * @param notificationId The desired to get, notification id.
     */
    suspend fun getGZoneNotification(notificationId: Int) = PortalApiCore.getGZoneNotification(notificationId)

    /**
     * Returns all the public groups of the tenant.
     */
    suspend fun getGZoneAllPublicPlayerGroups() = PortalApiCore.getGZoneAllPublicPlayerGroups()

    /**
     * Group and player are both identified by name. This takes no default for playerName, unlike
     * the gZone reads that default to the user id.
     */
    suspend fun addGZonePlayerToPublicGroup(groupName: String, playerName: String) = PortalApiCore.addGZonePlayerToPublicGroup(groupName, playerName)

    /**
     * Reverse of addGZonePlayerToPublicGroup, with the same name-based arguments.
     */
    suspend fun removeGZonePlayerFromPublicGroup(groupName: String, playerName: String) = PortalApiCore.removeGZonePlayerFromPublicGroup(groupName, playerName)

    /**
     * Returns the private gZone player groups for the playerName or all private groups that exist.
     * @param playerName The gZone playerId.
     * @param isPrivate A flag indicating whether you want to get only the private groups of the player or all private groups.
     */
    suspend fun getGZonePlayerGroups(playerName: String = getUserId().toString(), isPrivate: Boolean = false) = PortalApiCore.getGZonePlayerGroups(playerName, isPrivate)

    /**
     * Returns the player rank info for the requested player.
     * @param playerName The gZone playerId.
     * @param leaderboardName The gZone leaderboardName.
     * @param startOn the start date.
     * @param rankFrom ranking start value.
     * @param rankTo ranking end value.
     */
    suspend fun getGZoneLeaderboardPlayerRank(
        playerName: String = getUserId().toString(),
        leaderboardName: String = "Default",
        startOn: DateTime? = null,
        rankFrom: Int? = null,
        rankTo: Int? = null
    ) = PortalApiCore.getGZoneLeaderboardPlayerRank(playerName, leaderboardName, startOn, rankFrom, rankTo)

    /**
     * Returns the public group rank info for the requested groupName.
     * @param groupName The gZone groupName.
     * @param leaderboardName The gZone leaderboardName.
     * @param startOn the start date.
     */
    suspend fun getGZoneLeaderboardPublicGroupPlayerRank(
        groupName: String,
        leaderboardName: String = "Default",
        startOn: DateTime? = null
    ) = PortalApiCore.getGZoneLeaderboardPublicGroupPlayerRank(leaderboardName, groupName, startOn)

    /**
     * Returns the private group rank info for the requested player or group.
     * @param groupName The gZone groupName.
     * @param leaderboardName The gZone leaderboardName.
     * @param playerName The gZone playerId.
     * @param startOn the start date.
     */
    suspend fun getGZoneLeaderboardPrivateGroupPlayerRank(
        groupName: String = "Default",
        playerName: String = getUserId().toString(),
        leaderboardName: String = "Default",
        startOn: DateTime? = null
    ) = PortalApiCore.getGZoneLeaderboardPrivateGroupPlayerRank(playerName, leaderboardName, groupName, startOn)


    /**
     * Returns the rounds of a player for the requested leaderboard.
     * @param playerName The gZone playerId.
     * @param createdOnFrom from date created filter.
     * @param createdOnTo to date created filter.
     * @param startOnFrom from specific start date filter.
     * @param startOnTo to specific start date filter.
     */
    suspend fun getGZoneLeaderboardRounds(
        playerName: String = getUserId().toString(),
        createdOnFrom: DateTime? = null,
        createdOnTo: DateTime? = null,
        startOnFrom: DateTime? = null,
        startOnTo: DateTime? = null
    ) = PortalApiCore.getGZoneLeaderboardRounds(playerName, createdOnFrom, createdOnTo, startOnFrom, startOnTo)


    /**
     * Returns all the rounds for a given player based on the filters.
     * @param playerName The gZone playerId.
     * @param createdOnFrom from date created filter.
     * @param createdOnTo to date created filter.
     * @param startOnFrom from specific start date filter.
     * @param startOnTo to specific start date filter.
     */
    suspend fun getGZonePlayerRounds(
        playerName: String = getUserId().toString(),
        createdOnFrom: DateTime? = null,
        createdOnTo: DateTime? = null,
        startOnFrom: DateTime? = null,
        startOnTo: DateTime? = null
    ) = PortalApiCore.getGZonePlayerRounds(playerName, createdOnFrom, createdOnTo, startOnFrom, startOnTo)

    /**
     * Returns all the games for a given player.
     * @param playerName The gZone playerId.
     */
    suspend fun getGZonePlayerGames(playerName: String = getUserId().toString(), ) = PortalApiCore.getGZonePlayerGames(playerName)

    /**
     * Returns the given player, by default the currently logged in player.
     * @param playerName  gZone playerId.
     */
    suspend fun getGZonePlayer(playerName: String = getUserId().toString(), ) = PortalApiCore.getGZonePlayer(playerName)


    /**
     * Returns all the levels for the tenant.
     */
    suspend fun getGZoneLevels() = PortalApiCore.getGZoneLevels()


    /**
     * Returns a list of fallback playerSources for the tenant.
     */
    suspend fun getGZonePlayerSource() = PortalApiCore.getGZonePlayerSource()

    /**
     * Returns a user's active notifications.
     * @param types List of notification types the user wants to retrieve (see enum NotificationType for possible values).
     */
    suspend fun getActiveNotifications(
        types: List<String> = emptyList()
    ) = PortalApiCore.getActiveNotifications(types)

    /**
     * Sets last check time for the current user's notifications.
     * @param dateTime When the user last checked for new notifications.
     */
    suspend fun updateNotificationsCheckTime(
        dateTime: DateTime? = null
    ) = PortalApiCore.updateNotificationsCheckTime(dateTime)

    /**
     * Returns subscription specific information.
     * @param subscriptionId Subscription id to get info for.
     */
    suspend fun getSubscriptionInfo(
        subscriptionId: Int
    ) = PortalApiCore.getSubscriptionInfo(subscriptionId)

    /**
     * Setting names are forwarded as a list.
     */
    suspend fun getTenantSettingValues(settingNames: List<String>) = PortalApiCore.getTenantSettingValues(settingNames)

    /**
     * Request QuantiGo config from the server.
     *
     */
    suspend fun getQuantigoConfig() = PortalApiCore.getQuantigoConfig()

    /**
     * Takes no arguments and needs no subscription or user id here.
     */
    suspend fun getMProfilerConfig() = PortalApiCore.getMProfilerConfig()

    /**
     * Register a user and request a one-time-password to the user's phone.
     *
     * @return OtpRequestResult
     *
     * @param url Request url.
     * @param username Username.
     * @param email Email.
     * @param phone Phone.
     * @param gender Gender.
     * @param birthYear Birth Year.
     * @param zip Zip code.
     * @param termsAcceptedDate Terms and conditions acceptance date.
     */
    suspend fun registerWithOtp(
        url: String,
        username: String,
        email: String,
        phone: String,
        gender: String?,
        birthYear: Int?,
        zip: String?,
        termsAcceptedDate: String,
    ) = PortalApiCore.registerWithOtp(url, username, email, phone, gender, birthYear, zip, termsAcceptedDate)

    /**
     * Authenticate user with otp.
     *
     * @return OtpAuthResult
     *
     * @param url Request url.
     * @param username Username.
     * @param requestId Request ID.
     * @param code OTP code.
     */
    suspend fun authWithOtp(
        url: String,
        username: String,
        requestId: String,
        code: String,
    ) = PortalApiCore.authWithOtp(url, username, requestId, code)

    /**
     * Request one-time-password to user's phone.
     *
     * @return OtpRequestResult
     *
     * @param url Request url.
     * @param username Username.
     * @param phone User's phone number.
     */
    suspend fun requestOtp(url: String , username: String, phone: String) = PortalApiCore.requestOtp(url, username, phone)

    /**
     * Gets the policy custom fields.
     */
    suspend fun getPolicyCustomFields(policyNumber: Int) = PortalApiCore.getPolicyCustomFields(policyNumber)

    /**
     * Gets the policy custom fields.
     */
    suspend fun getPolicyCustomFields(policyNumber: String) = PortalApiCore.getPolicyCustomFields(policyNumber)

    /**
     * Order statuses are looked up by subscription id only.
     */
    suspend fun getOrderStatuses(subscriptionId: Int) = PortalApiCore.getOrderStatuses(subscriptionId)

    /**
     * Verify the registration email for lease plan customers
     */
    suspend fun verifyRegistrationEmail(body: VerifyRegistrationEmailBody) = PortalApiCore.verifyRegistrationEmail(body)

    /**
     * Update the lease plan checklist for the given subscriptionId.
     */
    suspend fun updateChecklist(subscriptionId: Int, body: UpdateChecklistBody) = PortalApiCore.updateChecklist(subscriptionId, body)

    /**
     * Driver data for the given subscription, sent as an UpdateDriverBody.
     */
    suspend fun updateLeaseDriver(subscriptionId: Int, body: UpdateDriverBody) = PortalApiCore.updateLeaseDriver(subscriptionId, body)

    /**
     * Update the driver's Odometer (Platform Type: LeasePlan)
     */
    suspend fun updateLeasePlanOdometer(subscriptionId: Int, odometerRequestBody: OdometerRequestBody) = PortalApiCore.updateLeasePlanOdometer(subscriptionId, odometerRequestBody)


    /**
     * Gets the details of supported garages upon search of the given zip code
     */
    suspend fun getClosestWorkshopByZipCode(body: WorkshopFindByZipCodeBody) = PortalApiCore.getClosestWorkshopByZipCode(body)

    /**
     * Gets the details of supported garages upon search of the given location
     */
    suspend fun getClosestWorkshopByLocation(body: WorkshopFindByLocationBody) = PortalApiCore.getClosestWorkshopByLocation(body)

    /**
     * Gets the details of supported garages upon search of the given address
     */
    suspend fun getClosestWorkshopByAddress(body: WorkshopFindByAddressBody) = PortalApiCore.getClosestWorkshopByAddress(body)

    /**
     * Send a maintenance request on a given subscriptionId
     */
    suspend fun requestMaintenance(subscriptionId: Int, body: RequestMaintenanceBody) = PortalApiCore.requestMaintenance(subscriptionId, body)

    /**
     * Sign-in using a social media body for the MsigRetail flow.
     */
    suspend fun authWithSocialMediaMsigRetail(body: MsigRetailSocialMediaAuthBody) = PortalApiCore.authWithSocialMediaMsigRetail(body)

    /**
     * Credential-based sign-in for the MsigRetail flow.
     */
    suspend fun authMsigRetail(body: MsigRetailAuthBody) = PortalApiCore.authMsigRetail(body)

    /**
     * The registration body is forwarded unchanged.
     */
    suspend fun registerTryg(body: TrygRegistrationBody) = PortalApiCore.registerTryg(body)

    /**
     * Consent definitions are looked up by name.
     */
    suspend fun getConsentDefinitions(name: String) = PortalApiCore.getConsentDefinitions(name)

    /**
     * Details for a single named consent definition.
     */
    suspend fun getConsentDefinitionDetails(name: String) = PortalApiCore.getConsentDefinitionDetails(name)

    /**
     * Unconsented definition lookup by name.
     */
    suspend fun getUnconsentedConsentDefinition(name: String) = PortalApiCore.getUnconsentedConsentDefinition(name)

    /**
     * Overloaded with setConsent(ConsentSetBody) below; Kotlin picks the overload by argument
     * type, a String name here and a body there.
     */
    suspend fun setConsent(name: String) = PortalApiCore.setConsent(name)

    /**
     * Overloaded with revokeConsent(ConsentSetBody); this one takes only the consent name.
     */
    suspend fun revokeConsent(name: String) = PortalApiCore.revokeConsent(name)

    /**
     * The code is forwarded as given.
     */
    suspend fun sendTrygCode(code: String) = PortalApiCore.sendTrygCode(code)

    /**
     * The name and phone are forwarded as given.
     */
    suspend fun requestContact(name : String, phone: String) = PortalApiCore.requestContact(name, phone)

    /**
     * The new email is forwarded as given.
     */
    suspend fun updateTrygEmail(email:String) = PortalApiCore.updateTrygEmail(email)

    /**
     * Looks the user up by email, not by username.
     */
    suspend fun remindTrygUsername(email: String) = PortalApiCore.remindTrygUsername(email)

    /**
     * Generic POST to an arbitrary url. isAuthorized and repeatIfAuthorizationError both default
     * to true, and body defaults to null; every argument is forwarded unchanged.
     */
    suspend fun postSomething(
        url: String,
        isAuthorized: Boolean = true,
        params: Map<String, String> = emptyMap(),
        body: Any? = null,
        repeatIfAuthorizationError: Boolean = true
    ) = PortalApiCore.postSomething(url, isAuthorized, params, body, repeatIfAuthorizationError)

    /**
     * Generic GET counterpart of postSomething, with no body. params default to an empty map.
     */
    suspend fun getSomething(
        url: String,
        isAuthorized: Boolean = true,
        params: Map<String, String> = emptyMap(),
        repeatIfAuthorizationError: Boolean = true
    ) = PortalApiCore.getSomething(url, isAuthorized, params, repeatIfAuthorizationError)

    /**
     * The public name differs from the core call it wraps: getAllConsents maps to
     * PortalApiCore.getConsents.
     */
    suspend fun getAllConsents() = PortalApiCore.getConsents()

    suspend fun getConsentedConsents() = PortalApiCore.getConsentedConsents()

    /**
     * Body-based overload of setConsent(String).
     */
    suspend fun setConsent(body: ConsentSetBody) = PortalApiCore.setConsent(body)

    /**
     * Body-based overload of revokeConsent(String).
     */
    suspend fun revokeConsent(body: ConsentSetBody) = PortalApiCore.revokeConsent(body)

    /**
     * Takes no id, unlike most calls here.
     */
    suspend fun getTrygCustomerInfo() = PortalApiCore.getTrygCustomerInfo()

    /**
     * Takes no id, unlike most calls here.
     */
    suspend fun getTrygCustomerAddress() = PortalApiCore.getTrygCustomerAddress()

    /**
     * The request body is forwarded as given.
     */
    suspend fun requestConversion(body: TrygRequestConvesionBody) = PortalApiCore.requestConversion(body)

    /**
     * Pairs a beacon by its string id with the given policy number.
     */
    suspend fun trygPairBeacon(policyNumber: String, beaconId: String) = PortalApiCore.trygPairBeacon(policyNumber, beaconId)

    /**
     * The policy is identified only by its number as text.
     */
    suspend fun terminatePolicy(policyNumber: String) = PortalApiCore.terminatePolicy(policyNumber)

    /**
     * The default is read from the selected vehicle at call time and converted to Int. The core
     * call takes the id as text, so the Int is turned back into its decimal string (1234 becomes
     * "1234"). Leading zeros or non-digit characters in the stored id do not survive this round
     * trip.
     */
    suspend fun getVehicleLastKnownPosition(pvu: Int = getSelectedVehicleId().toInt()) = PortalApiCore.getLastKnownPosition(pvu.toString())

    /**
     * Takes no arguments.
     */
    suspend fun getTrygFeaturesAvailability() = PortalApiCore.getTrygFeaturesAvailability()

    /**
     * The request object is forwarded unchanged.
     */
    suspend fun createSocialConnection(createSocialConnectionRequest: CreateSocialConnectionRequest) = PortalApiCore.createSocialConnection(createSocialConnectionRequest)

    /**
     * By default only pending connections are asked for; pass false for the wider list.
     */
    suspend fun getReceivedSocialConnections(pendingOnly: Boolean = true) = PortalApiCore.getReceivedSocialConnections(pendingOnly)

    /**
     * Takes no arguments.
     */
    suspend fun getActiveSocialConnections() = PortalApiCore.getActiveSocialConnections()

    /**
     * The connection is identified by its numeric id, as in accept and reject.
     */
    suspend fun deactivateSocialConnection(id: Int) = PortalApiCore.deactivateSocialConnection(id)

    /**
     * Same id as used by deactivate and reject.
     */
    suspend fun acceptSocialConnection(id: Int) = PortalApiCore.acceptSocialConnection(id)

    /**
     * Same id as used by accept and deactivate.
     */
    suspend fun rejectSocialConnection(id: Int) = PortalApiCore.rejectSocialConnection(id)

    /**
     * The raw key is wrapped in SetUserAvatarBody here, so callers pass only the string.
     */
    suspend fun setUserAvatarKey(avatarKey: String) = PortalApiCore.setUserAvatarKey(SetUserAvatarBody(avatarKey))

    /**
     * Takes no user id, unlike getUserAvatarKey, which defaults to the logged-in user.
     */
    suspend fun deleteUserAvatarKey() = PortalApiCore.deleteUserAvatarKey()

    /**
     * When omitted, userId is the logged-in user's id, read at call time.
     */
    suspend fun getUserAvatarKey(userId: Int = getUserId()) = PortalApiCore.getUserAvatarKey(userId)

    /**
     * The body is forwarded unchanged.
     */
    suspend fun requestGDPRChangeData(requestGDPRDataChangeBody: RequestGDPRDataChangeBody) = PortalApiCore.requestGDPRChangeData(requestGDPRDataChangeBody)

    /**
     * The body is forwarded unchanged.
     */
    suspend fun requestGDPRDataCopy(requestGDPRDataCopyBody: RequestGDPRDataCopyBody) = PortalApiCore.requestGDPRDataCopy(requestGDPRDataCopyBody)

    /**
     * Takes no arguments, unlike the change and copy requests, which take a body.
     */
    suspend fun requestGDPRDeleteData() = PortalApiCore.requestGDPRDeleteData()

    /**
     * The same hardware, manufacturer and firmware triple is used by downloadFirmwareFile.
     */
    suspend fun firmwareUpdateAvailable(hardware: String, manufacturer: String, firmware: String) = PortalApiCore.firmwareUpdateAvailable(hardware, manufacturer, firmware)

    /**
     * Takes the same three strings as firmwareUpdateAvailable.
     */
    suspend fun downloadFirmwareFile(hardware: String, manufacturer: String, firmware: String) = PortalApiCore.downloadFirmwareFile(hardware, manufacturer, firmware)

    /**
     * Takes the subscription id and the AccessoryBeacon object, as linkAccessoryBeacon does.
     */
    suspend fun updateBeaconFirmware(subscriptionId: Int, accessoryBeacon: AccessoryBeacon) = PortalApiCore.updateBeaconFirmware(subscriptionId, accessoryBeacon)
//endregion
}
