/*
 * Gson model for subscription data that wraps one optional nested unit record.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * Inside this class, Unit means the nested data class below, not Kotlin's Unit type.
 */
data class SubscriptionInfo(@SerializedName("Unit") val unit: Unit? = null) {
        data class Unit(@SerializedName("UnitSerialNumber") val unitSerialNumber : String? = null,
@SerializedName("UnitType") val unitType: Int,
@SerializedName("PolicyNumber") val policyNumber: String? = null,
@SerializedName("CustomerNumber") val customerNumber: String? = null,
@SerializedName("MZoneVehicleId") val mzoneVehicleId: String? = null
        )
}
