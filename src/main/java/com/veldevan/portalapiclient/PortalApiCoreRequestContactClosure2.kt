/*
 * Carries a contact request body and forwards it unchanged to the shared webservice when invoked,
 * returning a Response with no body type.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygRequestContactBody
import retrofit2.Response

internal class PortalApiCoreRequestContactClosure2(
    private val body: TrygRequestContactBody
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.requestContact(body)
    }
}
