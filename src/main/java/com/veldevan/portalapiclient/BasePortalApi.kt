package com.veldevan.portalapiclient

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.models.BatchResponse
import com.veldevan.common.models.Contacts
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.common.models.PortalTrip
import com.veldevan.portalapiclient.db.UserVehicleRepository
import com.veldevan.portalapiclient.models.AuthToken
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoTokenResponse
import java.lang.reflect.Type
import org.joda.time.DateTime
import retrofit2.Response
import timber.log.Timber

object BasePortalApi {
    lateinit var appContext: Context
        private set
    lateinit var appId: String
        private set

    private var userVehiclePermissions = listOf<Int>()

    // Forwards core results to the registered listener
    private var listener: BasePortalApi.Listener? = null
        set(value) {
            field = value
            if (value != null) {
                BasePortalApiCore.listener = object: BasePortalApiCore.Listener {
                    override fun onResult(user: InsuredPerson?, url: String, responseCode: Int, response: ServiceResponse<*>) {
                        listener?.onResult(user, url, responseCode, response)
                    }
                }
            } else {
                BasePortalApiCore.listener = null
            }
        }

    /**
     * @param applicationContext the context to be for internal contexts
     *
     * @param listener allows implementation a custom response observer
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun init(applicationContext: Context, config: PortalApiConfig, vehiclePermissions: List<Int>, listener: Listener? = null, quantiGoConfig: QuantiGoApiConfig? = null) {
        Timber.i("BasePortalApi created: 1.2.3 (13)")
        // Application-wide context
        appContext = applicationContext
        CCBaseManager.retrieveInstance(applicationContext)
        PreferencesHelper.init(appContext)

        UserVehicleRepository.init(appContext)

        // Init post-context requisites
        BasePortalApiCore.init(applicationContext, config, quantiGoConfig)

        appId = config.appId
        userVehiclePermissions = vehiclePermissions

        // Store app type
        PreferencesHelper.getInstance().storePortalApiType(1)

        // Listener to get specific callbacks
        this.listener = listener
    }


    /**
     * Sets a new config to apply
     */
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun reconfigure(
            config: PortalApiConfig
    ) {
        BasePortalApiCore.reconfigure(config)
        appId = config.appId
    }

    //region Retrofit

    fun initQuantiGo(quantiGoConfig: QuantiGoApiConfig) {
        BasePortalApiCore.initQuantiGo(quantiGoConfig)
    }

    /**
    * Creates the retrofit webservice implementation
    */
    @Suppress("MemberVisibilityCanBePrivate")
    fun <T> createWebservice(clazz: Class<T>, typeAdapters: Map<Type, Any> = emptyMap()): T {
        return BasePortalApiCore.createWebservice(clazz, typeAdapters)
    }

    //endregion

    //region Quantigo

    /**
     * Returns the Quantigo request configuration if it was provided when library was initialized, otherwise null
     */
    fun getQuantiGoApiConfig(): QuantiGoApiConfig? {
        return BasePortalApiCore.quantiGoApiConfig
    }

    /**
     * Returns a Quantigo token if one is stored
     */
    val quantigoStoredToken: String
        get() = BasePortalApiCore.quantigoStoredToken

    //endregion

    //region Phase One api calls

    /**
     * Checks if the current user is already logged in
     *
     * @return `true` if a user is stored, otherwise `false`
     */
    fun isLoggedIn(): Boolean {
        return BasePortalApiCore.isLoggedIn()
    }

    /**
     * Makes an API call that will authenticate if authentication errors occur.
     *
     * The result will be returned to native Android background Thread.
     *
     * WARNING! Do NOT make calls directly from UI Thread as it will result in strict mode error.
     * If it is needed to make a call directly from UI Thread, an external coroutine block has to be used.
     *
     * @return Returns `ServiceResponse<T>` which extends `BaseServiceResponse` with `serviceManager` so has same result-checking utilities
     */
    suspend fun <T> makeRequest(
        repeatIfAuthorizationError: Boolean = true,
        errorExtractor: ServiceErrorExtractor,
        apiCall: suspend () -> Response<T>
    ): ServiceResponse<T> {
        return BasePortalApiCore.makeRequest(repeatIfAuthorizationError, errorExtractor, apiCall)
    }

