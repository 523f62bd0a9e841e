/*
 * Defers a GDPR data change request until invoked as a suspend function, then sends the stored
 * body through the shared webservice and returns its Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gdpr.RequestGDPRDataChangeBody
import retrofit2.Response

internal class PortalApiCoreRequestGDPRChangeDataClosure2(
    private val requestGDPRDataChangeBody: RequestGDPRDataChangeBody
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.requestGDPRChangeData(requestGDPRDataChangeBody)
    }
}
