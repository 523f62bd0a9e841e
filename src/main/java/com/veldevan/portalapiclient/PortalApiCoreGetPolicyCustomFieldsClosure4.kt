/*
 * This is the same deferred policy-custom-fields request as the Int-keyed class, but its policy
 * number is a String, so Kotlin resolves the String overload of getPolicyCustomFields.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.PolicyCustomFieldsResponse
import retrofit2.Response

internal class PortalApiCoreGetPolicyCustomFieldsClosure4(
    private val policyNumber: String
) : suspend () -> Response<Array<PolicyCustomFieldsResponse>> {
    override suspend fun invoke(): Response<Array<PolicyCustomFieldsResponse>> =
        PortalApiCore.webservice.getPolicyCustomFields(policyNumber)
}
