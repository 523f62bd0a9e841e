/*
 * Holds a notification id and, when invoked, asks the webservice for that notification, handing
 * back its Response without checking status.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneNotification
import retrofit2.Response

internal class PortalApiCoreGetGZoneNotificationClosure2(
	private val notificationId: Int
) : suspend () -> Response<GZoneNotification> {

	/**
	 * @return get the detail for the notification
	 */
	override suspend fun invoke(): Response<GZoneNotification> =
		PortalApiCore.webservice.getGZoneNotification(notificationId)
}
