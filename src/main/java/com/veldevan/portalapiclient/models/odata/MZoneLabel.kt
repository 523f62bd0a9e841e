package com.veldevan.portalapiclient.models.odata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents a Trip Label/Tag
 */
data class MZoneLabel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("description") val description: String = ""
) : Serializable
