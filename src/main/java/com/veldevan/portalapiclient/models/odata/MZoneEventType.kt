package com.veldevan.portalapiclient.models.odata

import com.google.gson.annotations.SerializedName

/**
 * Represents an MZone event type
 */
data class MZoneEventType(
    @SerializedName("id") val id: String = "",
    @SerializedName("mProfilerMessageId") val mProfilerMessageId: Int = 0
)
