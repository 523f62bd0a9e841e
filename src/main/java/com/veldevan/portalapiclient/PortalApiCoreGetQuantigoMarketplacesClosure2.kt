/*
 * Holds off the marketplace-list request to the given URL; each invoke makes a fresh call with the
 * token that BasePortalApi holds at that moment.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacesResponse
import retrofit2.Response

internal class PortalApiCoreGetQuantigoMarketplacesClosure2(
    private val url: String
) : suspend () -> Response<List<QuantigoMarketplacesResponse>> {
    override suspend fun invoke(): Response<List<QuantigoMarketplacesResponse>> =
        PortalApiCore.webservice.getQuantigoMarketplaces(BasePortalApi.quantigoStoredToken, url)
}
