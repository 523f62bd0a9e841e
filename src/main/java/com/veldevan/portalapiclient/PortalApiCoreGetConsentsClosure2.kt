/*
 * Wraps the consents request as a suspending no-argument function, returning the raw Retrofit
 * response unchanged.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.ConsentsResponse
import retrofit2.Response

internal class PortalApiCoreGetConsentsClosure2 : suspend () -> Response<List<ConsentsResponse>> {
    override suspend fun invoke(): Response<List<ConsentsResponse>> =
        PortalApiCore.webservice.getConsents()
}
