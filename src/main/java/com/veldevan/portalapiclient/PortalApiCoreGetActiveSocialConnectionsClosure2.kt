/*
 * Defers the active social connections request, which takes no arguments, until this suspend
 * function is invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.social_connection.SocialConnection

import retrofit2.Response

internal class PortalApiCoreGetActiveSocialConnectionsClosure2 : suspend () -> Response<List<SocialConnection>> {
  override suspend fun invoke(): Response<List<SocialConnection>> =
      PortalApiCore.webservice.getActiveSocialConnections()
}
