package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceBody
import com.veldevan.portalapiclient.models.leaseplan.RequestMaintenanceResponse
import retrofit2.Response

/**
 * Request maintenance for given subscription
 *
 * @param subscriptionId The subscription ID to perform this request to.
 * @param body The maintenance request body.
 */
internal class PortalApiCoreRequestMaintenanceClosure2(
    private val subscriptionId: Int,
    private val body: RequestMaintenanceBody
) : suspend () -> Response<RequestMaintenanceResponse>
{
    /**
     * Each invoke sends a new request. The constructor only captures subscriptionId and body, so
     * invoking again sends the call again.
     */
    override suspend fun invoke(): Response<RequestMaintenanceResponse>
    {
        return PortalApiCore.webservice.requestMaintenance(subscriptionId, body)
    }
}
