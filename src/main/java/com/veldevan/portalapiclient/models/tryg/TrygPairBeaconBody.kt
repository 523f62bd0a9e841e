/*
 * Holds a policy number and a beacon ID, which Gson maps to capitalized JSON keys.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygPairBeaconBody(
    @SerializedName("PolicyNumber")
    var policyNumber: String,
    @SerializedName("BeaconId")
    var beaconId: String
)
