/*
 * Mutable holder that pairs a Location with a timestamp and the time elapsed since boot.
 */
package com.veldevan.mhub.app.models

import android.location.Location

data class LocationWithSystemTimestamp(
    var location: Location,
    var timestamp: Long,
    var timeElapsedFromBoot: Long
)
