/*
 * Captures a player name and, on each invoke, fetches that player's games through the webservice;
 * the Response is returned without inspection.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneGame
import retrofit2.Response

internal class PortalApiCoreGetGZonePlayerGamesClosure2(
	private val playerName: String
) : suspend () -> Response<List<GZoneGame>> {

	/**
	 * @return games registered for a given name
	 */
	override suspend fun invoke(): Response<List<GZoneGame>> =
		PortalApiCore.webservice.getGZonePlayerGames(playerName)
}
