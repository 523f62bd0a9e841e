/*
 * Holds one beacon record of a subscription, which Gson reads from or writes to JSON using the
 * capitalized key in each SerializedName.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and hashCode cover all eight fields, so two beacons with equal values
 * compare equal.
 */
data class RecordingBeacon(
        @SerializedName("SubscriptionId")
        val subscriptionId: Int,
        @SerializedName("UUId")
        val uuid: String,
        @SerializedName("MajorId")
        val majorId: Int,
        @SerializedName("MinorId")
        val minorId: Int,
        @SerializedName("BeaconName")
        val beaconName: String?,
        @SerializedName("Start")
        val start: String?,
        @SerializedName("End")
        val end: String?,
        @SerializedName("SubscriptionUnitSerialNumber")
        val subscriptionUnitSerialNumber: String?
)
