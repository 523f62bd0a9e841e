/*
 * Exposes the portal backend as suspend functions that each prepare arguments and then pass a
 * lambda calling the PortalApiMethods instance to the private makeRequest wrapper. That wrapper
 * delegates to BasePortalApi.makeRequest with CommonServiceErrorExtractor and repackages the
 * outcome as a ServiceResponse holding the result, the cache flag, a ServiceError built from the
 * error code, and the error message. The shared webservice field must be set by init before any
 * request runs, and reconfigure swaps it for a fresh instance. Between the API call and its
 * inputs, several methods build OData filter, select and expand strings, QueryParamsBuilder or
 * HashMap query maps, multipart bodies, or absolute URLs from stored configuration.
 */
package com.veldevan.portalapiclient

import com.google.gson.Gson
import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.Firmware
import com.veldevan.portalapiclient.gson.AccessoryBeaconTypeAdapter
import com.veldevan.portalapiclient.models.AnalyticsExpression
import com.veldevan.portalapiclient.models.AnalyticsScore
import com.veldevan.portalapiclient.models.ConsentsResponse
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.DispatchedBeacon
import com.veldevan.portalapiclient.models.DriverAvailability
import com.veldevan.portalapiclient.models.DrivingFeedback
import com.veldevan.portalapiclient.models.DrivingSummary
import com.veldevan.portalapiclient.models.DtcResponse
import com.veldevan.portalapiclient.models.MProfilerConfig
import com.veldevan.portalapiclient.models.Notification
import com.veldevan.portalapiclient.models.RecordingBeacon
import com.veldevan.portalapiclient.models.ResultList
import com.veldevan.portalapiclient.models.ScoreInterval
import com.veldevan.portalapiclient.models.ServiceError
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Response
import java.io.File
import java.lang.reflect.Type

/**
 * Singleton shared by all callers, so the single webservice field is global state; every request
 * method is a suspend function and must be called from a coroutine.
 */
object PortalApiCore {
    /**
     * Set only by init and reconfigure; any request made before either has run throws
     * UninitializedPropertyAccessException when its lambda reads this field.
     */
    internal lateinit var webservice: PortalApiMethods

    /**
     * Must run once before the first request; it has the same body as reconfigure, so calling it
     * again simply replaces the instance.
     */
    fun init() {
        webservice = createWebservice()
    }

    /**
     * Replaces the shared instance. Request lambdas read webservice when makeRequest invokes them,
     * not when they are created, so a lambda invoked after this call uses the new instance even if
     * its request method started earlier.
     */
    fun reconfigure() {
        webservice = createWebservice()
    }

    private fun createWebservice(): PortalApiMethods {
        // Keys are reflection Types so an adapter can be bound to an exact class; AccessoryBeacon
        // is the only type given a custom adapter here, and a new model type that needs its own
        // JSON handling must be added to this map.
        val customTypeAdapters = mapOf<Type, Any>(
            AccessoryBeacon::class.java to AccessoryBeaconTypeAdapter()
        )

        // The interface class tells BasePortalApi which API methods to implement, and the adapter
        // map is handed over with it.
        return BasePortalApi.createWebservice(PortalApiMethods::class.java, customTypeAdapters)
    }

    /**
     * Defaults repeatIfAuthorizationError to true, so every call below that omits the first
     * argument passes true; calls that name false pass it through unchanged. apiCall is not run
     * here, only handed on.
     */
    private suspend fun <T> makeRequest(
        repeatIfAuthorizationError: Boolean = true,
        apiCall: suspend () -> Response<T>,
    ): ServiceResponse<T> {
        // CommonServiceErrorExtractor is the same for every request in this object; only the flag
        // and the lambda differ per call.
        val serviceResponse = BasePortalApi.makeRequest(
            repeatIfAuthorizationError,
            CommonServiceErrorExtractor,
            apiCall,
        )
        // Result and isResponseFromCache are copied as they are, while the raw errorCode is turned
        // into a ServiceError through ServiceError.create before reaching the caller.
        return ServiceResponse(
            serviceResponse.result,
            serviceResponse.isResponseFromCache,
            ServiceError.create(serviceResponse.errorCode),
            serviceResponse.errorMessage
        )
    }

    // region login
    suspend fun getConfig(url: String, buildNumber: Int): ServiceResponse<String> {
        // The platform is always sent as the literal "android" together with the caller's build
        // number, and false is passed for repeatIfAuthorizationError, as with the other calls in
        // the login region.
        return makeRequest(false, { webservice.getConfig(url, "android", buildNumber) })
    }

    suspend fun resetPassword(username: String): ServiceResponse<Void> {
        // Takes only the username; the result type is Void, so callers can only read success or
        // the ServiceError from the response.
        return makeRequest(false, { webservice.resetPassword(username) })
    }

    suspend fun setNewPassword(body: SetNewPasswordBody): ServiceResponse<Void> {
        // The body is passed on untouched; its construction is left to the caller.
        return makeRequest(false, { webservice.setNewPassword(body) })
    }
    // endregion login

    // region mzone-labels
    suspend fun getMZoneLabels(mzoneVehicleId: String): ServiceResponse<MZoneLabelsResponse> {
        // Uses the default flag value true, like the other MZone lookups that name only apiCall.
        return makeRequest(apiCall = {
            webservice.getMZoneLabels(
                mzoneVehicleId
            )
        })
    }
    // endregion mzone-labels

    // region mzone-maintenances
    suspend fun getMZoneMaintenances(mzoneVehicleId: String): ServiceResponse<MZoneMaintenancesResponse> {
        return makeRequest(apiCall = {
            webservice.getMZoneMaintenances(
                mzoneVehicleId
            )
        })
    }
    // endregion mzone-maintenances

    // region set-trip-label
    suspend fun setMZoneLabels(
        mzoneVehicleId: String,
        tripId: Long,
        labelIds: List<Int>,
    ): ServiceResponse<Void> {
        // The trip id goes first and the vehicle id second, in the order the API method declares;
        // the label ids are wrapped in MZoneSetLabelsBody. An empty list is sent as it is, not
        // skipped.
        return makeRequest(apiCall = { webservice.setMZoneLabels(tripId, mzoneVehicleId, MZoneSetLabelsBody(labelIds)) })
    }
    // endregion set-trip-label

    // region mzone-workshops
    suspend fun getWorkshops(
        mzoneVehicleId: String,
        searchValue: String,
        vehicleModel: String,
    ): ServiceResponse<MZoneWorkshopListResponse> {
        // Single quotes are doubled so the values stay inside the OData string literals
        val model = vehicleModel.replace("'", "''")
        // Example: a vehicleModel of O'Brien becomes O''Brien, so the filter reads
        // contains(description,'O''Brien') and the quote does not end the literal early.
        val search = searchValue.replace("'", "''")
        // The branch tests the raw searchValue; an empty search yields only the model clause,
        // while a value such as brakes yields contains(description,'X') and
        // contains(description,'brakes') with X the escaped model.
        val filterQuery = if (searchValue.isEmpty())
            "contains(description,'$model')"
        else
            "contains(description,'$model') and contains(description,'$search')"

        // The filter text is passed raw; any URL encoding is left to the API layer.
        return makeRequest(false, { webservice.getWorkshops(mzoneVehicleId, filterQuery) })
    }
    // endregion mzone-workshops

