/*
 * Defers a beacon pairing call, passing its prebuilt body straight to the shared webservice on
 * each invoke.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygPairBeaconBody
import retrofit2.Response

internal class PortalApiCoreTrygPairBeaconClosure2(
        private val body: TrygPairBeaconBody
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> = PortalApiCore.webservice.trygPairBeacon(body)
}
