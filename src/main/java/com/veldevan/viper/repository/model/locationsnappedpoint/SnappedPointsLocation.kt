/*
 * A latitude and longitude pair, read and written by Gson under those key names.
 */
package com.veldevan.viper.repository.model.locationsnappedpoint

import com.google.gson.annotations.SerializedName

class SnappedPointsLocation(
        @SerializedName("latitude")
        var latitude: Double,
        @SerializedName("longitude")
        var longitude: Double
)
