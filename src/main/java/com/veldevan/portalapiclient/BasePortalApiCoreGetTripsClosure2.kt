/*
 * Deferred call that fetches trips as Trip entities through the shared webservice. It forwards the
 * three cache flags as given and hands back the raw Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Trip
import retrofit2.Response

internal class BasePortalApiCoreGetTripsClosure2(
    private val queryParamsBuilder: QueryParamsBuilder,
        private val saveResponseInCache: Boolean,
            private val useOfflineCache: Boolean,
                private val invalidateCache: Boolean
) : suspend () -> Response<EntityList<Trip>> {
    override suspend fun invoke(): Response<EntityList<Trip>> {
        // The builder is read only when the call runs, not when this object is created.
        val queryParameters = queryParamsBuilder.build()
        return BasePortalApiCore.webservice.getTrips(queryParameters, saveResponseInCache, useOfflineCache, invalidateCache)
    }
}
