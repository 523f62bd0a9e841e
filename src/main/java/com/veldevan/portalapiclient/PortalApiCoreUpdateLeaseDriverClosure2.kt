/*
 * Holds a subscription id and driver body, and sends them to
 * PortalApiCore.webservice.updateLeaseDriver only when invoked as a suspend function.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.UpdateDriverBody

import retrofit2.Response

internal class PortalApiCoreUpdateLeaseDriverClosure2(
    private val subscriptionId: Int,
    private val body: UpdateDriverBody
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> =
        PortalApiCore.webservice.updateLeaseDriver(subscriptionId, body)
}
