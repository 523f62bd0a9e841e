/*
 * Holds a usage adjustment with the odometer, vehicle id and UTC timestamp, all as strings that
 * default to empty, so a numeric odometer has to be turned into text first.
 */
package com.veldevan.portalapiclient.models.mzone

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UsageAdjustmentBody(
    @SerializedName("odometer")
    @Expose
    val odometer: String = "",
    @SerializedName("vehicle_Id")
    @Expose
    val vehicleId: String = "",
    @SerializedName("utcTimestamp")
    @Expose
    val utcTimestamp: String = ""
)
