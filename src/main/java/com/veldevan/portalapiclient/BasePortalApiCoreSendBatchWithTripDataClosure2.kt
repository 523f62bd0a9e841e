/*
 * Wraps the trip-batch POST as a suspend function object that sends the stored JSON body when
 * invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.BatchResponse
import retrofit2.Response

internal class BasePortalApiCoreSendBatchWithTripDataClosure2(
    private val jsonBody: String
) : suspend () -> Response<BatchResponse> {
    override suspend fun invoke(): Response<BatchResponse> =
        BasePortalApiCore.webservice.sendBatchWithTripData(jsonBody)
}
