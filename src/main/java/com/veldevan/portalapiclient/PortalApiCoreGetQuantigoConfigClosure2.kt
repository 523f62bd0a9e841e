/*
 * Holds off fetching the Quantigo configuration from the given URL; unlike the other Quantigo
 * requests here, it sends no stored token.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoConfig
import retrofit2.Response

internal class PortalApiCoreGetQuantigoConfigClosure2(
    private val url: String
) : suspend () -> Response<QuantigoConfig> {
    override suspend fun invoke(): Response<QuantigoConfig> =
        PortalApiCore.webservice.getQuantigoConfig(url)
}
