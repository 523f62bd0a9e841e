package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName

/**
 * A gZone player group; its name is what addGZonePlayerToPublicGroup and removeGZonePlayerFromPublicGroup take.
 */
data class GZonePlayerGroup(
    @SerializedName("Name") var name: String? = null
)
