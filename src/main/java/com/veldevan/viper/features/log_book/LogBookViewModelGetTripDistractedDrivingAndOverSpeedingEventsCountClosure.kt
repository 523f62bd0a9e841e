/*
 * Fetches the MZone events between a trip's start and end times and counts the distracted-driving
 * ones. It stores that count on the trip with the same id in the view model, then asks the view
 * model to update that trip. When overspeeding is enabled, it also copies each event's overspeed
 * onto the trip event at the same index. A failed call returns before anything is written.
 */
package com.veldevan.viper.features.log_book

import com.veldevan.portalapiclient.BasePortalApi
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class LogBookViewModelGetTripDistractedDrivingAndOverSpeedingEventsCountClosure(
    private val trip: Trip,
    private val mZoneVehicleId: String,
    private val viewModel: LogBookViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val shouldShowOnlyDistractedStart = ConfigHelper.showOnlyDistractedDrivingStartEventsCount()

        val tripStartTime = trip.startLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val tripEndTime = trip.endLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")

        val response = BasePortalApi.getMZoneEvents(tripStartTime, tripEndTime, mZoneVehicleId)

        if (!response.isSuccessful) {
            return
        }

        val events = response.result?.getValue()
        // An event counts when its description contains "distr", ignoring case. With the
        // start-only setting it must also contain "start", so "Distraction Start" counts but
        // "Distraction End" does not.
        val distractedDrivingCount = events?.count {
            val eventTypeDescription = it.eventTypeDescription
            if (eventTypeDescription.contains("distr", true)) {
                if (shouldShowOnlyDistractedStart) {
                    eventTypeDescription.contains("start", true)
                } else {
                    true
                }
            } else {
                false
            }
        } ?: 0

        if (ConfigHelper.overspeedingEnabled()) {
            // Events are paired with trip events by position only. Events beyond the size of
            // tripEventList are skipped by getOrNull.
            events?.forEachIndexed { index, mZoneTripEvent ->
                trip.tripEventList.getOrNull(index)?.overspeed = mZoneTripEvent.getOverspeed()
            }
        }

        // The count is set and updateTrip is called under the same tripsUpdateMutex that the
        // per-trip score closure uses.
        viewModel.tripsUpdateMutex.withLock {
            synchronized(viewModel.trips) { viewModel.trips.find { it.id == trip.id } }?.numberOfDistractedDrivingEvents = distractedDrivingCount
            viewModel.updateTrip(trip.id)
        }
    }
}
