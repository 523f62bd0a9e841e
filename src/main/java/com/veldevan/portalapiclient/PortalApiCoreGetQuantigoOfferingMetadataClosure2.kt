/*
 * Wraps the offering-metadata request for one fixed URL as a no-argument suspending function that
 * returns the raw Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoOfferingMetadataResponse
import retrofit2.Response

internal class PortalApiCoreGetQuantigoOfferingMetadataClosure2(
    private val offeringMetadataUrl: String
) : suspend () -> Response<QuantigoOfferingMetadataResponse> {
    override suspend fun invoke() : Response<QuantigoOfferingMetadataResponse> {
        // The stored token is read each time this runs, not when the object is built.
        return PortalApiCore.webservice.getQuantigoOfferingMetadata(BasePortalApi.quantigoStoredToken, offeringMetadataUrl)
    }
}