    // region mzone-odata-trips
    suspend fun getMZoneTrips(
        startDate: String,
        endDate: String,
        mzoneVehicleId: String,
        userId: String?,
        driverConfirmed: Boolean,
        selectionArgs: List<String>,
        withLabels: Boolean,
        top: Int?,
        skip: Int?,
    ): ServiceResponse<MZoneTripsResponse> {
        // Starts empty so the later steps can tell whether a clause already exists before adding
        // the and separator.
        var filter = ""
        // userId is inserted unquoted, so the expression compares driverKeyCode against whatever
        // the string contains as written.
        if (userId != null) {
            filter = "driverKeyCode eq $userId"
        }
        if (!driverConfirmed) {
            // Example: userId "42" with driverConfirmed false gives driverKeyCode eq 42 and not
            // labels/any(f:f/description eq 'DriverConfirmed'); with userId null only the not
            // labels clause remains.
            filter = (if (filter.isNotEmpty()) "$filter and " else "") + "not labels/any(f:f/description eq 'DriverConfirmed')"
        }
        // When userId is null and driverConfirmed is true no clause was added, so null is sent and
        // the request carries no filter at all.
        val filterQuery = if (filter.isNotEmpty()) filter else null
        var labelIds: String? = null
        // Selection args are joined with commas only when present; an empty list leaves labelIds
        // null rather than sending an empty string.
        if (selectionArgs.isNotEmpty()) {
            labelIds = selectionArgs.joinToString(",")
        }
        var expand: String? = null
        if (withLabels) {
            // The backslash escapes Kotlin string templating, so the literal text
            // labels($select=id,description) is sent.
            expand = "labels(\$select=id,description)"
        }

        // Trips are always requested newest first by start timestamp, which keeps top and skip
        // paging stable across pages.
        val orderBy = "startUtcTimestamp desc"
        return makeRequest(false, {
            // The Boolean argument is true whenever top or skip is given, even if only one of them
            // is; with both null it is false and the paging values go as null.
            webservice.getMZoneTrips(
                startDate,
                endDate,
                mzoneVehicleId,
                filterQuery,
                labelIds,
                expand,
                (top != null || skip != null),
                top,
                skip,
                orderBy
            )
        })
    }
    // endregion mzone-odata-trips

    // region mzone-odata-trip
    suspend fun getMZoneTripEvents(
        tripId: Long,
        mzoneVehicleId: String,
        selectionArgs: List<String>,
    ): ServiceResponse<MZoneDetailedTripResponse> {
        // Builds an OData key segment such as Trips(123) from the numeric trip id.
        val key = "Trips($tripId)"
        // Example: selection args ["a","b"] become "a,b"; an empty list leaves the query null.
        var labelIdsQuery: String? = null
        if (selectionArgs.isNotEmpty()) {
            labelIdsQuery = selectionArgs.joinToString(",")
        }
        // Passes false for repeatIfAuthorizationError, unlike getMZoneEventTypes and the other
        // MZone lookups that keep the default true.
        return makeRequest(false, {
            webservice.getMZoneTripEvents(
                key,
                mzoneVehicleId,
                labelIdsQuery
            )
        })
    }
    // endregion mzone-odata-trip

    // region mzone-odata-eventtypes
    suspend fun getMZoneEventTypes(
        mzoneVehicleId: String,
        eventCodes: List<Int>,
        selectionArgs: List<String>,
    ): ServiceResponse<MZoneEventTypesResponse> {
        // Stays null when no event codes are given, so the request then carries no filter.
        var filter: String? = null
        if (eventCodes.isNotEmpty()) {
            // Each code becomes one equality clause joined with or; for codes [3, 7] the filter is
            // mProfilerMessageId eq 3 or mProfilerMessageId eq 7, and a single code gives one
            // clause with no separator.
            val filterExpressionBuilder = StringBuilder()
            for (code in eventCodes) {
                if (filterExpressionBuilder.isNotEmpty())
                    filterExpressionBuilder.append(" or ")
                filterExpressionBuilder.append("mProfilerMessageId eq $code")
            }
            if (filterExpressionBuilder.isNotEmpty())
                filter = filterExpressionBuilder.toString()
        }

        // Null unless selection args are present, in which case it holds the args joined by
        // commas, for example ["id","name"] gives id,name.
        var selectQuery: String? = null

        if (selectionArgs.isNotEmpty()) {
            val selectExpressionBuilder = java.lang.StringBuilder()
            for (type in selectionArgs) {
                if (selectExpressionBuilder.isNotEmpty())
                    selectExpressionBuilder.append(",")
                selectExpressionBuilder.append(type)
            }
            if (selectExpressionBuilder.isNotEmpty())
                selectQuery = selectExpressionBuilder.toString()
        }

        // Both optional values may be null independently, so the call can go with a filter only, a
        // select only, both, or neither.
        return makeRequest(apiCall = {
            webservice.getMZoneEventTypes(
                mzoneVehicleId,
                filter,
                selectQuery,
            )
        })
    }
    // endregion mzone-odata-eventtypes

    // region get-vehicle-dtcs
    suspend fun getMZoneVehicleDtcs(mZoneVehicleId: String): ServiceResponse<DtcResponse> {
        // Plain pass-through of the vehicle id with the default flag true.
        return makeRequest(apiCall = {
            webservice.getMZoneVehicleDtcs(
                mZoneVehicleId
            )
        })
    }
    // endregion get-vehicle-dtcs

    // region vehicle usage statistics
    suspend fun getVehicleUsageStatistics(mZoneVehicleId: String): ServiceResponse<MZoneVehicleUsageStatistics> {
        // Plain pass-through of the vehicle id; the response model is returned without further
        // processing.
        return makeRequest(apiCall = { webservice.getVehicleUsageStatistics(mZoneVehicleId) })
    }
    // endregion vehicle usage statistics

    // region update vehicle computed odometer
    suspend fun updateVehicleComputedOdometer(
        mZoneVehicleId: String,
        odometerValue: String,
    ): ServiceResponse<Void> {
        // The apiCall is an instance of PortalApiCoreUpdateVehicleComputedOdometerClosure2 built
        // from odometerValue and then mZoneVehicleId, in that order; it must satisfy the suspend
        // () -> Response<Void> type that makeRequest expects.
        return makeRequest(apiCall = PortalApiCoreUpdateVehicleComputedOdometerClosure2(odometerValue, mZoneVehicleId))
    }
    // endregion update vehicle computed odometer

    // region driving feedback

    suspend fun sendProactiveLog(url: String, zipFile: File): ServiceResponse<String> {
        // asRequestBody reads the file when the request body is written, not here, so the zip must
        // still exist and be complete until the request has been sent.
        val requestBody: RequestBody = zipFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The form field is named userfile and the uploaded file name is the local file's name.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("userfile", zipFile.name, requestBody)

        // url is passed to the API method rather than fixed, so callers choose the upload
        // endpoint; the server's reply comes back as a String.
        return makeRequest(false, { webservice.sendProactiveLog(url, body) })
    }


