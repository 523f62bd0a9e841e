package com.veldevan.viper.features.poi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A user place (POI) as the places screens show it: a circle of [radius] metres around a centre. */
@Parcelize
data class PNLocation(
    var id: Long = 0,
    var name: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var radius: Double = 0.0
) : Parcelable
