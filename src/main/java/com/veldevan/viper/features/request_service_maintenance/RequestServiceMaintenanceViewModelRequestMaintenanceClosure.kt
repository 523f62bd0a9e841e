/*
 * Sends a maintenance request for the currently selected vehicle. Once the call returns, the
 * loader is hidden. On success, the returned request number is stored on the view model before
 * completion is signalled. On failure, the API's error message is posted.
 */
package com.veldevan.viper.features.request_service_maintenance

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceBody
import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceResponse
import kotlinx.coroutines.CoroutineScope

internal class RequestServiceMaintenanceViewModelRequestMaintenanceClosure(
    private val body: RequestMaintenanceBody,
    private val model: RequestServiceMaintenanceViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The selected vehicle id must be non-null and numeric, otherwise this line throws and the
        // loader is never hidden.
        val response = PortalApi.requestMaintenance(PortalApiClient.getSelectedVehicleId()!!.toInt(), body)
        model._hideLoader.postCall()
        if(response.isSuccessful){
            // Set before the success call so its handler can read the number; a null result gives
            // an empty string.
            model.orderNumber = (response.result as RequestMaintenanceResponse?)?.requestNumber ?: ""
            model.onRequestServiceMaintenanceSuccessful.postCall()
        }else{
            model._showRequestMaintenanceError.postValue(response.errorMessage)
        }
    }
}
