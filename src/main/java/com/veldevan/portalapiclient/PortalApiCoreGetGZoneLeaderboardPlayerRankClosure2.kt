/*
 * Captures a player, leaderboard, start time and optional rank bounds, then on invoke asks the
 * webservice for that player's leaderboard rank.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneLeaderboardPlayerRank
import org.joda.time.DateTime
import retrofit2.Response

/**
 * rankFrom and rankTo may be null and are forwarded as null, unchanged.
 */
internal class PortalApiCoreGetGZoneLeaderboardPlayerRankClosure2(private val playerName: String, private val leaderboardName: String, private val startOn: DateTime, private val rankFrom: Int?, private val rankTo: Int?) : suspend () -> Response<GZoneLeaderboardPlayerRank> {
    override suspend fun invoke(): Response<GZoneLeaderboardPlayerRank> =
        PortalApiCore.webservice.getGZoneLeaderboardPlayerRank(playerName, leaderboardName, startOn, rankFrom, rankTo)
}
