/*
 * Holds off the profile-image request for a user name; invoke returns a raw ResponseBody, which
 * the caller reads and closes.
 */
package com.veldevan.portalapiclient

import okhttp3.ResponseBody
import retrofit2.Response

internal class PortalApiCoreGetProfileImageClosure2(
    private val userName: String
) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> =
        PortalApiCore.webservice.getProfileImage(userName)
}
