/*
 * Maps the vehicle usage response: a nested VehicleUsageStatistics plus odometer values, with
 * "@odata.context" read into a private field. Every parameter has a default, so keys missing from
 * the JSON keep those defaults.
 */
package com.veldevan.portalapiclient.models.mzone

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MZoneVehicleUsageStatistics (
    @SerializedName("@odata.context")
    @Expose
    private val odataContext: String = "",
    @SerializedName("usageStatistics")
    @Expose
    val usageStatistics: VehicleUsageStatistics? = null,
    @SerializedName("preferredOdometerType")
    @Expose
    val preferredOdometerType: Int = 0,
    @SerializedName("odometer")
    @Expose
    val odometer: Int = 0
)
