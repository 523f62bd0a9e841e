/*
 * Captures a query builder and three cache flags so that the analytics expressions request runs
 * later as a suspend call that returns a ResultList.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.AnalyticsExpression
import com.veldevan.portalapiclient.models.ResultList

import retrofit2.Response

internal class PortalApiCoreGetAnalyticsExpressionsClosure4(
    private val queryParamsBuilder: QueryParamsBuilder,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<ResultList<AnalyticsExpression>> {
  override suspend fun invoke(): Response<ResultList<AnalyticsExpression>> {
    return PortalApiCore.webservice.getAnalyticsExpressions(
        queryParamsBuilder.build(),
        saveResponseInCache,
        useOfflineCache,
        invalidateCache
    )
  }
}
