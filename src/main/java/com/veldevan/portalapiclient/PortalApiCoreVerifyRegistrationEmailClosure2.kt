/*
 * Defers registration-email verification: invoking it sends the captured body to
 * verifyRegistrationEmail and returns the bodiless Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.VerifyRegistrationEmailBody

import retrofit2.Response

internal class PortalApiCoreVerifyRegistrationEmailClosure2(
    private val body: VerifyRegistrationEmailBody
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> =
        PortalApiCore.webservice.verifyRegistrationEmail(body)
}
