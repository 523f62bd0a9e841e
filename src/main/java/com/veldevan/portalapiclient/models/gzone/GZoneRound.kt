/*
 * Holds one gZone round, keeping its timestamps as the raw strings from the JSON and parsing them
 * only on request.
 */
package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.joda.time.DateTime

/**
 * A player's round of a gZone game (started, and completed once completedOn is set).
 */
data class GZoneRound(
    @SerializedName("Game") var game: GZoneGame? = null,
    @SerializedName("Leaderboard") var leaderboard: GZoneLeaderboard? = null,
    @SerializedName("CreatedOn") var createdOn: String? = null,
    @SerializedName("StartOn") var startOn: String? = null,
    @SerializedName("CompletedOn") var completedOn: String? = null
) : Serializable {

    /**
     * A round counts as completed once completedOn is non-null, whatever text it holds.
     */
    val isCompleted: Boolean
        get() = completedOn != null

    /**
     * Each DateTime getter parses again on every access: a null string gives null, and text that
     * Joda's ISO parser rejects throws.
     */
    val createdOnDateTime: DateTime?
        get() = createdOn?.let { DateTime.parse(it) }

    val startOnDateTime: DateTime?
        get() = startOn?.let { DateTime.parse(it) }

    val completedOnDateTime: DateTime?
        get() = completedOn?.let { DateTime.parse(it) }
}
