/*
 * Captures a player, leaderboard, private group name and start time, and on invoke requests the
 * player's rank within that group from the webservice.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneLeaderboardPlayerRank
import org.joda.time.DateTime
import retrofit2.Response

internal class PortalApiCoreGetGZoneLeaderboardPrivateGroupPlayerRankClosure2(private val playerName: String, private val leaderboardName: String, private val groupName: String, private val startOn: DateTime) : suspend () -> Response<GZoneLeaderboardPlayerRank> {
    /**
     * Unlike the public-rank request, this takes no rank bounds; all four arguments are required
     * and passed in declaration order.
     */
    override suspend fun invoke(): Response<GZoneLeaderboardPlayerRank> =
        PortalApiCore.webservice.getGZoneLeaderboardPrivateGroupPlayerRank(playerName, leaderboardName, groupName, startOn)
}
