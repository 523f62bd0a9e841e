package com.veldevan.portalapiclient.models.tryg.features

import com.google.gson.annotations.SerializedName

/**
 * Format of response object in Tryg json mapping
 * (wrapper for base mapping of the json array).
 */
data class TrygFeatureAvailabilityResult(
    @SerializedName("users")
    val users: List<TrygUserFeatures>
)
