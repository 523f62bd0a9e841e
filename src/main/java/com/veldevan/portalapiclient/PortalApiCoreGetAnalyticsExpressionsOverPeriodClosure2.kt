/*
 * Wraps one request for expressions over a period as a parameterless suspend function. The
 * constructor stores every argument, and the web service is called only when invoke runs.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.ResultList
import com.veldevan.portalapiclient.models.analytics.AnalyticsExpressionItem
import retrofit2.Response

internal class PortalApiCoreGetAnalyticsExpressionsOverPeriodClosure2(
    private val userId: Int?,
    private val subscription: Int?,
    private val i: Int,
    private val start: String,
    private val end: String,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<ResultList<AnalyticsExpressionItem>> {

    /**
     * Each invoke makes a fresh call to the service with the same stored values, so calling it
     * twice makes two requests. The nullable user and subscription ids are passed through as
     * given.
     */
    override suspend fun invoke(): Response<ResultList<AnalyticsExpressionItem>> =
        PortalApiCore.webservice.getAnalyticsExpressionsOverPeriod(
            userId, subscription, i,
            start, end,
            saveResponseInCache,
            useOfflineCache,
            invalidateCache
        )
}
