package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.SetConsentBody
import retrofit2.Response

/**
 * Revokes consent on Tryg
 *
 * @param body An object with info for the consent
 */
internal class PortalApiCoreRevokeConsentClosure2(
    private val body: SetConsentBody
) : suspend () -> Response<Void>
{
    override suspend fun invoke(): Response<Void>
    {
        // The SetConsentBody type selects the Tryg overload of revokeConsent, not the
        // ConsentSetBody one.
        return PortalApiCore.webservice.revokeConsent(body)
    }
}
