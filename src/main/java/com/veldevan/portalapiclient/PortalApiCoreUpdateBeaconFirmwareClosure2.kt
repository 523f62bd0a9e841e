/*
 * Defers a firmware update call, pairing a subscription id with accessoryBeaconAsJson and
 * forwarding both in that order on each invoke.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreUpdateBeaconFirmwareClosure2(
        private val subscriptionId: Int,
        private val accessoryBeaconAsJson: String
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> =
            PortalApiCore.webservice.updateBeaconFirmware(subscriptionId, accessoryBeaconAsJson)
}
