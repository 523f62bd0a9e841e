package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gZone game with what it gives: experience points, coins and rewards.
 */
data class GZoneGame(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("ImageId") var imageId: String? = null,
    @SerializedName("Experience") var experience: Int = 0,
    @SerializedName("Currency") var currency: Int = 0,
    @SerializedName("Rewards") var rewards: List<GZoneReward> = emptyList()
) : Serializable
