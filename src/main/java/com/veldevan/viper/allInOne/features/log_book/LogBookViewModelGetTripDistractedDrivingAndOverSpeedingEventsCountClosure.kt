/*
 * Fetches a trip's events between its local start and end timestamps and counts those whose type
 * description contains distr, ignoring case. A config flag can also require start in the
 * description. When over-speeding is enabled, each returned overspeed flag is copied onto the trip
 * event at the same index. The count is then written to the view model's entry for this trip under
 * the shared trips mutex, which the per-trip score closure also uses.
 */
package com.veldevan.viper.allInOne.features.log_book

import com.veldevan.portalapiclient.BasePortalApi
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Counts the distracted-driving events of a trip, copies the over-speed flags
 * onto the trip's events when enabled, and updates the matching trip.
 */
internal class LogBookViewModelGetTripDistractedDrivingAndOverSpeedingEventsCountClosure(
    private val trip: Trip,
    private val mZoneVehicleId: String,
    private val viewModel: LogBookViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // This setting is read once before the request, so it fixes which counting rule applies
        // for this invocation.
        val onlyDistractionStart = ConfigHelper.showOnlyDistractedDrivingStartEventsCount()

        val tripStartTime = trip.startLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val tripEndTime = trip.endLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val tripDistractedDrivingEventsCountResult =
            BasePortalApi.getMZoneEvents(tripStartTime, tripEndTime, mZoneVehicleId)
        if (tripDistractedDrivingEventsCountResult.isSuccessful) {
            // For example, Distraction Start, Distraction End and Harsh Brake count as 1 in
            // start-only mode and as 2 otherwise.
            val numberOfDistractedDrivingEvents = if (onlyDistractionStart) {
                tripDistractedDrivingEventsCountResult.result?.value?.count {
                    it.eventTypeDescription.contains(
                        "distr",
                        true
                    ) && it.eventTypeDescription.contains("start", true)
                } ?: 0
            } else {
                tripDistractedDrivingEventsCountResult.result?.value?.count {
                    it.eventTypeDescription.contains(
                        "distr",
                        true
                    )
                } ?: 0
            }

            // Returned events beyond the size of tripEventList are skipped by getOrNull, and trip
            // events without a counterpart keep their flag.
            if (ConfigHelper.overspeedingEnabled()) {
                // Events are matched to the trip's events by position
                tripDistractedDrivingEventsCountResult.result?.value?.forEachIndexed { i, event ->
                    trip.tripEventList.getOrNull(i)?.overspeed = event.overspeed
                }
            }

            // A failed request never reaches this point, so the trip is left unchanged; if no trip
            // with this id exists, updateTrip still runs.
            viewModel.tripsUpdateMutex.withLock {
                viewModel.trips.firstOrNull { it.id == trip.id }?.numberOfDistractedDrivingEvents =
                    numberOfDistractedDrivingEvents
                viewModel.updateTrip(trip.id)
            }
        }
    }
}
