/*
 * Defers a policy termination until invoked, keeping only the policy number the webservice call
 * takes.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreTerminatePolicyClosure2(
        private val policyNumber: String
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> = PortalApiCore.webservice.terminatePolicy(policyNumber)
}
