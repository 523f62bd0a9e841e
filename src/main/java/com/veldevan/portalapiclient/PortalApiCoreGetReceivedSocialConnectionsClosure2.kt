/*
 * Packages the received-social-connections request as a no-argument suspending function, fixing
 * the pending-only flag at construction and returning the unprocessed Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.social_connection.SocialConnection
import retrofit2.Response

internal class PortalApiCoreGetReceivedSocialConnectionsClosure2(
    private val pendingOnly: Boolean
) : suspend () -> Response<List<SocialConnection>> {
    override suspend fun invoke() : Response<List<SocialConnection>> {
        return PortalApiCore.webservice.getReceivedSocialConnections(pendingOnly)
    }
}
