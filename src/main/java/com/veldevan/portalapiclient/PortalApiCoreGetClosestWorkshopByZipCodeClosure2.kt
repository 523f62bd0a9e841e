/*
 * Holds a zip code query body; each time it is invoked, it sends that same body to the
 * closest-workshop-by-zip-code request and returns the response without checking its status.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByZipCodeBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopResponse
import retrofit2.Response

internal class PortalApiCoreGetClosestWorkshopByZipCodeClosure2(
    private val body: WorkshopFindByZipCodeBody
) : suspend () -> Response<WorkshopResponse> {
    override suspend fun invoke(): Response<WorkshopResponse> =
        PortalApiCore.webservice.getClosestWorkshopByZipCode(body)
}
