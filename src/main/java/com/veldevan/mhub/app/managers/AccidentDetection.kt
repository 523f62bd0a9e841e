package com.veldevan.mhub.app.managers

import android.location.Location
import com.veldevan.common.models.TripStatus

/**
 * Models the data used to perform accident detection. This model
 * has the status of the trip and the [Location] from where it was captured.
 * */
data class AccidentDetection(
    val tripStatus: TripStatus,
    val location: Location
)
