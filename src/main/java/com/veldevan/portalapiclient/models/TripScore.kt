/*
 * Immutable Gson model for a trip score result, with error code and message fields.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expose only changes anything when Gson is built to skip fields without it.
 */
data class TripScore(
    @Expose
    @SerializedName("ErrorCode")
    val errorCode: Long = 0,
    @Expose
    @SerializedName("ErrorMessage")
    val errorMessage: String?,
    @Expose
    @SerializedName("Score")
    val score: Double = 0.0
)
