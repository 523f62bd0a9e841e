/*
 * Interceptor that stamps every request with JSON content type, UI language, client id and client
 * version headers. When a UseAuthToken header reads true, it removes that header and adds an
 * Authorization header from BasePortalApiCore.getAuthToken().
 */
package com.veldevan.portalapiclient

import okhttp3.Interceptor
import okhttp3.Response

// Adds the common client headers and, if requested, the authorization token.
class BasePortalApiCoreConfigureHttpClientInlinedInvokeClosure3(
    private val appId: String,
    private val versionName: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header("X-UI-Language", Utils.getSystemLanguage())
            .header("X-Client", appId)
            .header("X-Client-Version", versionName)
            .build()

        // A missing header, or any value not parsing as true, leaves the built request as is,
        // UseAuthToken header included.
        return chain.proceed(request.header("UseAuthToken")?.let {
            if (java.lang.Boolean.parseBoolean(it)) {
                request.newBuilder()
                    .removeHeader("UseAuthToken")
                    .header("Authorization", BasePortalApiCore.getAuthToken())
                    .build()
            } else {
                request
            }
        } ?: request)
    }
}
