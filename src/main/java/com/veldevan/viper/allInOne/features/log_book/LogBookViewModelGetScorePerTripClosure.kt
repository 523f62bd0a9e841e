package com.veldevan.viper.allInOne.features.log_book

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.Trip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Fetches the score of a single trip and stores it on the matching trip.
 * Once the last trip has been handled, all trips are signalled for update.
 */
internal class LogBookViewModelGetScorePerTripClosure(
    private val trip: Trip,
    private val viewModel: LogBookViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Local timestamps are sent with their numeric zone offset, such as +0100.
        val tripStartTime = trip.startLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val tripEndTime = trip.endLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val vehicleId = PortalApi.getSelectedVehicleId()?.toInt()
        val tripScorePerTripResult =
            PortalApi.getTripScore(vehicleId!!, tripStartTime, tripEndTime)
        if (tripScorePerTripResult.isSuccessful) {
            tripScorePerTripResult.result?.let { tripScore ->
                viewModel.tripsUpdateMutex.withLock {
                    // The trip is looked up by id under the lock, so a trip no longer in the list
                    // is skipped.
                    viewModel.trips.firstOrNull { it.id == trip.id }?.scorePerTrip = tripScore.score.toFloat()
                }
            }
        }

        // The update is posted when this closure handles the last trip in the list, even if its
        // own score request failed.
        if (viewModel.trips.isNotEmpty() && viewModel.trips.last().id == trip.id) {
            viewModel._updateAllTrips.postValue(true)
        }
    }
}
