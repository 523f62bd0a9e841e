/*
 * Captures a subscription id and odometer body as a suspend function object; each invocation makes
 * a new updateLeasePlanOdometer call and returns the raw Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.OdometerRequestBody
import com.veldevan.portalapiclient.models.leaseplan.SupplierTypeResponse

import retrofit2.Response

internal class PortalApiCoreUpdateLeasePlanOdometerClosure2(
    private val subscriptionId: Int,
    private val odometerRequestBody: OdometerRequestBody
) : suspend () -> Response<SupplierTypeResponse> {

    override suspend fun invoke(): Response<SupplierTypeResponse> {
        return PortalApiCore.webservice.updateLeasePlanOdometer(subscriptionId, odometerRequestBody)
    }
}
