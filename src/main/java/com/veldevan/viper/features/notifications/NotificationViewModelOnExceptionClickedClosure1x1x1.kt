package com.veldevan.viper.features.notifications

import com.veldevan.portalapiclient.BasePortalApi
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.viper.features.notifications.model.DetailTrip
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.getSelectedVehicleMZoneId
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

/**
 * Loads trip details for an event which
 * comes like exception.
 * @param tripList list of loaded trips.
 * @param notificationEvent event from notification.
 * @param model view model.
 * @param exceptionTime time of event exception.
 */
internal class NotificationViewModelOnExceptionClickedClosure1x1x1(
    private val tripList: EntityList<Trip>,
    private val notificationEvent: Event,
    private val model: NotificationViewModel,
    private val exceptionTime: DateTime
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        /**
         * Temp list for trips in the exception time.
         */
        val workingEvents = ArrayList<Trip>()

        /**
         * Iterate through the trips and find the ones matching the exception time.
         */
        tripList.dataList.forEach { trip ->
            /**
             * Check the date according to the event.
             * If trip correct, add to working events.
             */
            if (exceptionTime.isAfter(trip.startLocalTimestamp)
                && exceptionTime.isBefore(trip.endLocalTimestamp)
            ) {
                // Both bounds are exclusive, so an exception exactly at a trip's start or end time
                // matches no trip.
                workingEvents.add(trip)
            }

            /**
             * If the notification event contains "distr", find number of distracted driving
             * events for particular trip.
             */
            if (notificationEvent.eventTypeDescription.contains(
                    "distr",
                    ignoreCase = true
                )
            ) {
                val tripEvents: MZoneDetailedTripResponse?

                val startTimeUTC: String =
                    trip.startLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
                // The "Z" pattern appends the timestamp's own zone offset without a colon, for
                // example +0200.
                val endTimeUTC: String =
                    trip.endLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")

                /**
                 * Logic is for only starts event start. Not for all events
                 */
                val onlyStarts = ConfigHelper.showOnlyDistractedDrivingStartEventsCount()
                // Without a selected vehicle id only the count is skipped; the trip may already be
                // in workingEvents.
                val mZoneId = getSelectedVehicleMZoneId() ?: return@forEach

                /**
                 * Get detailed response for start and end time of the trip.
                 */
                val response = BasePortalApi.getMZoneEvents(startTimeUTC, endTimeUTC, mZoneId)

                /**
                 * If response is success, iterate and find number of distracted driving events.
                 * Based on "onlyStarts" boolean (for checking only the start distr events or not)
                 */
                val distractedCount: Int = if (response.isSuccessful) {
                    // A failed response or a missing result list sets the count to 0, overwriting
                    // any earlier value.
                    tripEvents = response.result
                    tripEvents?.value?.count {
                        // With onlyStarts, "Distraction Start" counts but "Distraction End" does
                        // not; otherwise both count.
                        if (onlyStarts) {
                            it.eventTypeDescription.contains(
                                "distr",
                                ignoreCase = true
                            ) && it.eventTypeDescription.contains("start", ignoreCase = true)
                        } else {
                            it.eventTypeDescription.contains("distr", ignoreCase = true)
                        }
                    } ?: 0
                } else 0

                // The count is written onto the trip object itself, so the trip posted below
                // carries it. Every trip gets one request, matching or not.
                trip.numberOfDistractedDrivingEvents = distractedCount
            }
        }

        /**
         * If working events not empty, set the details of the first trip.
         */
        if (workingEvents.isNotEmpty()) {
            // When trips overlap the exception time, the first in list order is used.
            val workingTrip = workingEvents.first()

            model._tripDetails.postValue(DetailTrip(workingTrip, notificationEvent, null))
        } else {
            // No trip contains the exception time, so no details are posted and only the loader is
            // hidden.
            model._hideLoader.postCall()
        }
    }
}
