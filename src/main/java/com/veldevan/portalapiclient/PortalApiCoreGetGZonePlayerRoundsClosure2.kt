/*
 * Captures a player name plus creation and start DateTime ranges and, on each invoke, sends them
 * in that order to the webservice's player-rounds call.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneRound
import org.joda.time.DateTime
import retrofit2.Response

/**
 * Each pair is passed as from then to, so reordering these parameters would swap the bounds of the
 * ranges.
 */
internal class PortalApiCoreGetGZonePlayerRoundsClosure2(
	private val playerName: String,
	private val createdOnFrom: DateTime,
	private val createdOnTo: DateTime,
	private val startOnFrom: DateTime,
	private val startOnTo: DateTime
) : suspend () -> Response<List<GZoneRound>> {

	/**
	 * @return rounds played by the user, on the registered games
	 */
	override suspend fun invoke(): Response<List<GZoneRound>> =
		PortalApiCore.webservice.getGZonePlayerRounds(playerName, createdOnFrom, createdOnTo, startOnFrom, startOnTo)
}
