/*
 * Carries one policy's details read from JSON, and can be passed between Android components as a
 * Parcelable or encoded with kotlinx serialization.
 */
package com.veldevan.portalapiclient.models.tryg

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each Gson key equals its property name, so Gson and kotlinx serialization use the same JSON
 * keys; coverages elements must also be Parcelable and serializable for this to compile.
 */
@Serializable
@Parcelize
data class TrygPolicyData(
    @SerializedName("policyNumber")
    var policyNumber: String,

    @SerializedName("trygDrive")
    var trygDrive: Boolean,

    @SerializedName("deductible")
    var deductible: String,

    @SerializedName("mileage")
    var mileage: String,

    @SerializedName("nextRenewalDate")
    var nextRenewalDate: String,

    @SerializedName("beaconStatus")
    var beaconStatus: String,

    @SerializedName("beaconNumber")
    var beaconNumber: String,

    @SerializedName("coverages")
    var coverages: List<TrygPolicyCoverages>,
): Parcelable
