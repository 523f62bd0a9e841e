/*
 * Deferred call that fetches the current insured person from the shared webservice. It passes
 * saveResponseInCache, useOfflineCache and invalidateCache through unchanged and returns the raw
 * Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.InsuredPerson
import retrofit2.Response

internal class BasePortalApiCoreGetSelfClosure2(
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<InsuredPerson> {
    override suspend fun invoke() : Response<InsuredPerson>
            = BasePortalApiCore.webservice.getUser(
        saveResponseInCache,
        useOfflineCache,
        invalidateCache
    )
}
