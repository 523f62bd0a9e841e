/*
 * Gson model for one beacon and its personal activities, with subscription and license plate
 * details; only the first five fields carry explicit JSON keys.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * Four properties lack defaults, so no no-arg constructor exists; Gson then skips initializers and
 * leaves missing keys null or zero.
 */
data class DispatchedBeacon(
    @SerializedName("UUId")
    var uuId: String = "",

    @SerializedName("MajorId")
    var majorId: Int = 0,

    @SerializedName("MinorId")
    var minorId: Int = 0,

    @SerializedName("Name")
    var name: String? = null,

    @SerializedName("PersonalActivities")
    var activities: List<PersonalActivities>,

    /**
     * The subscription Id
     */
    var subscriptionId: Int,

    /**
     * The subscription Unit Serial Number
     */
    var subscriptionUnitSerialNumber: String?,

    var licensePlate: String?
)
