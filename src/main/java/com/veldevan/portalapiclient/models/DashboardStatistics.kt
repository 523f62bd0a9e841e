/*
 * Gson model of the dashboard totals for the selected vehicle: distance, duration in seconds,
 * number of exceptions and odometer. Each field stays 0 when the reply does not include it.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * Dashboard summary of the selected vehicle (v1/api/PolicyVehicleUnits/DashboardStatistics).
 */
class DashboardStatistics {
    @SerializedName("TotalDistance")
    var totalDistance: Int = 0

    @SerializedName("TotalDurationSeconds")
    var totalDurationSeconds: Int = 0

    @SerializedName("NumberOfExceptions")
    var numberOfExceptions: Int = 0

    @SerializedName("CurrentOdometer")
    var currentOdometer: Int = 0
}
