/*
 * Converts an AccidentDetection into an AccidentDetectionValidation that keeps the trip status,
 * adds speed in km/h and gives the distance in metres to a given location.
 */
package com.veldevan.mhub.app.mappers

import android.location.Location
import com.veldevan.mhub.app.managers.AccidentDetection
import com.veldevan.mhub.app.managers.AccidentDetectionValidation

object AccidentDetectionMapper {

    fun AccidentDetection.mapToAccidentDetectionValidation(potentialAccidentLocation: Location): AccidentDetectionValidation =
        AccidentDetectionValidation(
            tripStatus,
            (this.location.speed * KILOMETERS_PER_HOUR_CONSTANT).toFloat(),
            this.location.distanceTo(potentialAccidentLocation)
        )
}

private const val KILOMETERS_PER_HOUR_CONSTANT = 3.6
