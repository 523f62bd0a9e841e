/*
 * Carries a registration result that Gson maps from capitalized JSON keys, linking user,
 * subscription, policy number and unit serial.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygRegistrationResult(
    @SerializedName("UserId")
    var userId: Int,

    @SerializedName("SubscriptionId")
    var subscriptionId: Int,

    @SerializedName("PolicyNumber")
    var policyNumber: String,

    @SerializedName("UnitSerialNumber")
    var unitSerialNumber: String
)
