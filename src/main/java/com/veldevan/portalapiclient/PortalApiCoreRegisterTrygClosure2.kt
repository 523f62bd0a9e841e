/*
 * Holds back a Tryg registration request; the response is typed as the same TrygRegistrationBody
 * class that was sent.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygRegistrationBody
import retrofit2.Response

internal class PortalApiCoreRegisterTrygClosure2(
    val body: TrygRegistrationBody
) : suspend () -> Response<TrygRegistrationBody> {

    override suspend fun invoke(): Response<TrygRegistrationBody> {
        return PortalApiCore.webservice.registerTryg(body)
    }
}
