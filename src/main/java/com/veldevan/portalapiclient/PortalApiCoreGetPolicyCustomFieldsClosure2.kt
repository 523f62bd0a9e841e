/*
 * Holds an Int policy number and sends the policy-custom-fields request only when invoke is
 * called, handing back the whole Retrofit Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.PolicyCustomFieldsResponse
import retrofit2.Response

internal class PortalApiCoreGetPolicyCustomFieldsClosure2(
    private val policyNumber: Int
) : suspend () -> Response<Array<PolicyCustomFieldsResponse>> {
    override suspend fun invoke(): Response<Array<PolicyCustomFieldsResponse>> =
        PortalApiCore.webservice.getPolicyCustomFields(policyNumber)
}
