/*
 * Holds off the marketplace-publications request for a given URL as a suspend lambda.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacePublicationsResponse
import retrofit2.Response

internal class PortalApiCoreGetQuantigoMarketplacePublicationsClosure2(
    private val marketplacePublicationsUrl: String
) : suspend () -> Response<List<QuantigoMarketplacePublicationsResponse>> {
    /**
     * The token is fetched from BasePortalApi on each invoke rather than captured, so reusing this
     * object sends whatever token is stored at that moment.
     */
    override suspend fun invoke(): Response<List<QuantigoMarketplacePublicationsResponse>> =
        PortalApiCore.webservice.getQuantigoMarketplacePublications(BasePortalApi.quantigoStoredToken, marketplacePublicationsUrl)
}
