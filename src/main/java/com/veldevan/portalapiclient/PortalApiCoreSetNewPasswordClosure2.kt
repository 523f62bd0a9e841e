/*
 * Defers a password change call; invoking it passes the stored body unchanged to the shared
 * webservice.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.reset_password.SetNewPasswordBody
import retrofit2.Response

internal class PortalApiCoreSetNewPasswordClosure2(
        private val body: SetNewPasswordBody
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> = PortalApiCore.webservice.setNewPassword(body)
}
