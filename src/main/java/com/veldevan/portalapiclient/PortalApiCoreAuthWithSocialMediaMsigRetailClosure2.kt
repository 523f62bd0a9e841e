/*
 * Stores a social-media auth body for MSIG Retail and forwards it to the matching webservice call
 * on invocation. The reply type is the same MsigRetailAuthResult that the plain MSIG Retail login
 * returns.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.msigRetail.MsigRetailAuthResult
import com.veldevan.portalapiclient.models.msigRetail.MsigRetailSocialMediaAuthBody
import retrofit2.Response

/**
 * אימות עם רשת חברתית ב-MSIG Retail.
 */
internal class PortalApiCoreAuthWithSocialMediaMsigRetailClosure2(
    private val body: MsigRetailSocialMediaAuthBody
) : suspend () -> Response<MsigRetailAuthResult> {
    override suspend fun invoke(): Response<MsigRetailAuthResult> =
        PortalApiCore.webservice.authWithSocialMediaMsigRetail(body)
}
