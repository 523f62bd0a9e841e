/*
 * Defers a score request behind a suspend () -> Response value. The query is built from the stored
 * builder only when invoke is called.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.AnalyticsScore
import retrofit2.Response

internal class PortalApiCoreGetAnalyticsScoreClosure4(
    private val queryParamsBuilder: QueryParamsBuilder,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<AnalyticsScore> {

    /**
     * The builder is read at call time, not at construction, so two invocations may send different
     * query parameters.
     */
    override suspend fun invoke(): Response<AnalyticsScore> =
        PortalApiCore.webservice.getAnalyticsScore(
            queryParamsBuilder.build(),
            saveResponseInCache,
            useOfflineCache,
            invalidateCache
        )
}