    suspend fun getTripScore(
        pvu: Int,
        startDate: String,
        endDate: String,
    ): ServiceResponse<TripScore> {
        // The period is given as two strings passed unparsed; their format is left to the caller.
        return makeRequest(apiCall = {
            webservice.getTripScore(
                pvu,
                startDate,
                endDate
            )
        })
    }

    suspend fun assignTrip(
        tripId: Long,
        userId: Int,
        subscriptionId: Int,
    ): ServiceResponse<Void> {
        // False is passed for repeatIfAuthorizationError, as for clearDriver, so these two
        // trip-driver changes share the same request setting.
        return makeRequest(false, {
            webservice.assignTrip(
                tripId,
                userId,
                subscriptionId
            )
        })
    }

    suspend fun clearDriver(tripId: Long, subscriptionId: Int): ServiceResponse<Void> {
        // Takes only the trip and subscription; no user id is sent, unlike assignTrip.
        return makeRequest(false, { webservice.clearDriver(tripId, subscriptionId) })
    }

    // region vehicle accessories
    suspend fun getVehicleDetails(userId: Int, policyVehicleId: Int): ServiceResponse<VehicleDetails> {
        // Both ids are passed straight through with the flag false.
        return makeRequest(false, { webservice.getVehicleDetails(userId, policyVehicleId) })
    }
    // endregion vehicle accessories

    // region register push notification token
    suspend fun registerPushNotificationToken(token: String): ServiceResponse<Void> {
        // The device id is derived from the app context and app id held by BasePortalApi and
        // PortalApi, and it becomes part of the request alongside the body.
        val deviceId = Utils.getDeviceId(BasePortalApi.appContext, PortalApi.appId)
        // Only the token varies per call; the service name is always the literal Fcm.
        val data = PushConfigBody().apply {
            pushNotificationToken = token
            pushNotificationService = "Fcm"
        }

        // The flag is false, and the whole config object is sent.
        return makeRequest(false, { webservice.pushNotificationConfig(deviceId, data) })
    }
    // endregion register push notification token

    // region beacon
    suspend fun getDispatchedBeaconsBasedOnSubscription(subscriptionId: Int): ServiceResponse<List<DispatchedBeacon>> {
        // Every call in this beacon region passes false for repeatIfAuthorizationError; the later
        // accessory-beacon region uses the default true instead.
        return makeRequest(
            false,
            { webservice.getDispatchedBeaconsBasedOnSubscription(subscriptionId) }
        )
    }

    suspend fun getAllInstalledBeacons(subscriptionId: Int): ServiceResponse<List<DispatchedBeacon>> {
        return makeRequest(false, { webservice.getAllInstalledBeacons(subscriptionId) })
    }

    suspend fun getBeacons(): ServiceResponse<List<DispatchedBeacon>> {
        return makeRequest(false, { webservice.getBeacons() })
    }

    suspend fun updateBeaconBatteryStatus(jsonBody: String): ServiceResponse<Void> {
        // The caller supplies ready-made JSON text, which is passed through without any validation
        // here.
        return makeRequest(false, { webservice.updateBeaconBatteryStatus(jsonBody) })
    }

    suspend fun getRecordingBeacon(subscriptionId: Int): ServiceResponse<RecordingBeacon> {
        return makeRequest(false, { webservice.getRecordingBeacon(subscriptionId) })
    }

    suspend fun setRecordingBeacon(
        subscriptionId: Int,
        uuId: String,
        majorId: Int,
        minorId: Int,
    ): ServiceResponse<Void> {
        // The three beacon identifiers are passed as separate arguments in uuid, major, minor
        // order alongside the subscription.
        return makeRequest(false, { webservice.setRecordingBeacon(subscriptionId, uuId, majorId, minorId) })
    }
    // endregion beacon

    // region user feedback
    suspend fun sendUserFeedback(
        userName: String,
        subject: String,
        body: String,
        sentiment: String,
        dataJson: Any?,
    ): ServiceResponse<Void> {
        // The second constructor argument is always null; the other five values come straight from
        // the parameters, with dataJson allowed to be any object or null.
        val feedback = UserFeedback(
            userName,
            null,
            subject,
            body,
            sentiment,
            dataJson
        )

        // Names true explicitly, which matches the default but documents the choice for this call.
        return makeRequest(true, { webservice.sendUserFeedback(feedback) })
    }
    // endregion user feedback

    // region ayalon
    suspend fun requestAyalonOTP(
        username: String,
        phone: String,
    ): ServiceResponse<AyalonOTPRequestResult> {
        return makeRequest(false, {
            // The username and phone are wrapped into a body; the result is expected to carry
            // whatever identifies the request for authAyalon.
            webservice.requestAyalonOTP(AyalonOTPRequestBody(
                username,
                phone
            ))
        })
    }

    suspend fun authAyalon(
        username: String,
        requestId: String,
        code: String,
    ): ServiceResponse<AyalonAuthResult> {
        return makeRequest(false, {
            // The requestId and code go together with the username in one body; callers supply the
            // requestId themselves.
            webservice.authAyalon(AyalonAuthBody(
                username,
                requestId,
                code
            ))
        })
    }

