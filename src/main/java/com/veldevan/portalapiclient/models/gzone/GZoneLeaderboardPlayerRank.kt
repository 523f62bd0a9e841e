package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName

/**
 * A player's rank on a gZone leaderboard, with the rivals around him.
 */
data class GZoneLeaderboardPlayerRank(
    @SerializedName("Rank") var rank: Int? = null,
    @SerializedName("Value") var value: Double? = null,
    @SerializedName("Player") var player: GZonePlayer? = null,
    @SerializedName("Rivals") var rivals: List<GZoneLeaderboardPlayerRank>? = null
)
