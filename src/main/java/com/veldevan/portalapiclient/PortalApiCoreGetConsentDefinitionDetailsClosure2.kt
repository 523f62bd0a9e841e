/*
 * Captures a name so that, when invoked, it fetches that name's consent definition details, with
 * the body typed as a list of results.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.ConsentDetailsResult
import retrofit2.Response

internal class PortalApiCoreGetConsentDefinitionDetailsClosure2(
    private val name: String
) : suspend () -> Response<List<ConsentDetailsResult>> {
    override suspend fun invoke(): Response<List<ConsentDetailsResult>> =
        PortalApiCore.webservice.getConsentDefinitionDetails(name)
}
