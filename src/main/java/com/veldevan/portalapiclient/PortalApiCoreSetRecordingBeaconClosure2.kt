/*
 * Keeps a subscription id and three beacon identifiers and, on each invoke, passes them in that
 * order to the shared webservice call.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreSetRecordingBeaconClosure2(
        private val subscriptionId: Int,
        private val uuId: String,
        private val majorId: Int,
        private val minorId: Int
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> =
            PortalApiCore.webservice.setRecordingBeacon(subscriptionId, uuId, majorId, minorId)
}
