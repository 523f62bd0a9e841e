/*
 * Stateless helpers for recorded trip locations: the initial compass bearing between two fixes,
 * the smallest angle between two reported bearings, a g-force check that rejects implausible
 * jumps, and a speed unit conversion.
 */
package com.veldevan.mhub.app.utils

import android.location.Location

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import timber.log.Timber

private const val MS_TO_KMH_CONVERSION_FACTOR = 3.6F

private const val ONE_HUNDRED_EIGHTY = 180

object TripRecordingUtil {
    fun getMovementDirection(
        oldLocation: Location,
        newLocation: Location,
    ): Double {
        val lat1: Double = oldLocation.latitude * (Math.PI / ONE_HUNDRED_EIGHTY)
        val lat2: Double = newLocation.latitude * (Math.PI / ONE_HUNDRED_EIGHTY)
        val long1: Double = oldLocation.longitude * (Math.PI / ONE_HUNDRED_EIGHTY)
        val long2: Double = newLocation.longitude * (Math.PI / ONE_HUNDRED_EIGHTY)
        // Initial great-circle bearing: atan2 of these terms gives an angle clockwise from north,
        // in -180..180 degrees once converted back.
        val y: Double = sin(long2 - long1) * cos(lat2)
        val x: Double = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(long2 - long1)
        var brng: Double = atan2(y, x)
        brng = brng / (Math.PI / ONE_HUNDRED_EIGHTY)
        // Negative bearings get 360 added, so -90 (west) becomes 270 and the result lies in [0,
        // 360).
        if (brng < 0) brng =
            ONE_HUNDRED_EIGHTY - Math.abs(brng) + ONE_HUNDRED_EIGHTY
        return brng
    }

    /**
     * Wraps the bearing difference into -180..180 before taking its magnitude, so bearings 350 and
     * 10 give 20, not 340.
     */
    fun getMovementAngleBetween(
        oldLocation: Location,
        newLocation: Location,
    ) = Math.abs(
        (((oldLocation.bearing - newLocation.bearing).toDouble() + ONE_HUNDRED_EIGHTY) % 360.0 + 360.0) % 360.0 - ONE_HUNDRED_EIGHTY,
    )

    /**
     * Validate that the new and old location are not impossible.
     */
    fun isLocationPossible(
        newLocation: Location,
        oldLocation: Location?,
    ): Boolean {
        oldLocation ?: return true
        val timeChangeInSeconds = (newLocation.time - oldLocation.time) / 1000.0f
        // Gaps of a minute or more, like a missing previous fix, are accepted unchecked.
        if (timeChangeInSeconds >= 60) {
            Timber.i("If time difference is more than a minute, do not validate")
            return true
        }
        val maximumG = 2
        // Holds the average speed over the gap; e.g. 100 m in 2 s is 50 m/s, and from 10 m/s that
        // is (50-10)/2/9.81 ≈ 2.04 g, which fails.
        val acceleration = oldLocation.distanceTo(newLocation) / timeChangeInSeconds
        val gForce = (abs(acceleration - oldLocation.speed) / timeChangeInSeconds) / 9.81
        return gForce < maximumG
    }

    fun convertToKmPerHour(speed: Float): Float = speed * MS_TO_KMH_CONVERSION_FACTOR
}
