/*
 * Captures a device id and a push configuration body, and sends them through the webservice's
 * pushNotificationConfig call when invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.post_body.PushConfigBody
import retrofit2.Response

internal class PortalApiCoreRegisterPushNotificationTokenClosure2(
    val deviceId: String,
    val body: PushConfigBody
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.pushNotificationConfig(deviceId, body)
    }
}
