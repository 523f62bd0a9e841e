/*
 * Holds one batch of trip events as Gson maps it from JSON. Every property is nullable and
 * defaults to null, so a key missing from the payload leaves its property null.
 */
package com.veldevan.common.models

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName values give the JSON keys, so renaming a property keeps the mapping. Start
 * and End stay raw strings, and the two trip flags read null rather than false when absent.
 */
data class BatchResponse(
    @SerializedName(value = "BatchId")
    var batchId: String? = null,

    @SerializedName(value = "Username")
    var username: String? = null,

    @SerializedName(value = "TripId")
    var tripId: String? = null,

    @SerializedName(value = "DeviceId")
    var deviceId: String? = null,

    @SerializedName(value = "DeviceName")
    var deviceName: String? = null,

    @SerializedName(value = "Start")
    var startDate: String? = null,

    @SerializedName(value = "End")
    var endDate: String? = null,

    @SerializedName(value = "SBeaconTripId")
    var sBeaconTripId: String? = null,

    @SerializedName(value = "ClientReportedOn")
    var clientReportedOn: String? = null,

    @SerializedName(value = "ContainsTripStart")
    var containsTripStart: Boolean? = null,

    @SerializedName(value = "ContainsTripEnd")
    var containsTripEnd: Boolean? = null,

    @SerializedName(value = "Events")
    var events: List<Message>? = null
)
