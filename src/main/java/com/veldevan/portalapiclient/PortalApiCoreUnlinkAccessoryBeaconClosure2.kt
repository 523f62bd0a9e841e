/*
 * Defers unlinking the accessory beacon of one subscription until the closure is invoked.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreUnlinkAccessoryBeaconClosure2(
        private val subscriptionId: Int
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> = PortalApiCore.webservice.unlinkAccessoryBeacon(subscriptionId)
}