    /**
     * Retrieves user token from the API
     *
     * @return Returns `ServiceResponse<AuthToken>` which extends `BaseServiceResponse` with `serviceManager` so has same result-checking utilities
     */
    suspend fun retrieveUserToken(username: String, password: String): ServiceResponse<AuthToken> {
        return BasePortalApiCore.retrieveUserToken(username, password)
    }

    /**
     * Authenticates the user
     *
     * @return Returns `ServiceResponse<InsuredPerson>` which extends `BaseServiceResponse` with `serviceManager` so has same result-checking utilities
     */
    suspend fun standardAuth(username: String, password: String): ServiceResponse<InsuredPerson> {
        return BasePortalApiCore.standardAuth(username, password)
    }

    /**
     * Retrieves a Quantigo token from the API
     *
     * @return Returns `ServiceResponse<QuantigoTokenResponse>` which extends `BaseServiceResponse` with `serviceManager` so has same result-checking utilities
     */
    suspend fun getQuantigoToken(): ServiceResponse<QuantigoTokenResponse> {
        return BasePortalApiCore.getQuantigoToken()
    }

    /**
     * Sends data to the API
     *
     * @return Returns `ServiceResponse<BatchResponse>` which extends `BaseServiceResponse` with `serviceManager` so has same result-checking utilities
     */
    suspend fun sendBatchWithTripData(jsonBody: String): ServiceResponse<BatchResponse> {
        return BasePortalApiCore.sendBatchWithTripData(jsonBody)
    }

    //endregion

    //region Phase Two api calls

    /**
     * Get trips of a vehicle between the given dates
     *
     * @param start    The start date boundary to fetch trips after
     * @param end      The end date boundary to fetch trips before
     * @param pvu      Vehicle whose data we want, null or blank returns all vehicles
     * @param useOfflineCache true if the cache is supposed to be used as the backup repository
     * @param invalidateCache If the cache should be used and recreated directly from the API or not
     * @return A list of trips
     */
    suspend fun getTrips(
        start: DateTime,
        end: DateTime,
        pvu: String? = getSelectedVehicleId().toString(),
        withEvents: Boolean = true,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(appContext)
    ): ServiceResponse<EntityList<Trip>> {
        return BasePortalApiCore.getTrips(start, end, pvu, withEvents, saveResponseInCache, useOfflineCache, invalidateCache)
    }

    /**
     * Get the trips of a vehicle for the day of the given start time
     *
     * @param tripStartTime  The start date to fetch trips of
     * @param pvu      Vehicle whose data we want or empty string to use the user's default
     * @param useOfflineCache true if the cache is supposed to be used as the backup repository
     * @param invalidateCache If the cache should be used and recreated directly from the API or not
     * @return A list of trips
     */
    suspend fun getTripsAsJson(
        tripStartTime: DateTime,
        pvu: String,
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(appContext)
    ): ServiceResponse<EntityList<PortalTrip>> {
        return BasePortalApiCore.getTripsAsJson(tripStartTime.withTime(0,0,0,0), tripStartTime.withTime(0,0,0,0).plusDays(1), pvu, saveResponseInCache, useOfflineCache, invalidateCache)
    }

    /**
     * Log out current user
     */
    @Suppress("unused")
    fun logout() {
        BasePortalApiCore.logout()
    }

    /**
     * LiveData version of InsuredPerson from PreferencesHelper
     */
    fun getLiveInsuredPerson(): MutableLiveData<InsuredPerson> {
        return BasePortalApiCore.insuredPerson
    }

    /**
     * LiveData version of the currently selected vehicle
    */
    fun getLiveSelectedVehicle(): MutableLiveData<InsuredVehicle> {
        return BasePortalApiCore.selectedVehicle
    }

    /**
     * Returns the current user's username
     */
    fun getUsername(): String {
        return PreferencesHelper.getInstance().username
    }

    /**
     * Returns the current user's type
     */
    fun getYoungDriverUserType(): InsuredPerson.YoungDriverUserType {
        return PreferencesHelper.getInstance().youngDriverUserType
    }

    /**
     * Returns the current user ID
     */
    fun getUserId(): Int {
        return PreferencesHelper.getInstance().userId
    }

    /**
     * Returns the current user first name
     */
    fun getFirstName(): String {
        return PreferencesHelper.getInstance().firstName
    }

