/*
 * Packages a GZone rounds request as a suspendable function object; each invoke issues a fresh
 * call on PortalApiCore.webservice with the stored params and three cache flags.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneRound
import retrofit2.Response

/**
 * Fetches the GZone rounds matching the given query parameters.
 */
internal class PortalApiCoreGetGZoneRoundsClosure4(
    private val params: HashMap<String, String>,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean,
) : suspend () -> Response<List<GZoneRound>> {
    override suspend fun invoke(): Response<List<GZoneRound>> {
        // The params map is kept by reference, so any change made to it before invoke is what gets
        // sent.
        return PortalApiCore.webservice.getGZoneRounds(
            params,
            saveResponseInCache,
            useOfflineCache,
            invalidateCache
        )
    }
}
