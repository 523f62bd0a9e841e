/*
 * Wraps a GDPR data copy request: the captured body is sent through the shared webservice only
 * when invoke is called, returning its raw Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gdpr.RequestGDPRDataCopyBody
import retrofit2.Response

internal class PortalApiCoreRequestGDPRDataCopyClosure2(
    private val requestGDPRDataCopyBody: RequestGDPRDataCopyBody
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.requestGDPRDataCopy(requestGDPRDataCopyBody)
    }
}
