package com.veldevan.portalapiclient.models.odata

import com.google.gson.annotations.SerializedName

/**
 * Represents a Labels Response from OData API
 */
data class MZoneLabelsResponse(
    @SerializedName("@odata.context") var oDataContext: String? = null,
    @SerializedName("value") var value: List<MZoneLabel>? = null
)
