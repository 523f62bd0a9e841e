/*
 * Loads the Dtc list for the selected vehicle on IO coroutines and publishes it through
 * dtcContent, along with loader signals that come from BaseViewModel. getContent posts the
 * show-loader signal and then calls getDtcCodes. That method resolves the vehicle id, launches the
 * request and posts hide-loader. It then posts either the non-empty list or null, and also calls
 * the nothing-received and error handlers where they apply.
 */
package com.veldevan.viper.features.dtc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.Dtc
import com.veldevan.viper.features.shared.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DtcViewModel : BaseViewModel() {

    val dtcContent = MutableLiveData<List<Dtc>>()

    fun getDtcCode(position: Int): Dtc? {
        // Returns null when no value has been posted, or when null was posted; an index past the
        // end throws.
        return dtcContent.value?.get(position)
    }

    fun getContent() {
        viewModelScope.launch(Dispatchers.IO) {
            _showLoader.postCall()
            getDtcCodes()
        }
    }

    private fun getDtcCodes() {
        // The id from PortalApiClient's selected vehicle is used first, and PortalApi's live
        // selection only when the first is missing.
        val vehicleId = PortalApiClient.getInstance().selectedInsuredVehicleLive.value?.mZoneVehicleId
            ?: PortalApi.liveSelectedVehicle.value?.mZoneVehicleId

        if (vehicleId == null) {
            onNothingReceived()
            // Without an id, no request is sent.
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val serviceResponse = PortalApi.getMZoneVehicleDtcs(vehicleId)
            // Posted before the result is checked, so it happens on both the success path and the
            // failure path.
            _hideLoader.postCall()
            if (serviceResponse.isSuccessful) {
                // A null result and an empty list both fall through to the branch that posts null.
                if (serviceResponse.result != null && serviceResponse.result?.value?.isNotEmpty() == true) {
                    // Running on an IO thread, so the value has to be posted
                    dtcContent.postValue(serviceResponse.result!!.value)
                } else {
                    // Posting null makes the fragment hide the list and show the empty label.
                    dtcContent.postValue(null)
                    onNothingReceived()
                }
            } else {
                onNothingReceived()
                onError(serviceResponse)
            }
        }
    }

}
