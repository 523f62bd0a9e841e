/*
 * Converts integer activity and transition codes from Google Play services location into
 * DetectedActivity objects or readable labels. The three extension functions are independent, and
 * each maps any unlisted code to an UNKNOWN result instead of throwing.
 */
package com.veldevan.mhub.app.utils

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity

/**
 * Every DetectedActivity built below gets this confidence, so callers see the mapped activity as
 * fully certain.
 */
private const val DETECTED_ACTIVITY_PROBABILITY = 100

/**
 * Rebuilds a DetectedActivity from a bare type code; an unrecognised code such as -1 yields
 * UNKNOWN rather than an error.
 */
fun Int.toDetectedActivity(): DetectedActivity =
    when (this) {
        DetectedActivity.IN_VEHICLE -> DetectedActivity(DetectedActivity.IN_VEHICLE, DETECTED_ACTIVITY_PROBABILITY)
        DetectedActivity.ON_BICYCLE -> DetectedActivity(DetectedActivity.ON_BICYCLE, DETECTED_ACTIVITY_PROBABILITY)
        DetectedActivity.ON_FOOT -> DetectedActivity(DetectedActivity.ON_FOOT, DETECTED_ACTIVITY_PROBABILITY)
        DetectedActivity.STILL -> DetectedActivity(DetectedActivity.STILL, DETECTED_ACTIVITY_PROBABILITY)
        DetectedActivity.UNKNOWN -> DetectedActivity(DetectedActivity.UNKNOWN, DETECTED_ACTIVITY_PROBABILITY)
        DetectedActivity.TILTING -> DetectedActivity(DetectedActivity.TILTING, DETECTED_ACTIVITY_PROBABILITY)
        DetectedActivity.WALKING -> DetectedActivity(DetectedActivity.WALKING, DETECTED_ACTIVITY_PROBABILITY)
        DetectedActivity.RUNNING -> DetectedActivity(DetectedActivity.RUNNING, DETECTED_ACTIVITY_PROBABILITY)
        else -> DetectedActivity(DetectedActivity.UNKNOWN, DETECTED_ACTIVITY_PROBABILITY)
    }

/**
 * Labels match the constant names, so an unrecognised code and UNKNOWN itself both give UNKNOWN.
 */
fun Int.toActivityString(): String =
    when (this) {
        DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
        DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
        DetectedActivity.ON_FOOT -> "ON_FOOT"
        DetectedActivity.STILL -> "STILL"
        DetectedActivity.UNKNOWN -> "UNKNOWN"
        DetectedActivity.TILTING -> "TILTING"
        DetectedActivity.WALKING -> "WALKING"
        DetectedActivity.RUNNING -> "RUNNING"
        else -> "UNKNOWN"
    }

/**
 * Only enter and exit are recognised; any other value gives UNKNOWN.
 */
fun Int.toTransitionType(): String =
    when (this) {
        ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
        ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
        else -> "UNKNOWN"
    }