    /**
     * Retrieves saved policy vehicle unit ID of the selected vehicle
     *
     * @return policy vehicle unit ID of the selected vehicle if a person and vehicle are stored, else -1
     */
    fun getSelectedVehicleId(): String {
        return PreferencesHelper.getInstance().selectedVehicleId
    }

    /**
     * Retrieves saved user contacts
     *
     * @return list of user-defined and platform-retrieved contacts if stored, otherwise null
     */
    fun getUserContacts(): Contacts? {
        return BasePortalApiCore.userContacts
    }

    /**
     * Retrieves stored user vehicles
     *
     * @return list of user vehicles if any exist, else an empty list
     */
    fun getInsuredVehicles(): List<InsuredVehicle> {
        return BasePortalApiCore.insuredVehicleList
    }

    /**
     * Retrieves saved policy vehicle unit ID of the user's first SmartDrive unit
     *
     * @return SmartDrive policy vehicle unit ID if a person and vehicle are stored and one is available, otherwise 0 (zero)
     */
    fun getUserSmartDriveSubscriptionId(): Int {
        if (getInsuredVehicles().isNotEmpty()) {
            for (vehicle in getInsuredVehicles()) {
                if (userVehiclePermissions.any { it == vehicle.permissions } && vehicle.isSmartDriveVehicle()) {
                    return vehicle.policyVehicleUnitId
                }
            }
        }
        return 0
    }

    /**
     * Checks if a user has a SmartDrive vehicle
     *
     * @return `true` if PortalApi has active user with at least one SmartDrive vehicle, `false` otherwise
     */
    fun userHasAtLeastOneSmartDriveUnit(): Boolean {
        val insuredVehicles = BasePortalApiCore.insuredVehicleList
            for (vehicle in insuredVehicles) {
                if (vehicle.isSmartDriveVehicle()) {
                    return true
                }
            }
        return false
    }

    /**
     * Sets the selected vehicle object
     */
    fun setSelectedVehicle(vehicle: InsuredVehicle) {
        BasePortalApiCore.setSelectedVehicle(vehicle)
    }

    /**
     * Retrieves the InsuredPerson entity for the currently-authenticated user
     *
     * @param saveResponseInCache message should be cached
     * @param invalidateCache If the cache should be used and recreated directly from the API or not
     */
    suspend fun getSelf(
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(appContext)
    ): ServiceResponse<InsuredPerson> {
        return BasePortalApiCore.getSelf(true, saveResponseInCache, useOfflineCache, invalidateCache)
    }

    /**
     * Retrieves the InsuredPerson entity for the currently-authenticated user
     *
     * @param saveResponseInCache message should be cached
     * @param invalidateCache If the cache should be used and recreated directly from the API or not
     */
    suspend fun getUser(
        saveResponseInCache: Boolean = true,
        useOfflineCache: Boolean = true,
        invalidateCache: Boolean = RestClientUtils.isNetworkAvailable(appContext)
    ): ServiceResponse<InsuredPerson> {
        return BasePortalApiCore.getUser(true, saveResponseInCache, useOfflineCache, invalidateCache)
    }

    /**
     * Retrieves MZone events for selected vehicle and selected dates
     *
     * @param startDate The beginning of the date search range
     * @param endDate The end of the date search range
     * @param vehicleId ID number of vehicle to fetch events of
     */
    suspend fun getMZoneEvents(
        startDate: String,
        endDate: String,
        vehicleId: String
    ): ServiceResponse<MZoneDetailedTripResponse> {
        return BasePortalApiCore.getMZoneEvents(startDate, endDate, vehicleId)
    }

    /**
     * Searches local SQLite database and API for unfinished trips
     *
     * @param startDateTime the start [DateTime] to search for leftover trip data from
     *
     * @return the first unfinished trip after the [startDateTime] if one exists, otherwise `null`
     */
    suspend fun getUnfinishedTrip(context: Context, startDateTime: DateTime): UnfinishedTrip? {
        return UnfinishedTripUtils.getUnfinishedTrip(context, startDateTime)
    }

    //endregion

    /**
     * Listener interface for optional callbacks.
     */
    interface Listener {

        /**
         * responseCode Example: 500 is returned for internal server error.
         */
        fun onResult(user: InsuredPerson?, url: String, responseCode: Int, response: ServiceResponse<*>)
    }
}
