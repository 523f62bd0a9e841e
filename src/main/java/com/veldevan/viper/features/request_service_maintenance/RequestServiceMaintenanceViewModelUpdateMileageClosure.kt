/*
 * Updates the selected vehicle's odometer with the given mileage. On success, it records the
 * mileage and the returned supplier type on the view model and signals success. Otherwise it posts
 * an error message. Here the loader is hidden only after the outcome is posted.
 */
package com.veldevan.viper.features.request_service_maintenance

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.leaseplan.OdometerRequestBody
import com.veldevan.portalapiclient.models.leaseplan.SupplierTypeResponse
import com.veldevan.viper.R
import kotlinx.coroutines.CoroutineScope

internal class RequestServiceMaintenanceViewModelUpdateMileageClosure(
    private val mileage: Int,
    private val model: RequestServiceMaintenanceViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if no numeric vehicle is selected, before any request is made.
        val vehicleId = PortalApiClient.getSelectedVehicleId()!!.toInt()
        val body = OdometerRequestBody(mileage)
        val response = PortalApi.updateLeasePlanOdometer(vehicleId, body)
        if(response.isSuccessful){
            model.odometer = mileage
            // A null result gives supplier type 0.
            model.supplierType = (response.result as SupplierTypeResponse?)?.supplierType ?: 0
            model.onOdometerUpdateSuccessful.postCall()
        }else{
            // Falls back to the generic error text when the API returns no message.
            model._showUpdateOdometerFailedMessage.postValue(response.errorMessage?: model.app.getString(R.string.generic_error))
        }
        model._hideLoader.postCall()
    }
}
