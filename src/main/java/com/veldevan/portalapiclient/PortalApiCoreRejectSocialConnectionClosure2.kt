/*
 * Defers rejecting the social connection with the stored id until invoked, and returns the raw
 * Response unchecked.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreRejectSocialConnectionClosure2(
    private val id: Int
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.rejectSocialConnection(id)
    }
}
