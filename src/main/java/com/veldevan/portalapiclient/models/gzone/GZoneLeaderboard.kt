/*
 * Holds a gZone leaderboard with nested display attributes; every field defaults to null when the
 * JSON omits it.
 */
package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The leaderboard a gZone round belongs to.
 */
data class GZoneLeaderboard(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("Attributes") var attributes: Attributes? = null
) : Serializable {

    /**
     * Attributes also implements Serializable, because the outer class holds one and Java
     * serialization writes it along.
     */
    data class Attributes(
        @SerializedName("Name") var name: String? = null,
        @SerializedName("Description") var description: String? = null,
        @SerializedName("Image") var image: String? = null
    ) : Serializable
}
