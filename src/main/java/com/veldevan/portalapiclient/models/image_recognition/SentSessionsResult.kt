package com.veldevan.portalapiclient.models.image_recognition

import com.google.gson.annotations.SerializedName

/**
 * OData list of the sent image recognition sessions (v1/odata/Sessions).
 */
data class SentSessionsResult(
    @SerializedName("value") val value: List<Session>? = null
)
