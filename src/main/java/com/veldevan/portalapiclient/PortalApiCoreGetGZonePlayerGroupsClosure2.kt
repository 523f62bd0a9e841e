/*
 * Captures a player name and a private flag, and on each invoke asks the webservice for the
 * player's groups, passing the flag through unchanged.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZonePlayerGroup
import retrofit2.Response

internal class PortalApiCoreGetGZonePlayerGroupsClosure2(
	private val playerName: String,
	private val isPrivate: Boolean
) : suspend () -> Response<List<GZonePlayerGroup>> {

	/**
	 * @return the groups where the player participates.
	 */
	override suspend fun invoke(): Response<List<GZonePlayerGroup>> =
		PortalApiCore.webservice.getGZonePlayerGroups(playerName, isPrivate)
}
