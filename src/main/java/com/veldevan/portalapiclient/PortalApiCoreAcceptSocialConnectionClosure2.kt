/*
 * Holds a connection id and, when invoked, asks the shared webservice to accept that connection.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

/**
 * מאשר בקשת חיבור חברתית.
 */
internal class PortalApiCoreAcceptSocialConnectionClosure2(
    private val id: Int
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> =
        PortalApiCore.webservice.acceptSocialConnection(id)
}
