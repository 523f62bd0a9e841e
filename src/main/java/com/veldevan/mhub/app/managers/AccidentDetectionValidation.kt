package com.veldevan.mhub.app.managers

import com.veldevan.common.models.TripStatus

/**
 * Models the entire entries being processed as a buffer to check data and trigger an accident detection.
 * This model has the status of the trip, the [speedKmHrs] in Km/hour and the [distanceBetweenIncidentAndNowInMeters]
 * which represents the distance in Meters between the potential accident and the location of the latest data.
 * */
data class AccidentDetectionValidation(
    val tripStatus: TripStatus,
    val speedKmHrs: Float,
    val distanceBetweenIncidentAndNowInMeters: Float
)
