/*
 * Captures a name so that, when invoked, it fetches the consent definitions for it as a single
 * result object.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.ConsentResult
import retrofit2.Response

internal class PortalApiCoreGetConsentDefinitionsClosure2(
    private val name: String
) : suspend () -> Response<ConsentResult> {
    override suspend fun invoke(): Response<ConsentResult> =
        PortalApiCore.webservice.getConsentDefinitions(name)
}
