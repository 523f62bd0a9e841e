/*
 * Holds off the all-publications request for a given URL as a suspend lambda.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacePublicationsResponse
import retrofit2.Response

internal class PortalApiCoreGetQuantigoAllPublicationsClosure2(
    private val url: String
) : suspend () -> Response<List<QuantigoMarketplacePublicationsResponse>> {
    /**
     * BasePortalApi.quantigoStoredToken is read only when invoke runs, not at construction, so the
     * latest stored token is sent.
     */
    override suspend fun invoke(): Response<List<QuantigoMarketplacePublicationsResponse>> =
        PortalApiCore.webservice.getQuantigoAllPublications(BasePortalApi.quantigoStoredToken, url)
}
