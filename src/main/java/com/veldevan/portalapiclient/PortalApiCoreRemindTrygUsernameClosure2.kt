/*
 * Captures a username reminder payload and, when invoked as a suspend function, passes it
 * unchanged to the shared webservice, returning its Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygRemindUsername
import retrofit2.Response

internal class PortalApiCoreRemindTrygUsernameClosure2(
    private val username: TrygRemindUsername
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.remindTrygUsername(username)
    }
}
