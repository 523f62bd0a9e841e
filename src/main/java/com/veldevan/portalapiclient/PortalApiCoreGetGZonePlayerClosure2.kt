/*
 * Captures a player name and, on each invoke, looks the player up through the webservice,
 * returning its Response as is.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZonePlayer
import retrofit2.Response

internal class PortalApiCoreGetGZonePlayerClosure2(
	private val playerName: String
) : suspend () -> Response<GZonePlayer> {

	/**
	 * @return the player with a given name
	 */
	override suspend fun invoke(): Response<GZonePlayer> =
		PortalApiCore.webservice.getGZonePlayer(playerName)
}
