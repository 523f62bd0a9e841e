/*
 * Defers the user avatar key deletion request until this suspend function is invoked.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreDeleteUserAvatarKeyClosure2 : suspend () -> Response<Void> {
  override suspend fun invoke(): Response<Void> = PortalApiCore.webservice.deleteUserAvatarKey()
}
