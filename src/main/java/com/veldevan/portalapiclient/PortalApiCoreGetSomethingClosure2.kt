/*
 * Holds a URL, a header map and a parameter map, and on invocation passes all three unchanged to
 * the webservice's generic string request.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreGetSomethingClosure2(
    private val url: String,
    private val headerMap: Map<String, String>,
    private val params: Map<String, String>
) : suspend () -> Response<String> {
    override suspend fun invoke() : Response<String> {
        return PortalApiCore.webservice.getSomething(url, headerMap, params)
    }
}
