/*
 * Wraps the snappedPoints array, which starts empty when built without arguments.
 */
package com.veldevan.viper.repository.model.locationsnappedpoint

import com.google.gson.annotations.SerializedName

data class SnappedPointsData(
    @SerializedName("snappedPoints")
    var snappedPoints: ArrayList<LocationSnap> = ArrayList<LocationSnap>()
)
