/*
 * Defers a Tryg email update, sending the captured body through
 * PortalApiCore.webservice.updateTrygEmail each time it is invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygUpdateEmail

import retrofit2.Response

internal class PortalApiCoreUpdateTrygEmailClosure2(
    private val body: TrygUpdateEmail
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> =
        PortalApiCore.webservice.updateTrygEmail(body)
}
