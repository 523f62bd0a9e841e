/*
 * Defers a config fetch for a given url and build number, always passing the fixed string
 * "android" between them.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreGetConfigClosure2(
    private val url: String,
    private val buildNumber: Int
) : suspend () -> Response<String> {
    override suspend fun invoke(): Response<String> =
        PortalApiCore.webservice.getConfig(url, "android", buildNumber)
}
