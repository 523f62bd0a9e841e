/*
 * Packages a trip-expressions request as a suspend function value. Its query parameters come from
 * a builder that is only evaluated when the closure runs.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.AnalyticsExpression
import com.veldevan.portalapiclient.models.ResultList
import retrofit2.Response

internal class PortalApiCoreGetAnalyticsTripExpressionsClosure4(
    private val queryParamsBuilder: QueryParamsBuilder,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<ResultList<AnalyticsExpression>> {

    /**
     * Calling build() on every invoke means the query reflects the builder's state at that moment.
     * The three cache flags are fixed for this object's lifetime.
     */
    override suspend fun invoke(): Response<ResultList<AnalyticsExpression>> =
        PortalApiCore.webservice.getAnalyticsTripExpressions(
            queryParamsBuilder.build(),
            saveResponseInCache,
            useOfflineCache,
            invalidateCache
        )
}
