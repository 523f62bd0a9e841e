package com.veldevan.portalapiclient.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The diagnostic error code
 */

data class Dtc(
    @Expose
    @SerializedName("id")
    var id: Int = 0,

    @Expose
    @SerializedName("event_Id")
    var eventId: Long = 0,

    @Expose
    @SerializedName("vehicle_Id")
    var mZoneVehicleId: String,

    @Expose
    @SerializedName("vehicle_Description")
    var vehicleDescription: String = "",

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("category")
    var category: String = "",

    @Expose
    @SerializedName("errorCode")
    var errorCode: String = "",

    @Expose
    @SerializedName("eventUtcTimestamp")
    var dateCreated: String = ""
)
