/*
 * Captures the ids, the integer i, the start and end strings and three cache flags. invoke hands
 * them unchanged to the score-over-period call on the shared web service.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.ResultList
import com.veldevan.portalapiclient.models.analytics.AnalyticsScoreItem
import retrofit2.Response

internal class PortalApiCoreGetAnalyticsScoreOverPeriodClosure2(
    private val userId: Int?,
    private val subscription: Int?,
    private val i: Int,
    private val start: String,
    private val end: String,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<ResultList<AnalyticsScoreItem>> {

    /**
     * No arguments are checked or converted here. Null ids and any start/end text pass straight
     * through in the same order as the constructor parameters.
     */
    override suspend fun invoke(): Response<ResultList<AnalyticsScoreItem>> =
        PortalApiCore.webservice.getAnalyticsScoreOverPeriod(
            userId, subscription, i,
            start, end,
            saveResponseInCache,
            useOfflineCache,
            invalidateCache
        )
}
