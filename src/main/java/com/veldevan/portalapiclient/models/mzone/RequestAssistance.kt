/*
 * Carries one assistance request: a longitude/latitude position, the type and trigger ids, and a
 * timestamp string.
 */
package com.veldevan.portalapiclient.models.mzone

import com.google.gson.annotations.SerializedName

/**
 * Only utcTimestamp has a default, so the other four values must be passed to the constructor.
 */
data class RequestAssistance(
    @SerializedName("generatedUtcTimestamp")
    var utcTimestamp: String = "",

    @SerializedName("assistanceRequestType_Id")
    var requestTypeId: Int,

    @SerializedName("longitude")
    var longitude: Double,

    @SerializedName("latitude")
    var latitude: Double,

    @SerializedName("incidentTrigger_Id")
    var incidentTriggerId: Int
)
