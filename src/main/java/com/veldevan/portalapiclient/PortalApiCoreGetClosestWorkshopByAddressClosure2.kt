/*
 * Holds an address query body; each time it is invoked, it sends that same body to the
 * closest-workshop-by-address request and returns the response without checking its status.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.WorkshopFindByAddressBody
import com.veldevan.portalapiclient.models.leaseplan.WorkshopResponse
import retrofit2.Response

internal class PortalApiCoreGetClosestWorkshopByAddressClosure2(
    private val body: WorkshopFindByAddressBody
) : suspend () -> Response<WorkshopResponse> {
    override suspend fun invoke(): Response<WorkshopResponse> =
        PortalApiCore.webservice.getClosestWorkshopByAddress(body)
}
