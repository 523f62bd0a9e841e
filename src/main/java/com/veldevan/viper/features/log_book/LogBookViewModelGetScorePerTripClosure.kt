/*
 * Fetches one trip's score and writes it onto the entry with the same id in the view model's trip
 * list. The write holds tripsUpdateMutex and also the list's own monitor. Whether or not the call
 * succeeded, it then posts the full-refresh signal if this trip is the last one in the list.
 */
package com.veldevan.viper.features.log_book

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.Trip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class LogBookViewModelGetScorePerTripClosure(
    private val trip: Trip,
    private val viewModel: LogBookViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tripStartTime = trip.startLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val tripEndTime = trip.endLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val selectedVehicleId = PortalApi.getSelectedVehicleId()

        // toInt throws NumberFormatException if the selected vehicle id is not numeric.
        val response = PortalApi.getTripScore(selectedVehicleId.toInt(), tripStartTime, tripEndTime)
        if (response.isSuccessful) {
            response.result?.let { tripScore ->
                viewModel.tripsUpdateMutex.withLock {
                    // The search runs under the list's monitor. If no trip with this id is left in
                    // the list, the score is dropped.
                    synchronized(viewModel.trips) { viewModel.trips.find { it.id == trip.id } }?.let {
                        it.scorePerTrip = tripScore.score.toFloat()
                    }
                }
            }
        }

        // Signal a full refresh once the last trip of the list has its score
        if (viewModel.trips.isNotEmpty() && viewModel.trips.last().id == trip.id) {
            viewModel._updateAllTrips.postValue(true)
        }
    }
}
