package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gZone (gamification) player with his experience points and coins.
 */
data class GZonePlayer(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Experience") var experience: Int = 0,
    @SerializedName("Currency") var currency: Int = 0
) : Serializable
