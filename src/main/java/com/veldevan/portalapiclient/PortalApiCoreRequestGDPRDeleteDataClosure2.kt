/*
 * Takes no arguments and, when invoked, asks the shared webservice for GDPR data deletion,
 * returning its Response.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreRequestGDPRDeleteDataClosure2 : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.requestGDPRDeleteData()
    }
}
