/*
 * Holds the usage figures nested in MZoneVehicleUsageStatistics: device and computed odometer
 * readings, current engine hours, and the per-day predictions for odometer and engine seconds.
 */
package com.veldevan.portalapiclient.models.mzone

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VehicleUsageStatistics(
    @SerializedName("user_Id")
    @Expose
    val user_Id: String = "",
    @SerializedName("vehicle_Id")
    @Expose
    val vehicle_Id: String = "",
    @SerializedName("deviceOdometer")
    @Expose
    val deviceOdometer: Int = 0,
    @SerializedName("computedOdometer")
    @Expose
    val computedOdometer: Int = 0,
    @SerializedName("odometerPerDayPrediction")
    @Expose
    val odometerPerDayPrediction: Int = 0,
    @SerializedName("currentEngineHours")
    @Expose
    val currentEngineHours: Int = 0,
    @SerializedName("engineSecondsPerDayPrediction")
    @Expose
    val engineSecondsPerDayPrediction: Int = 0
)
