/*
 * Defers a driving-summary request until invoked, then passes the built query and three cache
 * flags to PortalApiCore.webservice and returns its Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.DrivingSummary
import retrofit2.Response

internal class PortalApiCoreGetDrivingSummaryClosure2(private val queryParamsBuilder: QueryParamsBuilder, private val saveResponseInCache: Boolean, private val useOfflineCache: Boolean, private val invalidateCache: Boolean) : suspend () -> Response<DrivingSummary> {
    /**
     * build() runs on each invoke, not at construction, so later changes to the builder still
     * apply.
     */
    override suspend fun invoke(): Response<DrivingSummary> =
        PortalApiCore.webservice.getDrivingSummary(queryParamsBuilder.build(), saveResponseInCache, useOfflineCache, invalidateCache)
}
