/*
 * Wraps a prepared CreateSocialConnectionRequest in a suspend function; invoking it sends the
 * request through the shared webservice and yields a SocialConnection inside the Retrofit
 * response. Nothing is sent until invoke runs, and each invocation sends the request again.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.social_connection.CreateSocialConnectionRequest
import com.veldevan.portalapiclient.models.social_connection.SocialConnection
import retrofit2.Response

/**
 * שליחת בקשת חיבור חברתית.
 */
internal class PortalApiCoreCreateSocialConnectionClosure2(
    private val createSocialConnectionRequest: CreateSocialConnectionRequest
) : suspend () -> Response<SocialConnection> {
    override suspend fun invoke(): Response<SocialConnection> =
        PortalApiCore.webservice.createSocialConnection(createSocialConnectionRequest)
}
