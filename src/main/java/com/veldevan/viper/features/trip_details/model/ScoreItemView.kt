/*
 * Holds one scoring summary for display: a total score over a range of days, the distance, and
 * per-category exception counts, which all default to zero.
 */
package com.veldevan.viper.features.trip_details.model

data class ScoreItemView(
    val daysRange: Int,
    val totalScore: Float,
    val distance: Int = 0,
    val speedingExceptionCount: Int = 0,
    val timeOfDayCount: Int = 0,
    val accelerationExceptionCount: Int = 0,
    val brakingExceptionCount: Int = 0,
    val corneringExceptionCount: Int = 0,
    val distractedDrivingExceptionCount: Int = 0
)
