/*
 * Holds off the marketplace-balance request to the given URL, sending
 * BasePortalApi.quantigoStoredToken as it stands when invoke runs, so each call uses the current
 * token.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplaceBalance
import retrofit2.Response

internal class PortalApiCoreGetQuantigoMarketplaceBalanceClosure2(
    private val marketplaceBalanceUrl: String
) : suspend () -> Response<QuantigoMarketplaceBalance> {
    override suspend fun invoke(): Response<QuantigoMarketplaceBalance> =
        PortalApiCore.webservice.getQuantigoMarketplaceBalance(BasePortalApi.quantigoStoredToken, marketplaceBalanceUrl)
}
