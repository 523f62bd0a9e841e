package com.veldevan.portalapiclient.models.tryg.features

import com.google.gson.annotations.SerializedName

/**
 * Format of bonus calculation object in Tryg json mapping.
 */
class TrygBonusCalculation(
    @SerializedName("earn")
    val earn: Boolean,

    @SerializedName("spend")
    val spend: Boolean,

    @SerializedName("mustTransfer")
    val mustTransfer: Boolean,

    @SerializedName("canReceiveTransfer")
    val canReceiveTransfer: Boolean
)
