package com.veldevan.portalapiclient.models.odata

import com.google.gson.annotations.SerializedName

/**
 * Represents an Event Types Response from OData API
 */
data class MZoneEventTypesResponse(
    @SerializedName("@odata.context") var oDataContext: String? = null,
    @SerializedName("value") var value: List<MZoneEventType>? = null
)
