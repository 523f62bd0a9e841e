/*
 * Holds a location query body; each time it is invoked, it sends that same body to the
 * closest-workshop-by-location request and returns the response without checking its status.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByLocationBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopResponse
import retrofit2.Response

internal class PortalApiCoreGetClosestWorkshopByLocationClosure2(
    private val body: WorkshopFindByLocationBody
) : suspend () -> Response<WorkshopResponse> {
    override suspend fun invoke(): Response<WorkshopResponse> =
        PortalApiCore.webservice.getClosestWorkshopByLocation(body)
}
