/*
 * Gson model of one maintenance record that names its vehicle, workshop and type by id and keeps
 * planned and actual dates as raw strings.
 */
package com.veldevan.portalapiclient.models.mzone

import com.google.gson.annotations.SerializedName

/**
 * statusId and cost have no defaults, so no no-arg constructor exists. Gson then allocates the
 * object without running the constructor, and any missing key leaves its String field null despite
 * the "" default.
 */
data class MZoneMaintenances(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("status_Id")
    var statusId: Int,
    @SerializedName("status_Description")
    var statusDescription: String = "",
    @SerializedName("maintenanceType_Id")
    var maintenanceTypeId: String = "",
    @SerializedName("vehicle_Id")
    var vehicleId: String = "",
    @SerializedName("cost")
    var cost: Int,
    @SerializedName("workshop_Id")
    var workshopId: String = "",
    @SerializedName("utcPlannedStartDate")
    var utcPlannedStartDate: String = "",
    @SerializedName("utcPlannedEndDate")
    var utcPlannedEndDate: String = "",
    @SerializedName("utcActualStartDate")
    var utcActualStartDate: String = "",
    @SerializedName("utcActualEndDate")
    var utcActualEndDate: String = "",
    @SerializedName("odometer")
    var odometer: Int = 0
)
