/*
 * Holds a prepared MsigRetailAuthBody and, each time it is invoked, passes it unchanged to the
 * webservice's MSIG Retail auth call, returning the Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.msigRetail.MsigRetailAuthBody
import com.veldevan.portalapiclient.models.msigRetail.MsigRetailAuthResult
import retrofit2.Response

/**
 * אימות עם MSIG Retail.
 */
internal class PortalApiCoreAuthMsigRetailClosure2(
    private val body: MsigRetailAuthBody
) : suspend () -> Response<MsigRetailAuthResult> {
    override suspend fun invoke(): Response<MsigRetailAuthResult> =
        PortalApiCore.webservice.authMsigRetail(body)
}
