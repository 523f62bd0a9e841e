/*
 * Captures a player name and two DateTime ranges, one on creation time and one on start time, and
 * sends all five to the webservice's leaderboard-rounds call on each invoke.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneRound
import org.joda.time.DateTime
import retrofit2.Response

/**
 * The four DateTime values go out by position, so swapping from and to here would silently change
 * the query.
 */
internal class PortalApiCoreGetGZoneLeaderboardRoundsClosure2(
	private val playerName: String,
	private val createdOnFrom: DateTime,
	private val createdOnTo: DateTime,
	private val startOnFrom: DateTime,
	private val startOnTo: DateTime
) : suspend () -> Response<List<GZoneRound>> {

	/**
	 * @return leaderboard rounds of the player within the datetime ranges.
	 */
	override suspend fun invoke(): Response<List<GZoneRound>> =
		PortalApiCore.webservice.getGZoneLeaderboardRounds(playerName, createdOnFrom, createdOnTo, startOnFrom, startOnTo)
}
