/*
 * Deferred call that requests a Quantigo token from the given url with bodyParams through the
 * shared webservice and returns the raw Retrofit response unchanged.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoTokenResponse
import retrofit2.Response

internal class BasePortalApiCoreGetQuantigoTokenResponseClosure(
    private val url: String,
    private val bodyParams: Map<String, String>
) : suspend () -> Response<QuantigoTokenResponse> {
    override suspend fun invoke(): Response<QuantigoTokenResponse> {
        return BasePortalApiCore.webservice.getQuantigoToken(url, bodyParams)
    }
}
