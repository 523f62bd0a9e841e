/*
 * Holds one leaderboard round's display text, logo address and optional player rank, which is
 * filled in later.
 */
package com.veldevan.viper.features.leaderboard

import com.veldevan.portalapiclient.models.gzone.GZoneLeaderboardPlayerRank

data class LeaderboardsUiModel(val title: String,
                               val description: String,
                               val logo: String,
                               var playerRank: GZoneLeaderboardPlayerRank? = null)
