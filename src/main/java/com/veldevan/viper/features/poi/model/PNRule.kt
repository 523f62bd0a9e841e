package com.veldevan.viper.features.poi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A rule instance of a vehicle on a place (PlaceRule from the portal, in the screens' terms). */
@Parcelize
data class PNRule(
    var id: Long = 0,
    var ruleId: Int = -1,
    var vehicleId: Int = -1,
    var enabled: Boolean = true,
    var primaryLocationId: Long = 0,
    var secondaryLocationId: Long? = null,
    var timeToReachSecondaryLocation: Long = 0,
    var cooldown: Int? = null,
    var isRepeating: Boolean = true,
    var timeRanges: MutableList<PNTimeRange> = mutableListOf()
) : Parcelable
