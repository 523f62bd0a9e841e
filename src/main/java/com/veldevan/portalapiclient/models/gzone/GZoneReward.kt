package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A reward a gZone game gives when completed.
 */
data class GZoneReward(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("ImageId") var imageId: String? = null
) : Serializable
