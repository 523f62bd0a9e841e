/*
 * Defers fetching active notifications with a caller-supplied string map until this suspend
 * function is invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.Notification

import retrofit2.Response

/**
 * The map is kept by reference, not copied.
 */
internal class PortalApiCoreGetActiveNotificationsClosure2(private val params: HashMap<String, String>) :
    suspend () -> Response<List<Notification>> {
  override suspend fun invoke(): Response<List<Notification>> {
    return PortalApiCore.webservice.getActiveNotifications(
        params
    )
  }
}
