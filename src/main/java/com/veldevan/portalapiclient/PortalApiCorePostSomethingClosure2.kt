/*
 * Holds back a generic post call to a caller-chosen url, with caller-supplied headers, an optional
 * params map and an optional body, and types the response as a String.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCorePostSomethingClosure2(
    val url: String,
    val headerMap: Map<String, String>,
    val params: Map<String, String>?,
    val body: Any?
) : suspend () -> Response<String> {

    override suspend fun invoke(): Response<String> {
        return PortalApiCore.webservice.postSomething(url, headerMap, params, body)
    }
}
