/*
 * Gson fills one snapped-point object from the JSON keys named in the annotations.
 */
package com.veldevan.viper.repository.model.locationsnappedpoint

import com.google.gson.annotations.SerializedName

class LocationSnap(
        @SerializedName("location")
        var location: SnappedPointsLocation,
        @SerializedName("originalIndex")
        var originalIndex: Int,
        @SerializedName("placeId")
        var placeId: String
)