    suspend fun getFamily(
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<List<FamilyMember>> {
        // The three cache flags are forwarded unchanged as separate API arguments; this object
        // does no caching itself.
        return makeRequest(
            apiCall = {
                webservice.getFamily(
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    suspend fun getProfileImage(userName: String): ServiceResponse<ResponseBody> {
        // Returns the raw ResponseBody, so the caller reads and closes the stream itself.
        return makeRequest(apiCall = { webservice.getProfileImage(userName) })
    }

    suspend fun getDrivingSummary(
        dateRangeSpan: DateRangeSpan,
        clientDate: DateTime?,
        startDate: DateTime?,
        endDate: DateTime?,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<DrivingSummary> {
        // The vehicle comes from the stored selected vehicle id in PreferencesHelper, not from a
        // parameter, so changing the selection changes which vehicle is summarised.
        val builder = QueryParamsBuilder()
        // Unlike getFeedback, the client time here is the caller's clientDate instead of the
        // current time, and the date range is always set regardless of span.
        val query = builder
            .pvu(PreferencesHelper.getInstance().selectedVehicleId)
            .span(dateRangeSpan)
            .clientDateTime(clientDate)
            .sortKeyDateRange(startDate, endDate)
        // build() runs inside the lambda, so the map is produced from the builder's current state
        // each time makeRequest invokes apiCall.
        return makeRequest(
            apiCall = { webservice.getDrivingSummary(
                query.build(),
                saveResponseInCache,
                useOfflineCache,
                invalidateCache
            ) }
        )
    }

    suspend fun getFeedback(
        dateRangeSpan: DateRangeSpan?,
        startDate: DateTime?,
        endDate: DateTime?,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<ResultList<DrivingFeedback>> {
        val builder = QueryParamsBuilder()
        // The current client time is stamped when the builder is set up here, not when the lambda
        // later runs.
        val query = builder
            .pvu(PreferencesHelper.getInstance().selectedVehicleId)
            .clientDateTimeNow()
            .span(dateRangeSpan)
        // The explicit dates are applied only for the Custom span; for any other span startDate
        // and endDate are ignored.
        if (dateRangeSpan == DateRangeSpan.Custom) {
            query.sortKeyDateRange(startDate, endDate)
        }
        return makeRequest(
            apiCall = {
                webservice.getFeedback(
                    query.build(),
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    suspend fun getAnalyticsExpressions(
        startDate: DateTime?,
        endDate: DateTime?,
        userId: Int? = null,
        subscription: Int? = null,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<ResultList<AnalyticsExpression>> {
        // Each analytics query starts with the current client time and the sort-key date range,
        // then adds user and subscription only when they are non-null.
        val builder = QueryParamsBuilder()

        val query = builder
            .clientDateTimeNow()
            .sortKeyDateRange(startDate, endDate)
        // Omitting userId leaves the parameter out entirely instead of sending a null value.
        if (null != userId) {
            query.userId(userId)
        }
        if (null != subscription) {
            // The subscription is passed through string interpolation, so 15 becomes "15".
            query.subscription("$subscription")
        }

        return makeRequest(
            apiCall = {
                webservice.getAnalyticsExpressions(
                    query.build(),
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    /**
     * Built the same way as getAnalyticsExpressions: current client time, date range, then
     * optional user and subscription.
     */
    suspend fun getAnalyticsVariables(
        startDate: DateTime?,
        endDate: DateTime?,
        userId: Int? = null,
        subscription: Int? = null,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<ResultList<AnalyticsExpression>> {
        val builder = QueryParamsBuilder()
        val query = builder
            .clientDateTimeNow()
            .sortKeyDateRange(startDate, endDate)
        if (null != userId) {
            query.userId(userId)
        }
        if (null != subscription) {
            query.subscription("$subscription")
        }

        return makeRequest(
            apiCall = {
                webservice.getAnalyticsVariables(
                    query.build(),
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    /**
     * Same query construction as the other analytics calls; only the API method it calls differs.
     */
    suspend fun getAnalyticsTripExpressions(
        startDate: DateTime?,
        endDate: DateTime?,
        userId: Int? = null,
        subscription: Int? = null,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<ResultList<AnalyticsExpression>> {
        val builder = QueryParamsBuilder()
        val query = builder
            .clientDateTimeNow()
            .sortKeyDateRange(startDate, endDate)
        if (null != userId) {
            query.userId(userId)
        }
        if (null != subscription) {
            query.subscription("$subscription")
        }

        return makeRequest(
            apiCall = {
                webservice.getAnalyticsTripExpressions(
                    query.build(),
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    /**
     * Same builder steps as above, returning a single AnalyticsScore instead of a list.
     */
    suspend fun getAnalyticsScore(
        startDate: DateTime?,
        endDate: DateTime?,
        userId: Int?,
        subscription: Int?,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<AnalyticsScore> {
        val builder = QueryParamsBuilder()
        val query = builder
            .clientDateTimeNow()
            .sortKeyDateRange(startDate, endDate)
        if (null != userId) {
            query.userId(userId)
        }
        if (null != subscription) {
            query.subscription("$subscription")
        }

        return makeRequest(
            apiCall = {
                webservice.getAnalyticsScore(
                    query.build(),
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    suspend fun getAnalyticsFeedback(
        startDate: DateTime?,
        endDate: DateTime?,
        userId: Int?,
        subscription: Int?,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
        dateRangeSpan: DateRangeSpan,
    ): ServiceResponse<ResultList<DrivingFeedback>> {
        val builder = QueryParamsBuilder()
        // Builds the date range first, then client time, then the span; the span argument is
        // required here, unlike the nullable one in getFeedback.
        val query = builder
            .sortKeyDateRange(startDate, endDate)
            .clientDateTimeNow()
            .span(dateRangeSpan)
        if (null != userId) {
            query.userId(userId)
        }
        if (null != subscription) {
            query.subscription("$subscription")
        }

        return makeRequest(
            apiCall = {
                webservice.getAnalyticsFeedback(
                    query.build(),
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    suspend fun getDriverAvailability(
        userId: Int?,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean
    ): ServiceResponse<DriverAvailability> {
        // userId may be null and is forwarded as is, alongside the three cache flags.
        return makeRequest(apiCall = {
            webservice.getDriverAvailability(
                userId,
                saveResponseInCache,
                useOfflineCache,
                invalidateCache
            )
        })
    }

    suspend fun getAnalyticsScoreOverPeriod(
        userId: Int?,
        subscription: Int?,
        interval: ScoreInterval,
        startDate: DateTime,
        endDate: DateTime,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<ResultList<AnalyticsScoreItem>> {
        // Monthly maps to 2, Weekly to 1, and every other interval falls through to 0; the same
        // mapping appears in the two methods that follow, so a change must be made in all three.
        val resultPeriod = when (interval) {
            ScoreInterval.Monthly -> 2
            ScoreInterval.Weekly -> 1
            else -> 0
        }
        // Joda formats with the DateTime's own time zone, so only the calendar day is sent and the
        // time of day is dropped.
        val start = startDate.toString("yyyy-MM-dd")
        val end = endDate.toString("yyyy-MM-dd")
        return makeRequest(
            apiCall = {
                webservice.getAnalyticsScoreOverPeriod(
                    userId,
                    subscription,
                    resultPeriod,
                    start,
                    end,
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    suspend fun getAnalyticsVariablesOverPeriod(
        userId: Int?,
        subscription: Int?,
        interval: ScoreInterval,
        startDate: DateTime,
        endDate: DateTime,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<ResultList<AnalyticsVariableItem>> {
        // Same interval mapping as getAnalyticsScoreOverPeriod: Monthly 2, Weekly 1, others 0.
        val resultPeriod = when (interval) {
            ScoreInterval.Monthly -> 2
            ScoreInterval.Weekly -> 1
            else -> 0
        }
        // Days are formatted as yyyy-MM-dd in each DateTime's own zone, as in the score variant.
        val start = startDate.toString("yyyy-MM-dd")
        val end = endDate.toString("yyyy-MM-dd")

        return makeRequest(
            apiCall = {
                webservice.getAnalyticsVariablesOverPeriod(
                    userId,
                    subscription,
                    resultPeriod,
                    start,
                    end,
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }

    suspend fun getAnalyticsExpressionsOverPeriod(
        userId: Int?,
        subscription: Int?,
        interval: ScoreInterval,
        startDate: DateTime,
        endDate: DateTime,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<ResultList<AnalyticsExpressionItem>> {
        // Same interval mapping as the two methods above; keep all three in step.
        val resultPeriod = when (interval) {
            ScoreInterval.Monthly -> 2
            ScoreInterval.Weekly -> 1
            else -> 0
        }
        // The same day-only formatting as the other over-period calls.
        val start = startDate.toString("yyyy-MM-dd")
        val end = endDate.toString("yyyy-MM-dd")

        return makeRequest(
            apiCall = {
                webservice.getAnalyticsExpressionsOverPeriod(
                    userId,
                    subscription,
                    resultPeriod,
                    start,
                    end,
                    saveResponseInCache,
                    useOfflineCache,
                    invalidateCache
                )
            }
        )
    }
    // endregion driving feedback

    //region quantigo

    suspend fun getQuantigoUserVouchers(): ServiceResponse<List<QuantigoUserVouchersResponse>> {
        // The not-null assertion throws if getQuantiGoApiConfig returns null, so every Quantigo
        // call needs that config available first; the path is appended directly to baseUrl, so
        // baseUrl needs a trailing slash.
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/voucher/my"
        // The token is read from BasePortalApi when the lambda runs, while the URL was fixed
        // before makeRequest was called.
        return makeRequest(apiCall = { webservice.getQuantigoUserVouchers(BasePortalApi.quantigoStoredToken, url) })
    }

    suspend fun getQuantigoMarketplaces(): ServiceResponse<List<QuantigoMarketplacesResponse>> {
        // Same pattern as the voucher call: base URL plus a fixed path, with the stored token
        // supplied at call time.
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/marketplaces"
        return makeRequest(apiCall = { webservice.getQuantigoMarketplaces(BasePortalApi.quantigoStoredToken, url) })
    }

    suspend fun getQuantigoAllPublications(): ServiceResponse<List<QuantigoMarketplacePublicationsResponse>>  {
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/marketplace-publications"
        return makeRequest(apiCall = { webservice.getQuantigoAllPublications(BasePortalApi.quantigoStoredToken, url) })
    }

    suspend fun getQuantigoMarketplacePublications(marketplaceId: String): ServiceResponse<List<QuantigoMarketplacePublicationsResponse>> {
        // The marketplace id is inserted into the path as given, with no encoding applied here.
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/V2/marketplace/$marketplaceId/publications"
        return makeRequest(apiCall = { webservice.getQuantigoMarketplacePublications(BasePortalApi.quantigoStoredToken, url) })
    }

    suspend fun getQuantigoOfferingMetadata(offeringId: String): ServiceResponse<QuantigoOfferingMetadataResponse> {
        // The offering id goes into the last path segment; a blank id produces a URL ending in a
        // slash.
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/offeringmetadata/$offeringId"
        return makeRequest(apiCall = { webservice.getQuantigoOfferingMetadata(BasePortalApi.quantigoStoredToken, url) })
    }

    suspend fun getQuantigoMarketplaceBalance(ownerTenantId: String): ServiceResponse<QuantigoMarketplaceBalance> {
        // The owner tenant id is placed between currency-owner and customer-balance in the path.
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/currency-owner/$ownerTenantId/customer-balance"
        return makeRequest(apiCall = { webservice.getQuantigoMarketplaceBalance(BasePortalApi.quantigoStoredToken, url) })
        }

    suspend fun buyQuantigoPublication(publicationId: String): ServiceResponse<QuantigoPublicationBuyResponse> {
        // Performs the purchase via the buy path for the given publication, with the stored token
        // supplied when the lambda runs.
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/publication/$publicationId/buy"
        return makeRequest(apiCall = { webservice.buyQuantigoPublication(BasePortalApi.quantigoStoredToken, url) })
    }

    suspend fun getQuantigoMarketplaceStats(marketplaceId: String): ServiceResponse<QuantigoMarketplaceStats> {
        // The marketplace id sits in the middle of the statistics path, before customer-summary.
        val url = "${BasePortalApi.getQuantiGoApiConfig()!!.baseUrl}mobile/statistics/marketplace/$marketplaceId/customer-summary"
        return makeRequest(apiCall = { webservice.getQuantigoMarketplaceStats(BasePortalApi.quantigoStoredToken, url) })
    }

    //endregion quantigo

    //region beacon

    suspend fun getAvailableAccessoryBeacons(subscriptionId: Int): ServiceResponse<List<AccessoryBeacon>> {
        // This region keeps the default flag true, unlike the earlier beacon region.
        return makeRequest(apiCall = { webservice.getAvailableAccessoryBeacons(
            subscriptionId
        ) })
    }

    suspend fun linkAccessoryBeacon(subscriptionId: Int, beacon: AccessoryBeacon): ServiceResponse<Void> {
        // The beacon object is passed to the API method as it is; how it is serialised depends on
        // the converter built with the adapter map from createWebservice.
        return makeRequest(apiCall = { webservice.linkAccessoryBeacon(
            subscriptionId, beacon
        ) })
    }

    suspend fun unlinkAccessoryBeacon(subscriptionId: Int): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.unlinkAccessoryBeacon(
            subscriptionId
        ) })
    }

    suspend fun getAccessoryBeacon(
        subscriptionId: Int,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean,
    ): ServiceResponse<AccessoryBeacon> {
        // The three cache flags are forwarded unchanged, as in the other cached reads.
        return makeRequest(apiCall = {
            webservice.getAccessoryBeacon(
                subscriptionId,
                saveResponseInCache,
                useOfflineCache,
                invalidateCache
            )
        })
    }

    //endregion beacon

    //region gzone

    suspend fun getGZoneRounds(startDate: DateTime?, endDate: DateTime?, subscriptionId: Int?, userId: Int?, saveResponseInCache: Boolean, useOfflineCache: Boolean, invalidateCache: Boolean): ServiceResponse<List<GZoneRound>> {
        // The round start range always goes in under startOnFrom and startOnTo, while subscription
        // and userId are added only when non-null.
        val query = hashMapOf<String, String>()
        // Joda DateTime.toString gives ISO-8601 text including the zone offset.
        query.put("startOnFrom", startDate.toString())
        query.put("startOnTo", endDate.toString())
        if (null != subscriptionId) {
            query.put("subscription", subscriptionId.toString())
        }
        if (null != userId) {
            query.put("userId", userId.toString())
        }
        // The HashMap becomes the query argument, passed together with the cache flags.
        return makeRequest(apiCall = { webservice.getGZoneRounds(
            query,
            saveResponseInCache,
            useOfflineCache,
            invalidateCache
        ) })
    }

    suspend fun getGZoneNotification(notificationId: Int): ServiceResponse<GZoneNotification> {
        // Single id lookup with the default flag true.
        return makeRequest(apiCall = { webservice.getGZoneNotification(
            notificationId
        ) })
    }

    suspend fun getGZoneAllPublicPlayerGroups(): ServiceResponse<List<GZonePlayerGroup>> {
        return makeRequest(apiCall = { webservice.getGZoneAllPublicPlayerGroups() })
    }

    suspend fun addGZonePlayerToPublicGroup(groupName: String, playerName: String): ServiceResponse<Unit>  {
        // Both names are passed as given; the result type is Unit rather than Void, so the same
        // flag-and-error handling applies but the result carries no body.
        return makeRequest(apiCall = { webservice.addGZonePlayerToPublicGroup(
            groupName, playerName
        ) })
    }

    suspend fun removeGZonePlayerFromPublicGroup(groupName: String, playerName: String): ServiceResponse<Unit>  {
        return makeRequest(apiCall = { webservice.removeGZonePlayerFromPublicGroup(
            groupName, playerName
        ) })
    }

    suspend fun getGZonePlayerGroups(
        playerName: String,
        isPrivate: Boolean
    ): ServiceResponse<List<GZonePlayerGroup>> {
        // isPrivate picks between private and public groups for the given player.
        return makeRequest(apiCall = { webservice.getGZonePlayerGroups(
            playerName,
            isPrivate
        ) })
    }

    suspend fun getGZoneLeaderboardPlayerRank(playerName: String, leaderboardName: String, startOn: DateTime?, rankFrom: Int?, rankTo: Int?): ServiceResponse<GZoneLeaderboardPlayerRank> {
        // The date and both rank bounds are nullable and forwarded unchanged, so callers can leave
        // any of them unset.
        return makeRequest(apiCall = { webservice.getGZoneLeaderboardPlayerRank(
            playerName, leaderboardName, startOn, rankFrom, rankTo
        ) })
    }

    suspend fun getGZoneLeaderboardPublicGroupPlayerRank(
        leaderboardName: String,
        groupName: String,
        startOn: DateTime?
    ): ServiceResponse<List<GZoneLeaderboardPlayerRank>> {
        // Returns a list of ranks for the whole public group, whereas the private-group variant
        // returns a single rank for one player.
        return makeRequest(apiCall = { webservice.getGZoneLeaderboardPublicGroupPlayerRank(
            leaderboardName, groupName, startOn
        ) })
    }

    suspend fun getGZoneLeaderboardPrivateGroupPlayerRank(
        playerName: String,
        leaderboardName: String,
        groupName: String,
        startOn: DateTime?
    ): ServiceResponse<GZoneLeaderboardPlayerRank> {
        return makeRequest(apiCall = { webservice.getGZoneLeaderboardPrivateGroupPlayerRank(
            playerName, leaderboardName, groupName, startOn
        ) })
    }

    suspend fun getGZoneLeaderboardRounds(playerName: String, createdOnFrom: DateTime?, createdOnTo: DateTime?, startOnFrom: DateTime?, startOnTo: DateTime?): ServiceResponse<List<GZoneRound>> {
        // Four optional bounds, two on creation time and two on start time, are forwarded in that
        // order; leaderboard and player rounds take the same arguments.
        return makeRequest(apiCall = { webservice.getGZoneLeaderboardRounds(
            playerName, createdOnFrom, createdOnTo, startOnFrom, startOnTo
        ) })
    }

    suspend fun getGZonePlayerRounds(playerName: String, createdOnFrom: DateTime?, createdOnTo: DateTime?, startOnFrom: DateTime?, startOnTo: DateTime?): ServiceResponse<List<GZoneRound>> {
        return makeRequest(apiCall = { webservice.getGZonePlayerRounds(
            playerName, createdOnFrom, createdOnTo, startOnFrom, startOnTo
        ) })
    }

    suspend fun getGZonePlayerGames(playerName: String): ServiceResponse<List<GZoneGame>> {
        return makeRequest(apiCall = { webservice.getGZonePlayerGames(
            playerName
        ) })
    }

    suspend fun getGZonePlayer(playerName: String): ServiceResponse<GZonePlayer> {
        return makeRequest(apiCall = { webservice.getGZonePlayer(
            playerName
        ) })
    }

    suspend fun getGZoneLevels(): ServiceResponse<List<GZoneExperienceLevel>> {
        return makeRequest(apiCall = { webservice.getGZoneLevels() })
    }

    /**
     * The response is a plain array of strings.
     */
    suspend fun getGZonePlayerSource(): ServiceResponse<Array<String>> {
        return makeRequest(apiCall = { webservice.getGZonePlayerSource() })
    }

    //endregion gzone

    //region notifications

    suspend fun getActiveNotifications(types: List<String>): ServiceResponse<List<Notification>> {
        val query = hashMapOf<String, String>()
        // An empty types list leaves the map empty, so no notificationTypes parameter is sent; for
        // ["a","b"] the value is a,b.
        if (types.isNotEmpty()) {
            query.put("notificationTypes", types.joinToString(","))
        }
        return makeRequest(apiCall = { webservice.getActiveNotifications(query) })
    }

    suspend fun updateNotificationsCheckTime(dateTime: DateTime?): ServiceResponse<Void> {
        // A null dateTime leaves the query empty; otherwise the date key holds Joda's ISO-8601
        // text.
        val query = hashMapOf<String, String>()
        if (null != dateTime) {
            query.put("date", dateTime.toString())
        }
        return makeRequest(apiCall = { webservice.updateNotificationsCheckTime(query) })
    }

    //endregion notifications

    suspend fun getSubscriptionInfo(subscriptionId: Int): ServiceResponse<SubscriptionInfo> {
        // Plain lookup by subscription id with the default flag true.
        return makeRequest(apiCall = { webservice.getSubscriptionInfo(subscriptionId) })
    }

    suspend fun getTenantSettingValues(settingNames: List<String>): ServiceResponse<Map<String, String>> {
        // Builds the query part of the path by hand; the question mark is added only when there is
        // at least one name.
        val urlBuilder = StringBuilder()
        if (settingNames.isNotEmpty()) {
            urlBuilder.append("?")
        }
        // Every name is written as its own settingNames entry, joined by ampersands with none
        // after the last; the names are not encoded here.
        settingNames.forEachIndexed { index, setting ->
            urlBuilder.append("settingNames=$setting")
            if (index < settingNames.size - 1)
                urlBuilder.append("&")
        }
        // Example: ["A","B"] gives v1/api/Settings?settingNames=A&settingNames=B, and an empty
        // list gives just v1/api/Settings.
        return makeRequest(apiCall = { webservice.getTenantSettingValues("v1/api/Settings" + urlBuilder) })
    }

    suspend fun getQuantigoConfig(): ServiceResponse<QuantigoConfig> {
        // Asks for exactly four fixed setting names in the same repeated-parameter form that
        // getTenantSettingValues builds.
        return makeRequest(apiCall = { webservice.getQuantigoConfig(
            "v1/api/Settings?"
                + "settingNames=QuantigoMobileApiUrl"
                + "&settingNames=QuantigoMobileClientId"
                + "&settingNames=QuantigoMobileClientSecret"
                + "&settingNames=QuantigoMobileMarketPlaceName"
        ) })
    }

    suspend fun getMProfilerConfig(): ServiceResponse<MProfilerConfig> {
        return makeRequest(apiCall = { webservice.getMProfilerConfig() })
    }

    suspend fun registerWithOtp(
        url: String,
        username: String,
        email: String,
        phone: String,
        gender: String?,
        birthYear: Int?,
        zip: String?,
        termsAcceptedDate: String,
    ): ServiceResponse<OtpRequestResult> {
        // gender, birthYear and zip may be null and are put into the body as they are; the other
        // fields are required strings.
        val body = OtpRegisterBody(
            username,
            email,
            phone,
            gender,
            birthYear,
            zip,
            termsAcceptedDate
        )
        // The URL is caller-supplied, and false is passed for repeatIfAuthorizationError, as in
        // the other two OTP calls.
        return makeRequest(false, { webservice.registerWithOtp(url, body) })
    }

    suspend fun authWithOtp(
        url: String,
        username: String,
        requestId: String,
        code: String,
    ): ServiceResponse<OtpAuthResult> {
        // Body fields follow username, requestId, code order; requestId is expected to be the one
        // from an earlier requestOtp or registerWithOtp result.
        val body = OtpAuthBody(username, requestId, code)
        return makeRequest(false, { webservice.authWithOtp(url, body) })
    }

    suspend fun requestOtp(
        url: String,
        username: String,
        phone: String,
    ): ServiceResponse<OtpRequestResult> {
        // Username and phone are wrapped in a body and posted to the caller's URL.
        val body = OtpRequestBody(username, phone)
        return makeRequest(false, { webservice.requestOtp(url, body) })
    }

    /**
     * Overloaded on the policy number's type; the Int and String versions call different API
     * methods of the same name.
     */
    suspend fun getPolicyCustomFields(policyNumber: Int): ServiceResponse<Array<PolicyCustomFieldsResponse>> {
        return makeRequest(apiCall = { webservice.getPolicyCustomFields(policyNumber) })
    }

    suspend fun getPolicyCustomFields(policyNumber: String): ServiceResponse<Array<PolicyCustomFieldsResponse>> {
        return makeRequest(apiCall = { webservice.getPolicyCustomFields(policyNumber) })
    }

    /**
     * Returns an array of statuses for the subscription, with the default flag true.
     */
    suspend fun getOrderStatuses(subscriptionId: Int): ServiceResponse<Array<OrderStatusesResponse>> {
        return makeRequest(apiCall = { webservice.getOrderStatuses(subscriptionId) })
    }

    suspend fun verifyRegistrationEmail(body: VerifyRegistrationEmailBody): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.verifyRegistrationEmail(body) })
    }

    suspend fun updateChecklist(subscriptionId: Int, body: UpdateChecklistBody): ServiceResponse<Void> {
        // Subscription id and body go through unchanged; the lease-plan calls that follow use the
        // same form.
        return makeRequest(apiCall = { webservice.updateChecklist(subscriptionId, body) })
        }

    suspend fun updateLeaseDriver(subscriptionId: Int, body: UpdateDriverBody): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.updateLeaseDriver(subscriptionId, body) })
    }

    suspend fun updateLeasePlanOdometer(subscriptionId: Int, odometerRequestBody: OdometerRequestBody): ServiceResponse<SupplierTypeResponse> {
        // The odometer update returns a SupplierTypeResponse, not Void, so callers can read the
        // server's reply.
        return makeRequest(apiCall = { webservice.updateLeasePlanOdometer(subscriptionId, odometerRequestBody) })
    }

    suspend fun getClosestWorkshopByZipCode(body: WorkshopFindByZipCodeBody): ServiceResponse<WorkshopResponse> {
        // The three closest-workshop lookups differ only in the body type that selects the search
        // mode.
        return makeRequest(apiCall = { webservice.getClosestWorkshopByZipCode(body) })
        }

    suspend fun getClosestWorkshopByLocation(body: WorkshopFindByLocationBody): ServiceResponse<WorkshopResponse> {
        return makeRequest(apiCall = { webservice.getClosestWorkshopByLocation(body) })
        }

    suspend fun getClosestWorkshopByAddress(body: WorkshopFindByAddressBody): ServiceResponse<WorkshopResponse> {
        return makeRequest(apiCall = { webservice.getClosestWorkshopByAddress(body) })
    }

    suspend fun requestMaintenance(subscriptionId: Int, body: RequestMaintenanceBody): ServiceResponse<RequestMaintenanceResponse> {
        // Returns a RequestMaintenanceResponse that the caller reads from the result.
        return makeRequest(apiCall = { webservice.requestMaintenance(subscriptionId, body) })
        }

    suspend fun authWithSocialMediaMsigRetail(body: MsigRetailSocialMediaAuthBody): ServiceResponse<MsigRetailAuthResult> {
        // Social-media and credential logins return the same MsigRetailAuthResult type, and both
        // use the default flag true.
        return makeRequest(apiCall = { webservice.authWithSocialMediaMsigRetail(body) })
    }

    suspend fun authMsigRetail(body: MsigRetailAuthBody): ServiceResponse<MsigRetailAuthResult> {
        return makeRequest(apiCall = { webservice.authMsigRetail(body) })
    }

    suspend fun registerTryg(body: TrygRegistrationBody): ServiceResponse<TrygRegistrationBody>  {
        // The response is typed as the same TrygRegistrationBody that was sent.
        return makeRequest(apiCall = { webservice.registerTryg(body) })
    }

    suspend fun getConsentDefinitions(name: String): ServiceResponse<ConsentResult> {
        // The name is passed through; definitions and definition details are separate calls with
        // different result shapes.
        return makeRequest(apiCall = { webservice.getConsentDefinitions(name) })
    }

    suspend fun getConsentDefinitionDetails(name: String): ServiceResponse<List<ConsentDetailsResult>> {
        return makeRequest(apiCall = { webservice.getConsentDefinitionDetails(name) })
    }

    suspend fun getUnconsentedConsentDefinition(name: String): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.getUnconsentedConsentDefinition(name) })
    }

    suspend fun setConsent(name: String): ServiceResponse<Void> {
        // Overloaded with the ConsentSetBody version further down; this one builds SetConsentBody
        // from a bare name.
        val body = SetConsentBody(name)
        return makeRequest(apiCall = { webservice.setConsent(body) })
    }

    suspend fun revokeConsent(name: String): ServiceResponse<Void> {
        // Uses the same SetConsentBody shape as setConsent, sent to the revoke call.
        val body = SetConsentBody(name)
        return makeRequest(apiCall = { webservice.revokeConsent(body) })
    }

    suspend fun sendTrygCode(code: String): ServiceResponse<Void> {
        // The code string is wrapped in a single-field body.
        val body = TrygSendCodeBody(code)
        return makeRequest(apiCall = { webservice.sendTrygCode(body) })
    }

    suspend fun requestContact(name: String, phone: String): ServiceResponse<Void> {
        // Name and phone are wrapped together in one body.
        val body = TrygRequestContactBody(name, phone)
        return makeRequest(apiCall = { webservice.requestContact(body) })
    }

    suspend fun updateTrygEmail(email: String): ServiceResponse<Void> {
        // The new email is wrapped in its own body type; remindTrygUsername does the same with its
        // own type.
        val body = TrygUpdateEmail(email)
        return makeRequest(apiCall = { webservice.updateTrygEmail(body) })
    }

    suspend fun remindTrygUsername(email: String): ServiceResponse<Void> {
        val body = TrygRemindUsername(email)
        return makeRequest(apiCall = { webservice.remindTrygUsername(body) })
    }

    suspend fun postSomething(
        url: String,
        isAuthorized: Boolean,
        params: Map<String, String>?,
        body: Any?,
        repeatIfAuthorizationError: Boolean,
    ): ServiceResponse<String> {
        // When isAuthorized is true the extra query holds UseAuthToken=true; otherwise it is
        // empty, and it is sent as a map separate from the caller's params.
        val query: Map<String, String> = if (isAuthorized) {
            mapOf(
                "UseAuthToken" to "true"
            )
        } else {
            mapOf()
        }

        // The caller chooses repeatIfAuthorizationError here, and the reply is kept as a raw
        // String.
        return makeRequest(repeatIfAuthorizationError, {webservice.postSomething(url, query, params, body)})
    }

    suspend fun getSomething(
        url: String,
        isAuthorized: Boolean,
        params: Map<String, String>?,
        repeatIfAuthorizationError: Boolean,
    ): ServiceResponse<String> {
        // Same UseAuthToken rule as postSomething, without a body.
        val query: Map<String, String> = if (isAuthorized) {
            mapOf(
                "UseAuthToken" to "true"
            )
        } else {
            mapOf()
        }

        // params may be null and is forwarded as is next to the auth query map.
        return makeRequest(repeatIfAuthorizationError, {webservice.getSomething(url, query, params)})
    }

    /**
     * getConsents and getConsentedConsents share the ConsentsResponse list type and differ only in
     * the API method they call.
     */
    suspend fun getConsents(): ServiceResponse<List<ConsentsResponse>> {
        return makeRequest(apiCall = { webservice.getConsents() })
    }

    suspend fun getConsentedConsents(): ServiceResponse<List<ConsentsResponse>> {
        return makeRequest(apiCall = { webservice.getConsentedConsents() })
    }

    /**
     * Overload of setConsent(name); Kotlin picks this one when given a ConsentSetBody, which is
     * passed through untouched.
     */
    suspend fun setConsent(body: ConsentSetBody): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.setConsent(body) })
    }

    /**
     * Overload of revokeConsent(name) taking a ready-made ConsentSetBody.
     */
    suspend fun revokeConsent(body: ConsentSetBody): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.revokeConsent(body) })
    }

    suspend fun getTrygCustomerInfo(): ServiceResponse<TrygCustomerInfoResult> {
        return makeRequest(apiCall = { webservice.getTrygCustomerInfo() })
    }

    suspend fun getTrygCustomerAddress(): ServiceResponse<TrygCustomerAddressResult> {
        return makeRequest(apiCall = { webservice.getTrygCustomerAddress() })
    }

    suspend fun requestConversion(body: TrygRequestConvesionBody): ServiceResponse<TrygConversionResult> {
        // The body type name is used exactly as declared; the result is a TrygConversionResult.
        return makeRequest(apiCall = { webservice.requestConversion(body) })
    }

    suspend fun trygPairBeacon(policyNumber: String, beaconId: String): ServiceResponse<Void> {
        // Policy number and beacon id are combined into one pairing body.
        val body = TrygPairBeaconBody(policyNumber, beaconId)
        return makeRequest(apiCall = { webservice.trygPairBeacon(body) })
    }

    suspend fun terminatePolicy(policyNumber: String): ServiceResponse<Void> {
        // The policy number is passed on unchanged with the default flag true.
        return makeRequest(apiCall = { webservice.terminatePolicy(policyNumber) })
    }

    suspend fun getLastKnownPosition(
        pvu: String,
    ): ServiceResponse<UnitLocation> {
        // Uses the String overload of pvu, so here the vehicle comes from the argument, not from
        // the stored selection used by getDrivingSummary.
        val builder = QueryParamsBuilder()
        val query = builder
            .pvu(pvu)
        // The built map is produced inside the lambda, as in the other builder-based calls.
        return makeRequest(apiCall = { webservice.getLastKnownPosition(query.build()) })
    }

    suspend fun getTrygFeaturesAvailability(): ServiceResponse<TrygFeatureAvailabilityResult> {
        return makeRequest(apiCall = { webservice.getTrygFeaturesAvailability() })
    }

    suspend fun createSocialConnection(createSocialConnectionRequest: CreateSocialConnectionRequest): ServiceResponse<SocialConnection> {
        // Returns the created SocialConnection so the caller gets what the server stored.
        return makeRequest(apiCall = { webservice.createSocialConnection(createSocialConnectionRequest) })
    }

    suspend fun getReceivedSocialConnections(pendingOnly: Boolean): ServiceResponse<List<SocialConnection>> {
        // pendingOnly is forwarded as is to limit the received list.
        return makeRequest(apiCall = { webservice.getReceivedSocialConnections(pendingOnly) })
    }

    suspend fun getActiveSocialConnections(): ServiceResponse<List<SocialConnection>> {
        return makeRequest(apiCall = { webservice.getActiveSocialConnections() })
    }

    suspend fun deactivateSocialConnection(id: Int): ServiceResponse<Void> {
        // Deactivate, accept and reject all take only the connection id and return Void.
        return makeRequest(apiCall = { webservice.deactivateSocialConnection(id) })
    }

    suspend fun acceptSocialConnection(id: Int): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.acceptSocialConnection(id) })
    }

    suspend fun rejectSocialConnection(id: Int): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.rejectSocialConnection(id) })
    }

    suspend fun setUserAvatarKey(setUserAvatarBody: SetUserAvatarBody): ServiceResponse<User>  {
        // Setting the key returns the updated User, while deleting returns Void.
        return makeRequest(apiCall = { webservice.setUserAvatarKey(setUserAvatarBody) })
    }

    suspend fun deleteUserAvatarKey(): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.deleteUserAvatarKey() })
    }

    suspend fun getUserAvatarKey(userId: Int): ServiceResponse<AvatarKey>  {
        // Looks up any user's avatar key by id, not only the current user's.
        return makeRequest(apiCall = { webservice.getUserAvatarKey(userId) })
    }

    suspend fun firmwareUpdateAvailable(
        hardware: String,
        manufacturer: String,
        firmware: String,
    ): ServiceResponse<Firmware> {
        // The three strings are sent in hardware, manufacturer, firmware order; the same order is
        // used by downloadFirmwareFile.
        return makeRequest(apiCall = { webservice.firmwareUpdateAvailable(hardware, manufacturer, firmware) })
    }

    suspend fun requestGDPRChangeData(requestGDPRDataChangeBody: RequestGDPRDataChangeBody): ServiceResponse<Void> {
        // Change and copy requests take caller-built bodies, while requestGDPRDeleteData takes no
        // arguments.
        return makeRequest(apiCall = { webservice.requestGDPRChangeData(requestGDPRDataChangeBody) })
    }

    suspend fun requestGDPRDataCopy(requestGDPRDataCopyBody: RequestGDPRDataCopyBody): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.requestGDPRDataCopy(requestGDPRDataCopyBody) })
    }

    suspend fun requestGDPRDeleteData(): ServiceResponse<Void> {
        return makeRequest(apiCall = { webservice.requestGDPRDeleteData() })
    }

    suspend fun downloadFirmwareFile(hardware: String, manufacturer: String, firmware: String): ServiceResponse<ResponseBody> {
        // Returns the raw ResponseBody of the firmware file; the caller must read and close it.
        return makeRequest(apiCall = { webservice.downloadFirmwareFile(hardware, manufacturer, firmware) })
    }

    suspend fun updateBeaconFirmware(subscriptionId: Int, accessoryBeacon: AccessoryBeacon): ServiceResponse<Void> {
        // A new Gson has no custom adapters, so the beacon is serialised by Gson's default
        // reflection rather than the AccessoryBeaconTypeAdapter registered in createWebservice.
        val json = Gson().toJson(accessoryBeacon, AccessoryBeacon::class.java) ?: ""
        // The JSON text, not the object, is handed to the API method together with the
        // subscription id.
        return makeRequest(apiCall = { webservice.updateBeaconFirmware(subscriptionId, json) })
    }
}
