/*
 * Pairs a GZoneGame with its optional start and completion times and a mutable favorite flag. It
 * is Serializable so GameDetailsActivity.open can pass it as an Intent extra.
 */
package com.veldevan.viper.features.trophy_cabinet

import com.veldevan.portalapiclient.models.gzone.GZoneGame
import java.io.Serializable
import org.joda.time.DateTime

data class GameData(
    val game: GZoneGame,
    val startedOn: DateTime? = null,
    val completedOn: DateTime? = null,
    var isFavorite: Boolean = false
) : Serializable
