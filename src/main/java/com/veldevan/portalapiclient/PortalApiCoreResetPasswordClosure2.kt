package com.veldevan.portalapiclient

import retrofit2.Response

/**
 * Requests a password reset for the provided user.
 *
 * @param username The username of the user that the password is reset for.
 */
internal class PortalApiCoreResetPasswordClosure2(
    private val username: String
) : suspend () -> Response<Void>
{
    override suspend fun invoke(): Response<Void>
    {
        // Only the status matters here, because a Void response carries no usable body.
        return PortalApiCore.webservice.resetPassword(username)
    }
}
