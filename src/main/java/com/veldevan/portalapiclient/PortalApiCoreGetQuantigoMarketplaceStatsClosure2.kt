/*
 * Holds off the marketplace-stats request to a URL; the stored Quantigo token is read when invoke
 * runs, so a token saved after construction is still used.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplaceStats
import retrofit2.Response

internal class PortalApiCoreGetQuantigoMarketplaceStatsClosure2(
    private val url: String
) : suspend () -> Response<QuantigoMarketplaceStats> {
    override suspend fun invoke(): Response<QuantigoMarketplaceStats> =
        PortalApiCore.webservice.getQuantigoMarketplaceStats(BasePortalApi.quantigoStoredToken, url)
}
