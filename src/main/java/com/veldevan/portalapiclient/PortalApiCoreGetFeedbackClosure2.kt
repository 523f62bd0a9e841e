/*
 * Defers a driving-feedback request until invoked, then passes the built query and three cache
 * flags to the webservice and returns its Response wrapping a ResultList.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.DrivingFeedback
import com.veldevan.portalapiclient.models.ResultList
import retrofit2.Response

internal class PortalApiCoreGetFeedbackClosure2(private val queryParamsBuilder: QueryParamsBuilder, private val saveResponseInCache: Boolean, private val useOfflineCache: Boolean, private val invalidateCache: Boolean) : suspend () -> Response<ResultList<DrivingFeedback>> {
    /**
     * The query map comes from build() at invoke time, so each invocation rebuilds it from the
     * builder's current state.
     */
    override suspend fun invoke(): Response<ResultList<DrivingFeedback>> =
        PortalApiCore.webservice.getFeedback(queryParamsBuilder.build(), saveResponseInCache, useOfflineCache, invalidateCache)
}
