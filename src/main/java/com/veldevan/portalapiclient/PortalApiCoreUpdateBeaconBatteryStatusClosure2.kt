/*
 * Defers a battery status update until invoked, forwarding the stored string to the webservice as
 * is.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreUpdateBeaconBatteryStatusClosure2(
        private val jsonBody: String
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> = PortalApiCore.webservice.updateBeaconBatteryStatus(jsonBody)
}
