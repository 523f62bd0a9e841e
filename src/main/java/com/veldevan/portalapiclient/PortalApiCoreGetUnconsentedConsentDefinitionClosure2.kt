/*
 * Captures a consent definition name and requests it when invoked; the Void response carries only
 * status and headers.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreGetUnconsentedConsentDefinitionClosure2(
    val name: String
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.getUnconsentedConsentDefinition(name)
    }
}
