/*
 * Runs a service-maintenance request: it gets the user's location, finds the closest workshop by
 * address, coordinates or zip code, updates the odometer, and submits the request with the chosen
 * dates. Each search shows the loader, builds a body with supplierType and the current exclusion
 * list, and calls the API on the IO dispatcher. A success stores workshop and supplierId and posts
 * onWorkshopFound; a failure posts a localized message. onCancelWorkshop adds the rejected
 * supplier to the exclusions for the next search. requestMaintenance sends the odometer,
 * description, chosenDates and supplierId set by the earlier steps.
 */
package com.veldevan.viper.features.request_service_maintenance

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByAddressBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByLocationBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByZipCodeBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopResponse
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class RequestServiceMaintenanceViewModel(val app: Application) : BaseAndroidViewModel(app) {

    companion object{
        /**
         * reachedFindLimit turns true once the counter reaches this, e.g. after the second
         * cancellation the count is 2 and 2 >= 2.
         */
        const val MAX_TRIES = 2
    }

    var odometer: Int = 0
    /**
     * Set from each successful search result, falling back to 0 when the result is null, and sent
     * in the maintenance request body.
     */
    var supplierId: Int = 0
    internal var supplierType: Int = 0
    /**
     * Only onCancelWorkshop increments this, and nothing in this class resets it.
     */
    private var timesTryingToFindWorkshop: Int = 0

    var userLocation: Location? = null
    var workshop: WorkshopResponse? = null
    var fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(app)

    var chosenDates: ArrayList<Date> = ArrayList()
    /**
     * A copy of this list goes into every workshop search body, so a cancelled supplier is not
     * offered again.
     */
    var excludeSupplier: ArrayList<Int> = ArrayList()
    var orderNumber: String = ""
    var description: String = ""

    fun reachedFindLimit(): Boolean {
        return timesTryingToFindWorkshop >= MAX_TRIES
    }

    /**
     * The contains check stops a supplier that is cancelled twice from being listed twice, while
     * the try counter still goes up on each call.
     */
    fun onCancelWorkshop(){
        timesTryingToFindWorkshop++
        if(excludeSupplier.contains(supplierId).not()){
            excludeSupplier.add(supplierId)
        }
    }


    // region LiveData Objects
    internal val _onWorkshopFound = MutableLiveData<WorkshopResponse>()
    /**
     * Each public LiveData is a read-only view of its internal mutable field, which is updated
     * with postValue because results arrive on the IO dispatcher.
     */
    val onWorkshopFound: LiveData<WorkshopResponse>
        get() = _onWorkshopFound

    internal val _showRequestMaintenanceError = MutableLiveData<String>()
    val showRequestMaintenanceError: LiveData<String>
        get() = _showRequestMaintenanceError

    internal val _showFindWorkshopFailedMessage = MutableLiveData<String>()
    val showFindWorkshopFailedMessage: LiveData<String>
        get() = _showFindWorkshopFailedMessage

    internal val _showUpdateOdometerFailedMessage = MutableLiveData<String>()
    val showUpdateOdometerFailedMessage : LiveData<String>
        get() = _showUpdateOdometerFailedMessage

    /**
     * Only getUserCurrentLocation posts to this, when the last known location comes back null.
     */
    private val _locationNotFoundError = MutableLiveData<String>()
    val locationNotFoundError: LiveData<String>
        get() = _locationNotFoundError
    // endregion

    // region PublicSingleLiveEvents
    var onOdometerUpdateSuccessful = SingleLiveEvent<Void>()
    var onAdditionalInformationSentSuccessful = SingleLiveEvent<Void>()
    var onRequestServiceMaintenanceSuccessful = SingleLiveEvent<Void>()
    // endregion

    fun requestMaintenance() {
        _showLoader.postCall()

        // SimpleDateFormat created this way uses the device's default locale and time zone, so
        // each date is written in local time with its zone offset.
        val timeZoneFormat = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
        val timeZoneDateFormat = SimpleDateFormat(timeZoneFormat)
        // The strings keep the order of chosenDates, and an empty list gives an empty array.
        val dateArray = chosenDates
            .map { date -> timeZoneDateFormat.format(date) }
            .toTypedArray()

        val body = RequestMaintenanceBody(
            odometer, description, dateArray, supplierId
        )

        // The request body is built on the calling thread, and the network work runs on IO in a
        // separate closure object given the body and this view model.
        viewModelScope.launch(Dispatchers.IO, block = RequestServiceMaintenanceViewModelRequestMaintenanceClosure(body, this@RequestServiceMaintenanceViewModel))
    }

    fun findClosestWorkshopByAddress(stateCode: String, city: String, district: String) {
        _showLoader.postCall()
        val vehicleMake =
            PortalApiClient.getInstance().selectedInsuredVehicleLive.value?.vehicle?.make
        // toTypedArray snapshots excludeSupplier, so cancellations made after this point do not
        // change a search already in flight.
        val body = WorkshopFindByAddressBody(
            stateCode,
            city,
            district,
            supplierType,
            "",
            excludeSupplier.toTypedArray()
        )

        viewModelScope.launch(Dispatchers.IO) {
            val getWorkshopResult = PortalApi.getClosestWorkshopByAddress(body)
            // The loader is hidden before the branch, so it is cleared on both success and
            // failure.
            _hideLoader.postCall()

            if (getWorkshopResult.isSuccessful) {
                workshop = getWorkshopResult.result
                // When the result is null, supplierId becomes 0, and that value is what a later
                // requestMaintenance sends.
                supplierId = getWorkshopResult.result?.supplierId ?: 0
                _onWorkshopFound.postValue(getWorkshopResult.result)
            } else {
                val errMsg = app.getString(R.string.closest_workshop_not_found_error)
                _showFindWorkshopFailedMessage.postValue(errMsg)
            }
        }
    }

    fun findClosestWorkshopByLocation() {
        _showLoader.postCall()
        val userLatitude = userLocation?.latitude
        val userLongitude = userLocation?.longitude
        // The search runs only when both coordinates exist, which needs getUserCurrentLocation to
        // have stored a location first.
        userLatitude?.let {
            userLongitude?.let {
                val vehicleMake =
                    PortalApiClient.getInstance().selectedInsuredVehicleLive.value?.vehicle?.make

                val body = WorkshopFindByLocationBody(
                    userLatitude,
                    userLongitude,
                    supplierType,
                    "",
                    excludeSupplier.toTypedArray()
                )

                viewModelScope.launch(Dispatchers.IO) {
                    val getWorkshopResult = PortalApi.getClosestWorkshopByLocation(body)
                    _hideLoader.postCall()

                    if (getWorkshopResult.isSuccessful) {
                        workshop = getWorkshopResult.result
                        supplierId = getWorkshopResult.result?.supplierId ?: 0
                        _onWorkshopFound.postValue(getWorkshopResult.result)
                    } else {
                        val errMsg = app.getString(R.string.closest_workshop_not_found_error)
                        _showFindWorkshopFailedMessage.postValue(errMsg)
                    }
                }
            }
        }
    }

    fun findClosestWorkshopByZipCode(zipCode: String) {
        _showLoader.postCall()
        val vehicleMake =
            PortalApiClient.getInstance().selectedInsuredVehicleLive.value?.vehicle?.make

        val body = WorkshopFindByZipCodeBody(
            zipCode,
            supplierType,
            "",
            excludeSupplier.toTypedArray()
        )

        // The zip-code search hands its body and this view model to a separate closure that runs
        // on IO.
        viewModelScope.launch(Dispatchers.IO, block = RequestServiceMaintenanceViewModelFindClosestWorkshopByZipCodeClosure(body, this@RequestServiceMaintenanceViewModel))
    }

    fun updateMileage(mileage: Int) {
        _showLoader.postCall()

        // The odometer update runs on IO in a separate closure given the new mileage and this view
        // model.
        viewModelScope.launch(Dispatchers.IO, block = RequestServiceMaintenanceViewModelUpdateMileageClosure(mileage, this@RequestServiceMaintenanceViewModel))
    }

    fun addAdditionalInformation(description: String) {
        // The text is only stored here and is sent later by requestMaintenance.
        this.description = description
    }

    fun getUserCurrentLocation(){
        // Once a location is stored it is reused, so later calls never ask the provider again.
        if(userLocation != null){
            return
        }

        // lastLocation can report success with a null location when no recent fix exists, which
        // this listener turns into the not-found error, and only the success listener is attached.
        this.fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                this.userLocation = location
                Timber.i("User location found: $location")
            } else {
                _locationNotFoundError.postValue("No location found")
            }
        }
    }
}
