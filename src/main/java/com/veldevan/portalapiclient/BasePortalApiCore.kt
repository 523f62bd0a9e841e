/*
 * Holds the portal API session state and builds the Retrofit service that every request method
 * here calls through makeRequest. makeRequest turns each HTTP outcome into a ServiceResponse error
 * code. On a 401 or 403 it logs in again with the stored credentials, refreshes the QuantiGo token
 * when one is configured, and retries once. Login runs standardAuth, then retrieveUserToken, then
 * getUser, which posts the user to LiveData, persists user settings, caches vehicles, selects a
 * default vehicle and registers an observer. init must run before any request, because appContext,
 * portalApiConfig and webservice are lateinit.
 */
package com.veldevan.portalapiclient

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.veldevan.common.models.BatchResponse
import com.veldevan.common.models.Contacts
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.common.models.PortalTrip
import com.veldevan.portalapiclient.db.UserVehicleRepository
import com.veldevan.portalapiclient.gson.DateTimeTypeAdapter
import com.veldevan.portalapiclient.gson.DateTypeAdapter
import com.veldevan.portalapiclient.models.AuthToken
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoTokenResponse

import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.joda.time.DateTime

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object BasePortalApiCore {

    /**
     * Prepended to raw tokens before they are stored; getQuantigoToken later splits on the space
     * and takes the last part to recover the raw token.
     */
    private const val TOKEN_PREFIX = "Bearer "
    /**
     * getAuthToken reads the stored token from preferences, not this field; setAuthToken writes
     * both.
     */
    private var authToken = PreferencesHelper.getInstance().token
    private var quantigoToken = PreferencesHelper.getInstance().quantigoToken
    /**
     * Set to null by logout. getUser reads it to decide whether a failure should broadcast a
     * logout, which it does only when no user has been loaded yet.
     */
    val insuredPerson = MutableLiveData<InsuredPerson>()
    val selectedVehicle = MutableLiveData<InsuredVehicle>()
    /**
     * Assigned in getUser before the observer below is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userContacts: Contacts
    var quantiGoApiConfig: QuantiGoApiConfig? = null
        private set

    val quantigoStoredToken: String
        get() = quantigoToken

    /**
     * Hands every posted person, together with the current stored token and contacts, to the rest
     * client core; getUser registers it with observeForever.
     */
    internal val portalApiClientSupport: Observer<InsuredPerson> = Observer { person ->
        val restClient = BasePortalApiClient.getInstance()
        val clientSupport = restClient.restClientCore
        clientSupport.setUserData(getAuthToken(), person, userContacts)
    }

    /**
     * An empty value stores an empty string rather than a bare prefix, e.g. "abc" becomes "Bearer
     * abc" but "" stays "".
     */
    private fun setQuantigoToken(value: String) {
        quantigoToken = if (value.isNotEmpty()) "$TOKEN_PREFIX$value" else ""
        PreferencesHelper.getInstance().storeQuantigoToken(quantigoToken)
    }

    private lateinit var appContext: Context
    private lateinit var portalApiConfig: PortalApiConfig
    internal lateinit var webservice: BasePortalApiMethods

    /**
     * Must be called before createWebservice or any request. A null quantiGoConfig means
     * re-authentication skips the QuantiGo token refresh.
     */
    fun init(applicationContext: Context, config: PortalApiConfig, quantiGoConfig: QuantiGoApiConfig? = null) {
        appContext = applicationContext
        portalApiConfig = config
        BasePortalApiCore.quantiGoApiConfig = quantiGoConfig

        webservice = createWebservice(BasePortalApiMethods::class.java)
    }

    /**
     * Returns the prefixed value, e.g. "Bearer abc", or an empty string after logout; isLoggedIn
     * and getQuantigoToken depend on that form.
     */
    internal fun getAuthToken(): String = PreferencesHelper.getInstance().token

    private fun setAuthToken(value: String) {
        authToken = if (value.isNotEmpty()) "$TOKEN_PREFIX$value" else ""
        PreferencesHelper.getInstance().storeToken(authToken)
    }

    /**
     * The Date and DateTime adapters are registered first, so an entry in typeAdapters for the
     * same type overwrites them, since GsonBuilder keeps the last registration per type.
     */
    fun <T> createWebservice(clazz: Class<T>, typeAdapters: Map<Type, Any> = emptyMap()): T {
        val gsonBuilder = GsonBuilder().registerTypeAdapter(
            Date::class.java,
            DateTypeAdapter()
        )
            .registerTypeAdapter(
                DateTime::class.java,
                DateTimeTypeAdapter()
            )
        typeAdapters.forEach { (type, typeAdapter) ->
            gsonBuilder.registerTypeAdapter(type, typeAdapter)
        }
        val gson = gsonBuilder.create()

        // ScalarsConverterFactory comes before Gson because Retrofit tries converters in order.
        // String bodies such as the batch JSON therefore go out as plain text instead of being
        // re-encoded as a JSON string.
        return Retrofit.Builder()
            .baseUrl(portalApiConfig.baseUrl)
            .client(configureHttpClient(appContext, portalApiConfig.appId, portalApiConfig.versionName))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(clazz)
    }

    /**
     * Builds a fresh client and cache on each call, so reconfigure also replaces the interceptors
     * with ones carrying the new appId and versionName.
     */
    private fun configureHttpClient(
        context: Context,
        appId: String,
        versionName: String
    ): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // HEADERS logs request and response lines and headers but no bodies, and the Authorization
        // value is masked in that log.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.redactHeader("Authorization")

        val responseCache = File(context.applicationContext.cacheDir, "responses")
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        val cacheSize = 10 * 1024 * 1024L // 10 MB
        val cache = Cache(responseCache, cacheSize)

        // 28 days = 2,419,200 seconds and 30 minutes = 1,800 seconds, handed to the cache
        // interceptors below.
        val maxAgeInSeconds = TimeUnit.DAYS.toSeconds(28)
        val maxStaleInSeconds = TimeUnit.MINUTES.toSeconds(30)

        // Lets network responses be kept in the HTTP cache
        val networkCacheInterceptor = BasePortalApiCoreConfigureHttpClientInlinedInvokeClosure(maxStaleInSeconds)
        // Falls back to cached responses while offline
        val responseCacheInterceptor = BasePortalApiCoreConfigureHttpClientInlinedInvokeClosure2(cache, context, maxAgeInSeconds)
        // Identifies the calling app on every request
        val headersInterceptor = BasePortalApiCoreConfigureHttpClientInlinedInvokeClosure3(appId, versionName)

        // Application interceptors run in the order added, so logging sees the headers added by
        // headersInterceptor. The network interceptor runs only for requests that actually reach
        // the network.
        return OkHttpClient.Builder()
            .cache(cache)
            .addNetworkInterceptor(networkCacheInterceptor)
            .addInterceptor(responseCacheInterceptor)
            .addInterceptor(headersInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(120L, TimeUnit.SECONDS)
            .readTimeout(120L, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Keeps appContext and the QuantiGo config. Only webservice is rebuilt; services built earlier
     * through createWebservice keep the old base URL and client.
     */
    fun reconfigure(config: PortalApiConfig) {
        portalApiConfig = config
        webservice = createWebservice(BasePortalApiMethods::class.java)
    }

    /**
     * Outcomes: a success gives the body and a cached flag. With no connection, a failed response
     * returns NO_INTERNET_CONNECTION with no message. A 401 or 403 is retried through
     * repeatAuthAndRequest when allowed. Other errors go through the extractors. A thrown
     * exception becomes CANCELED, NO_INTERNET_CONNECTION or UNKNOWN_SERVICE_ERROR.
     */
    suspend fun <T> makeRequest(
        repeatIfAuthorizationError: Boolean = true,
        errorExtractor: ServiceErrorExtractor?,
        apiCall: suspend () -> Response<T>
    ): ServiceResponse<T> {
        var tempResponse: Response<T>
        var serviceResponse: ServiceResponse<T>
        // Stays 0 when apiCall throws before a response exists, and that keeps the listener from
        // being notified.
        var httpResponseCode = 0
        var url = ""
        try {
            tempResponse = apiCall()
            httpResponseCode = tempResponse.code()
            url = tempResponse.raw().request.url.toString()
            // Measured from when the request was sent until now, so it also covers body
            // conversion.
            val requestDuration = System.currentTimeMillis() - tempResponse.raw().sentRequestAtMillis
            Timber.i("Response URL: $url code: $httpResponseCode ($requestDuration ms)")
            Timber.i("x-requestId: ${tempResponse.headers().get("x-requestid")}")

            if (tempResponse.isSuccessful) {
                val body: T? = if (null == tempResponse.body()) null else tempResponse.body()
                var errorCode: IServiceError? = null
                var errorMessage: String? = null
                // True only when a body exists and OkHttp served it from cache without any network
                // response, e.g. during an offline fallback.
                val isCachedResponse = body != null &&
                    tempResponse.raw().cacheResponse != null && tempResponse.raw().networkResponse == null

                if (tempResponse.body() != null) {
                    Timber.i("Response successful: ${tempResponse.body()}")
                } else {
                    Timber.i("Response successful: ${tempResponse.raw().message}")
                }

                serviceResponse = ServiceResponse(body, isCachedResponse, errorCode, errorMessage)
            } else {


                var errorCode: IServiceError? = null
                var errorMessage: String? = null

                // Returns before the listener call, so offline failures are never reported to it.
                if (!RestClientUtils.isNetworkAvailable(appContext)) {
                    errorCode = BaseServiceError.NO_INTERNET_CONNECTION
                    return ServiceResponse(errorCode, null)
                } else {

                    // getReadableErrorMessage reads the error body, so the body is consumed from
                    // this point on.
                    if (httpResponseCode == 401 || httpResponseCode == 403) {
                        errorCode = BaseServiceError.AUTHENTICATION_ERROR
                        errorMessage = getReadableErrorMessage(tempResponse.errorBody())

                        // The retry returns directly, so this first failed attempt is not reported
                        // to the listener; the retried call is.
                        if (repeatIfAuthorizationError) {
                            return repeatAuthAndRequest(errorExtractor, apiCall)
                        }
                    } else if (httpResponseCode == 404) {
                        // For 404 only the caller's extractor is consulted, not
                        // BaseServiceErrorExtractor. When it gives nothing, the result falls back
                        // to NOT_FOUND.
                        if (errorExtractor != null) {
                            val extractedError = errorExtractor.extractError(tempResponse, appContext)
                            if (extractedError != null) {
                                errorCode = extractedError.first
                                errorMessage = extractedError.second
                            }
                        }

                        if (errorCode == null) {
                            errorCode = BaseServiceError.NOT_FOUND
                        }
                    } else {

                        // The caller's extractor wins; BaseServiceErrorExtractor decides only when
                        // the caller gave none or it returned null.
                        if (errorExtractor != null) {
                            val extractedError = errorExtractor.extractError(tempResponse, appContext)
                            if (extractedError != null) {
                                errorCode = extractedError.first
                                errorMessage = extractedError.second
                            }
                        }

                        if (errorCode == null) {
                            val extractedError = BaseServiceErrorExtractor.extractError(tempResponse, appContext)
                            errorCode = extractedError.first
                            errorMessage = extractedError.second
                        }
                    }

                    // Fills in the error code's own localized text when no extractor supplied one.
                    if (null == errorMessage && errorCode != null) {
                        errorMessage = errorCode.getErrorMessage(appContext)
                    }
                    Timber.i("Error message: " + errorMessage)

                    serviceResponse = ServiceResponse(null, false, errorCode, errorMessage)
                }

            }

            // Reached for every successful response and for any non-success response that was not
            // returned early above.
            if (httpResponseCode != 0) {
                listener?.onResult(insuredPerson.value, url, httpResponseCode, serviceResponse)
            }
        } catch (e: CancellationException) {
            Timber.e("Failed: $e")
            e.printStackTrace()
            return ServiceResponse(BaseServiceError.CANCELED, null)
        } catch (e: Exception) {
            Timber.e("Failed: $e")
            e.printStackTrace()
            val errorCode: IServiceError
            if (!RestClientUtils.isNetworkAvailable(appContext)) {
                errorCode = BaseServiceError.NO_INTERNET_CONNECTION
                val message = errorCode.getErrorMessage(appContext)
                serviceResponse = ServiceResponse(errorCode, message)
            } else {
                errorCode = BaseServiceError.UNKNOWN_SERVICE_ERROR
                val message = errorCode.getErrorMessage(appContext)
                serviceResponse = ServiceResponse(errorCode, message)
                if (httpResponseCode != 0) {
                    listener?.onResult(insuredPerson.value, url, httpResponseCode, serviceResponse)
                }
            }
        }

        return serviceResponse
    }

    /**
     * ResponseBody.string() reads the body to its end, so it cannot be read again. The result is a
     * localized message only for that one exact server text, otherwise null.
     */
    private fun getReadableErrorMessage(errorBody: ResponseBody?): String? {
        try {
            if (errorBody != null
                && "Feature is not available. Please contact Scope Technology support." == errorBody.string()
            ) {
                return appContext.getString(com.veldevan.R.string.feature_not_available_error)
            }
        } catch (e: IOException) {
            Timber.e("ErrorBody parsing failure")
        } catch (e: JsonParseException) {
            Timber.e("ErrorBody parsing failure")
        }
        return null
    }

    /**
     * Logs in again using the username and password stored by standardAuth, then retries the call
     * once. If either is missing, or the login fails for any reason other than cancellation, a
     * logout broadcast is sent and AUTHENTICATION_ERROR is returned.
     */
    private suspend fun <T> repeatAuthAndRequest(
        errorExtractor: ServiceErrorExtractor?,
        apiCall: suspend () -> Response<T>
    ): ServiceResponse<T> {

        val storedUsername = PreferencesHelper.getInstance().username
        val storedPassword = PreferencesHelper.getInstance().password
        if (storedUsername.isNullOrEmpty()) {
            // The stored value here is null or empty, so the message shows nothing sensitive.
            val error =
                "Failed to refresh token. Username: " + storedUsername // Logout and get user to log in again
            initiateLogout(error)
            return ServiceResponse(BaseServiceError.AUTHENTICATION_ERROR, error)
        } else if (storedPassword.isNullOrEmpty()) {
            val error =
                "Failed to refresh token. Password: " + storedPassword // Logout and get user to log in again
            initiateLogout(error)
            return ServiceResponse(BaseServiceError.AUTHENTICATION_ERROR, error)
        }
        val response = standardAuth(storedUsername, storedPassword, true)
        if (!response.isSuccessful) {
            val error = response.errorMessage ?: response.errorCode.getErrorMessage(appContext)

            // A cancelled re-login leaves the user signed in; only real failures broadcast a
            // logout.
            if (response.errorCode != BaseServiceError.CANCELED) {
                initiateLogout("Failed to refresh token: $error")
            }
            return ServiceResponse(BaseServiceError.AUTHENTICATION_ERROR, null)
        }
        // A failed QuantiGo refresh returns its own error, even though the portal token has
        // already been renewed.
        if (usesQuantiGo()) {
            val quantigoTokenResponse = getQuantigoToken()
            if (!quantigoTokenResponse.isSuccessful) {
                return ServiceResponse(
                    quantigoTokenResponse.errorCode,
                    quantigoTokenResponse.errorMessage
                )
            }
        }
        // Passing false stops a second 401 from triggering another re-login, so there is at most
        // one retry per call.
        return makeRequest(false, errorExtractor, apiCall)
    }

    fun isLoggedIn(): Boolean = getAuthToken().isNotEmpty()

    /**
     * postValue is asynchronous, so insuredPerson.value may still hold the old user right after
     * this returns. The observer registered in getUser stays attached.
     */
    fun logout() {
        BasePortalApiCore.insuredPerson.postValue(null)
        BasePortalApiCore.selectedVehicle.postValue(null)
        setAuthToken("")
        setQuantigoToken("")
        PreferencesHelper.getInstance().clearLoginData()
        com.veldevan.portalapiclient.db.UserVehicleRepository.clear()
    }

    /**
     * Only sends a local broadcast with the reason as an extra; it does not call logout() itself.
     */
    private fun initiateLogout(reason: String? = null) {
        val intent = Intent("com.veldevan.LOGOUT_BROADCAST").putExtra("com.veldevan.LOGOUT_REASON", reason)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    /**
     * On success the access token is stored. A first login also stores the username from the token
     * response and the given password, then loads the user, bypassing the cache only when a
     * network is available. A re-login stops after storing the token.
     */
    suspend fun standardAuth(
        username: String,
        password: String,
        isReLogin: Boolean = false
    ): ServiceResponse<InsuredPerson> {
        val response = retrieveUserToken(username, password)

        if (response.isSuccessful) {
            val authToken = response.result
            // A successful response with no body leaves the previous token in place.
            if (null != authToken) setAuthToken(authToken.accessToken)
            if (!isReLogin) {
                PreferencesHelper.getInstance().apply {
                    if (authToken?.userName != null) storeUsername(authToken.userName)
                    storePassword(password)
                }
                return getUser(
                    repeatIfAuthError = false,
                    saveResponseInCache = true,
                    useOfflineCache = true,
                    invalidateCache = RestClientUtils.isNetworkAvailable(appContext)
                )
            }
        }
        return ServiceResponse(response.errorCode, response.errorMessage)
    }

    suspend fun retrieveUserToken(
        username: String,
        password: String
    ): ServiceResponse<AuthToken> {
        // Retry is off because an authentication error here means the credentials themselves
        // failed, and re-login would call this method again.
        return makeRequest(false, BaseServiceErrorExtractor) { webservice.authenticate("password", username, password) }
    }

    suspend fun getSelf(
        repeatIfAuthError: Boolean,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean
    ): ServiceResponse<InsuredPerson> {
        return makeRequest(
            repeatIfAuthError,
            BaseServiceErrorExtractor
        ) { webservice.getUser(saveResponseInCache, useOfflineCache, invalidateCache) }
    }

    /**
     * Order matters: the user is posted and its settings stored before the vehicle checks. A user
     * with no vehicles is therefore still published, even though NO_VEHICLES is returned.
     */
    suspend fun getUser(
        repeatIfAuthError: Boolean,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean
    ): ServiceResponse<InsuredPerson> {
        val response = getSelf(
            repeatIfAuthError,
            saveResponseInCache,
            useOfflineCache,
            invalidateCache
        )
        val preferencesHelper = PreferencesHelper.getInstance()

        if (!response.isSuccessful) {
            val errorMessage = response.errorMessage ?: response.errorCode.getErrorMessage(appContext)
            Timber.e("SELF failed: $errorMessage")
            // Logs out only when no user is loaded yet, so a session that already has a user
            // survives a failed refresh.
            if (insuredPerson.value == null) {
                initiateLogout("SELF failed: $errorMessage")
            }
            return ServiceResponse(response.errorCode, null)
        }

        val baseUser = response.result
        if (baseUser == null) {
            Timber.e("SELF did not return user.")
            if (insuredPerson.value == null) {
                initiateLogout("SELF did not return user.")
            }
            return ServiceResponse(BaseServiceError.NO_DATA, null)
        }

        insuredPerson.postValue(baseUser)
        preferencesHelper.storeUserId(baseUser.userId)
        preferencesHelper.storeDistanceMeasure(baseUser.distanceMeasure)
        preferencesHelper.storeFluidMeasure(baseUser.fluidMeasure)
        preferencesHelper.storeDefaultScore(baseUser.defaultScore)
        preferencesHelper.storeCurrencyCode(baseUser.currencyCode)
        preferencesHelper.storeYoungDriverUserType(baseUser.youngDriverUserType)

        val baseContactsFromUser = baseUser.contacts
        if (baseContactsFromUser != null) {
            userContacts = baseContactsFromUser
        }
        // Keeps contacts from an earlier load when the new user has none, and falls back to an
        // empty Contacts the first time.
        if (::userContacts.isInitialized.not()) {
            userContacts = Contacts()
        }

        val insuredVehicles = baseUser.insuredVehicles
        if (insuredVehicles.isNullOrEmpty()) {
            Timber.e("SELF did not return vehicles.")
            if (insuredPerson.value == null) {
                initiateLogout("SELF did not return vehicles.")
            }
            return ServiceResponse(BaseServiceError.NO_VEHICLES, null)
        }

        // Reads the user id stored a few lines above, so vehicles are cached under this user.
        val userId = PreferencesHelper.getInstance().userId
        UserVehicleRepository.cacheInsuredVehicles(userId, insuredVehicles)
        val defaultVehicle = getDefaultSelectedVehicle(insuredVehicles)
        // Switched to Main because setSelectedVehicle may call runBlocking and posts LiveData.
        withContext(Dispatchers.Main) {
            setSelectedVehicle(defaultVehicle)
        }

        // Fill in contact details the user is missing from the policy customer
        defaultVehicle.policyCustomer?.contacts?.let { contacts ->
            userContacts.apply {
                // When the user carried contacts, userContacts is the same object as
                // baseUser.contacts, so these fills also change the posted user's contacts.
                if (phone.isNullOrEmpty()) phone = contacts.phone
                if (email.isNullOrEmpty()) email = contacts.email
                if (address.isNullOrEmpty()) address = contacts.address
                if (city.isNullOrEmpty()) city = contacts.city
                if (companyName.isNullOrEmpty()) companyName = contacts.companyName
                if (country.isNullOrEmpty()) country = contacts.country
                if (firstName.isNullOrEmpty()) firstName = contacts.firstName
                if (name.isNullOrEmpty()) name = contacts.name
                if (mobilePhone.isNullOrEmpty()) mobilePhone = contacts.mobilePhone
            }
        }

        userContacts.firstName?.run { preferencesHelper.storeFirstName(this) }
        userContacts.name?.run { preferencesHelper.storeLastName(this) }

        // Treated as absent when getInstance throws, in which case no observer is registered.
        val restClient = try {
            BasePortalApiClient.getInstance()
        } catch (e: Throwable) {
            null
        }
        if (restClient != null) {
            // observeForever must be called on the main thread. A second call with the same
            // observer does not add it again. It delivers the current value right away when one is
            // set.
            GlobalScope.launch(Dispatchers.Main) {
                insuredPerson.observeForever(portalApiClientSupport)
            }
        }

        return response
    }

    /**
     * Persists the vehicle's id, name and type. It posts only when the vehicle differs from the
     * current one, using equals. For a SmartDrive vehicle with all permissions granted, it also
     * blocks the calling thread until the notification finishes.
     */
    fun setSelectedVehicle(vehicle: InsuredVehicle) {
        selectInsuredVehicle(
            vehicle.policyVehicleUnitId.toString(),
            vehicle.friendlyName,
            vehicle.unitType
        )
        if (vehicle != selectedVehicle.value) {
            selectedVehicle.postValue(vehicle)
        }

        if (vehicle.isSmartDriveVehicle && vehicle.userHasAllPermissionsGranted()) {
            runBlocking {
                CommunicationUtils.onSmartVehicleSelected(vehicle.unitSerialNumber)
            }
        }
    }

    private fun selectInsuredVehicle(
        vehicleId: String,
        vehicleDescription: String,
        vehicleType: String
    ) {
        PreferencesHelper.getInstance()
            .storeInsuredVehicle(vehicleId, vehicleDescription, vehicleType)
    }

    /**
     * Picks the first SmartDrive vehicle with all permissions, else the first vehicle with all
     * permissions, else the first vehicle. For example, [plain without permissions, SmartDrive
     * without permissions, plain with permissions] picks the third. An empty list throws, and
     * getUser checks for that first.
     */
    private fun getDefaultSelectedVehicle(vehicles: List<InsuredVehicle>): InsuredVehicle {
        return vehicles.filter { it.isSmartDriveVehicle }.firstOrNull {
            it.userHasAllPermissionsGranted()
        }
            ?: vehicles.firstOrNull {
                it.userHasAllPermissionsGranted()
            }
            ?: vehicles[0]
    }

    /**
     * Keyed by the user id currently in preferences; a missing entry reads as an empty list.
     */
    var insuredVehicleList: List<InsuredVehicle>
        get() = com.veldevan.portalapiclient.db.UserVehicleRepository.getVehicles(
                PreferencesHelper.getInstance().userId
        ) ?: listOf()
        set(value) {
            com.veldevan.portalapiclient.db.UserVehicleRepository.cacheInsuredVehicles(
                    PreferencesHelper.getInstance().userId,
                    value
            )
        }

    fun initQuantiGo(quantiGoConfig: QuantiGoApiConfig) {
        BasePortalApiCore.quantiGoApiConfig = quantiGoConfig
    }

    private fun usesQuantiGo(): Boolean {
        return BasePortalApiCore.quantiGoApiConfig != null
    }

    /**
     * The !! throws when QuantiGo was never configured. repeatAuthAndRequest calls this only after
     * usesQuantiGo. The stored "Bearer abc" splits into ["Bearer", "abc"], giving "abc", while an
     * empty token gives "".
     */
    suspend fun getQuantigoToken(): ServiceResponse<QuantigoTokenResponse> {
        val quantigoConfig = quantiGoApiConfig!!
        val url = quantigoConfig.baseUrl + "mobile/connect/portal/token"

        val params: MutableMap<String, String> = HashMap()
        val authParts = getAuthToken().split(" ").toTypedArray()
        val accessToken = if (authParts.isNotEmpty()) authParts[authParts.size - 1] else ""
        params["portal_base_url"] = quantigoConfig.portalBaseUrl
        params["client_secret"] = quantigoConfig.clientSecret
        params["client_id"] = quantigoConfig.clientId
        params["external_token"] = accessToken

        val response = makeRequest(
            false,
            BaseServiceErrorExtractor
        ) { webservice.getQuantigoToken(url, params) }
        if (response.isSuccessful) {
            val quantigoTokenResponse = response.result
            // The token is stored only when the response carries one, and it is saved with the
            // Bearer prefix.
            quantigoTokenResponse?.accessToken?.let { setQuantigoToken(it) }
        }
        return response
    }

    /**
     * Retry is on, so an expired token is refreshed and the same jsonBody is sent again.
     */
    suspend fun sendBatchWithTripData(
        jsonBody: String
    ): ServiceResponse<BatchResponse> {
        return makeRequest(
            true,
            BaseServiceErrorExtractor
        ) { webservice.sendBatchWithTripData(jsonBody) }
    }

    suspend fun getTrips(
        startDate: DateTime,
        endDate: DateTime,
        pvu: String?,
        withEvents: Boolean,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean
    ): ServiceResponse<EntityList<Trip>> {
        val queryParams = QueryParamsBuilder()
            .pvu(pvu)
            .setRoute(withEvents)
            .dateRange(startDate, endDate)
            .addPagingParameters()
        // build() runs inside the lambda, so a retry after re-login rebuilds the query from the
        // same builder.
        return makeRequest(
            true,
            BaseServiceErrorExtractor
        ) { webservice.getTrips(queryParams.build(), saveResponseInCache, useOfflineCache, invalidateCache) }
    }

    suspend fun getTripsAsJson(
        startDate: DateTime,
        endDate: DateTime,
        pvu: String,
        saveResponseInCache: Boolean,
        useOfflineCache: Boolean,
        invalidateCache: Boolean
    ): ServiceResponse<EntityList<PortalTrip>> {
        val queryParams = QueryParamsBuilder()
            .pvu(pvu)
            .setRoute(false)
            .dateRange(startDate, endDate)
            .addPagingParameters()


        var result =
            makeRequest(
                true,
                BaseServiceErrorExtractor
            ) { webservice.getTripsAsJson(queryParams.build(), saveResponseInCache, useOfflineCache, invalidateCache) }
        // On failure only the error code is kept; the extracted message is dropped.
        return if (result.isSuccessful)
            result
        else
            ServiceResponse(
                result.errorCode, null
            )
    }

    suspend fun getMZoneEvents(
        startDate: String,
        endDate: String,
        vehicleId: String
    ): ServiceResponse<MZoneDetailedTripResponse> {
        // The date strings and vehicle id are passed through unchanged.
        return makeRequest(
            true, BaseServiceErrorExtractor
        ) { webservice.getMZoneEvents(startDate, endDate, vehicleId) }
    }


    /**
     * Called from makeRequest with the current user, which may be null, the request URL, the HTTP
     * code and the mapped response.
     */
    interface Listener {
        fun onResult(
            user: InsuredPerson?,
            url: String,
            responseCode: Int,
            response: ServiceResponse<*>
        )
    }

    /**
     * A single listener; null turns reporting off. It is called on whatever coroutine context
     * makeRequest runs in.
     */
    var listener: Listener? = null
}
