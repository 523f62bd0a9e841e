/*
 * Asks the portal API for the workshop nearest to a zip code and applies the answer to the view
 * model. When the call returns, the loader is hidden first. On success, the workshop and its
 * supplier id are stored and the result is posted to observers. On failure, a localized not-found
 * message is posted.
 */
package com.veldevan.viper.features.request_service_maintenance

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByZipCodeBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopResponse
import com.veldevan.viper.R
import kotlinx.coroutines.CoroutineScope

internal class RequestServiceMaintenanceViewModelFindClosestWorkshopByZipCodeClosure(
    private val body: WorkshopFindByZipCodeBody,
    private val model: RequestServiceMaintenanceViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = PortalApi.getClosestWorkshopByZipCode(body)
        // Hidden before the branch, so the loader clears on both success and failure.
        model._hideLoader.postCall()
        if (response.isSuccessful) {
            model.workshop = response.result as WorkshopResponse?
            model.supplierId = (response.result as WorkshopResponse?)?.supplierId ?: 0
            model._onWorkshopFound.postValue(response.result)
        }else{
            model._showFindWorkshopFailedMessage.postValue(model.app.getString(R.string.closest_workshop_not_found_error))
        }

    }
}
