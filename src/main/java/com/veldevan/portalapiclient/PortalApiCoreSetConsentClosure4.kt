package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.ConsentSetBody
import retrofit2.Response

/**
 * Sets consent on LeasePlan
 *
 * @param body An object with info for the consent
 */
internal class PortalApiCoreSetConsentClosure4(
    private val body: ConsentSetBody
) : suspend () -> Response<Void>
{
    override suspend fun invoke(): Response<Void>
    {
        // ConsentSetBody selects the LeasePlan setConsent overload, and a SetConsentBody would
        // target Tryg instead.
        return PortalApiCore.webservice.setConsent(body)
    }
}
