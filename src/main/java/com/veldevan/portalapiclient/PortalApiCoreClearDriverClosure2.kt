/*
 * Keeps a trip id and a subscription id, and on invocation asks the shared webservice to clear
 * that trip's driver.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

/**
 * ניקוי נהג מנסיעה.
 */
internal class PortalApiCoreClearDriverClosure2(
    private val tripId: Long,
    private val subscriptionId: Int
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> =
        PortalApiCore.webservice.clearDriver(tripId, subscriptionId)
}
