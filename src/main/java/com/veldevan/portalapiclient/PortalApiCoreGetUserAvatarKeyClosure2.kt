/*
 * Captures a user id so the avatar-key request can be passed around as a zero-argument suspending
 * function and run later.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.avatar.AvatarKey
import retrofit2.Response

internal class PortalApiCoreGetUserAvatarKeyClosure2(
    val userId: Int
) : suspend () -> Response<AvatarKey> {

    override suspend fun invoke(): Response<AvatarKey> {
        return PortalApiCore.webservice.getUserAvatarKey(userId)
    }
}
