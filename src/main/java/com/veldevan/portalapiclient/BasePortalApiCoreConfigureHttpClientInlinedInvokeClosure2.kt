/*
 * Interceptor that acts on two request-header flags before the call proceeds. InvalidateCache
 * drops every stored cache entry whose URL equals the request URL. UseOfflineCache, when the
 * device has no network, makes OkHttp answer only from cache, accepting entries up to maxStale
 * seconds stale. Each flag header is stripped before the request goes on.
 */
package com.veldevan.portalapiclient

import android.content.Context
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.Response

// Drops cached entries for the request URL on demand and serves stale cache when offline.
class BasePortalApiCoreConfigureHttpClientInlinedInvokeClosure2(
    private val cache: Cache,
    private val context: Context,
    private val maxStale: Long
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (java.lang.Boolean.parseBoolean(request.header("InvalidateCache"))) {
            request = request.newBuilder()
                .removeHeader("InvalidateCache")
                .build()

            val url = request.url.toString()
            // Each removal goes through the cache's URL iterator, which deletes the matching entry
            // from the cache itself.
            val it = cache.urls()
            while (it.hasNext()) {
                if (url == it.next()) {
                    it.remove()
                }
            }
        }

        if (java.lang.Boolean.parseBoolean(request.header("UseOfflineCache"))) {
            request = request.newBuilder()
                .removeHeader("UseOfflineCache")
                .build()

            if (!RestClientUtils.isNetworkAvailable(context)) {
                request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                    .build()
            }
        }

        return chain.proceed(request)
    }
}
