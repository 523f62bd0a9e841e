/*
 * Deferred call that fetches trips as PortalTrip entities through the shared webservice. It passes
 * the three cache flags through unchanged and returns the raw Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.PortalTrip
import com.veldevan.portalapiclient.models.EntityList
import retrofit2.Response

internal class BasePortalApiCoreGetTripsAsJsonResponseClosure(
    private val queryParamsBuilder: QueryParamsBuilder,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<EntityList<PortalTrip>> {
    override suspend fun invoke(): Response<EntityList<PortalTrip>> {
        // Parameters are built at invocation, so changes made to the builder after construction
        // are included.
        val queryParameters = queryParamsBuilder.build()
        return BasePortalApiCore.webservice.getTripsAsJson(queryParameters, saveResponseInCache, useOfflineCache, invalidateCache)
    }
}
