/*
 * Defers an avatar key update until invoked; each invoke repeats the request with the stored body
 * and yields a Response carrying a User.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.avatar.SetUserAvatarBody
import com.veldevan.portalapiclient.models.social_connection.User
import retrofit2.Response

internal class PortalApiCoreSetUserAvatarKeyClosure2(
        private val setUserAvatarBody: SetUserAvatarBody
) : suspend () -> Response<User> {
    override suspend fun invoke(): Response<User> = PortalApiCore.webservice.setUserAvatarKey(setUserAvatarBody)
}
