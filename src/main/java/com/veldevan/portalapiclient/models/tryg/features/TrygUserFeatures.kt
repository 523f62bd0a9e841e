package com.veldevan.portalapiclient.models.tryg.features

import com.google.gson.annotations.SerializedName

/**
 * Format of user object in Tryg json mapping.
 */
class TrygUserFeatures(
    @SerializedName("username")
    val username: String,

    @SerializedName("tripRecordingMode")
    val tripRecordingMode: String,

    @SerializedName("bonusCalculation")
    val bonusCalculation: TrygBonusCalculation
)
