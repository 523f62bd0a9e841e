/*
 * Captures a subscription id and holds off the order-statuses request until invoke runs, so the
 * request can be passed around as a suspend lambda.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.OrderStatusesResponse
import retrofit2.Response

internal class PortalApiCoreGetOrderStatusesClosure2(
    private val subscriptionId: Int
) : suspend () -> Response<Array<OrderStatusesResponse>> {
    override suspend fun invoke(): Response<Array<OrderStatusesResponse>> =
        PortalApiCore.webservice.getOrderStatuses(subscriptionId)
}
