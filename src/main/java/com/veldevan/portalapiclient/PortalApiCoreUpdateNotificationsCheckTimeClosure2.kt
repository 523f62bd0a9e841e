/*
 * Defers a notifications check-time update: invoking it passes the captured params map to
 * updateNotificationsCheckTime.
 */
package com.veldevan.portalapiclient

import java.util.HashMap

import retrofit2.Response

internal class PortalApiCoreUpdateNotificationsCheckTimeClosure2(
    private val params: HashMap<String, String>
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> =
        PortalApiCore.webservice.updateNotificationsCheckTime(params)
}
