package com.veldevan.portalapiclient

import okhttp3.Interceptor
import okhttp3.Response

// Lets responses be cached for maxAge when the request carries the "SaveResponseInCache" header.
class BasePortalApiCoreConfigureHttpClientInlinedInvokeClosure(
    private val maxAge: Long
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // A missing header parses as false, so only requests that opt in are rewritten.
        return if (java.lang.Boolean.parseBoolean(request.header("SaveResponseInCache"))) {
            chain.proceed(request).newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "max-age=$maxAge")
                .build()
        } else {
            chain.proceed(request)
        }
    }
}
