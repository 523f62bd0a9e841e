/*
 * Packages a public-group rank lookup as a suspend function object whose invoke passes the
 * captured leaderboard name, group name and start time to the webservice.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneLeaderboardPlayerRank
import org.joda.time.DateTime
import retrofit2.Response

/**
 * PortalApiCore.webservice is read each time invoke runs, not when this object is built.
 */
internal class PortalApiCoreGetGZoneLeaderboardPublicGroupPlayerRankClosure2(
	private val leaderboardName: String,
	private val groupName: String,
	private val startOn: DateTime
) : suspend () -> Response<List<GZoneLeaderboardPlayerRank>> {

	/**
	 * @return the player ranks in a public group.
	 */
	override suspend fun invoke(): Response<List<GZoneLeaderboardPlayerRank>> =
		PortalApiCore.webservice.getGZoneLeaderboardPublicGroupPlayerRank(leaderboardName, groupName, startOn)
}
