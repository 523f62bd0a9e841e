/*
 * Counts distracted-driving events over the selected vehicle's trips in a date range and folds
 * that count into the dashboard's exception total. The trip request answers through a callback,
 * which starts an IO coroutine in the view model's scope. That coroutine asks for the MZone events
 * of each trip in turn, adds up the matching ones, and then switches to Main to update the shared
 * `_stats` and `distractedEventsCount` fields.
 */
package com.veldevan.viper.features.dashboard

import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.BasePortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.getSelectedVehicleMZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

internal class DashboardViewModelLoadDistractedDrivingEventsCountClosure(
    private val startDate: DateTime,
    private val endDate: DateTime,
    private val model: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The vehicle id and the filter flag are read once, before the request, so every trip in
        // this run uses the same values.
        val vehicleMZoneId = getSelectedVehicleMZoneId()
        val showOnlyDistractedDrivingStartEventsCount = ConfigHelper.showOnlyDistractedDrivingStartEventsCount()
        PortalApiClient.getInstance().getTripsWithEvents(startDate, endDate, false, true) { response ->
            if (response.isSuccessful) {
                val odataResponse = response.result as? EntityList<Trip>
                // A failed response, a result that is not a trip list, or a null or empty list
                // leaves both the stats and `distractedEventsCount` unchanged.
                if (odataResponse?.dataList != null && odataResponse.dataList.isNotEmpty()) {
                    // Runs on IO because the loop waits for each trip's event request in turn, one
                    // after another.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        val trips = odataResponse.dataList
                        var totalDistractedCount = 0
                        for (trip in trips) {
                            // Joda pattern with second precision and a numeric offset such as
                            // +0200.
                            val startTime = trip.startLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
                            val endTime = trip.endLocalTimestamp.toString("yyyy-MM-dd'T'HH:mm:ssZ")
                            // With no vehicle id, every trip is skipped and the total stays 0.
                            // That 0 is still applied, which removes any count added earlier.
                            if (vehicleMZoneId == null) {
                                continue
                            }
                            val eventsResponse = BasePortalApi.getMZoneEvents(startTime, endTime, vehicleMZoneId)
                            // A failed event request counts as zero for that trip.
                            val distractedCount = if (eventsResponse.isSuccessful) {
                                val mZoneEventsResponse = eventsResponse.result as MZoneDetailedTripResponse?
                                val count = mZoneEventsResponse?.value?.count {
                                    if (showOnlyDistractedDrivingStartEventsCount) {
                                        // Both checks ignore case. "Distraction Start" counts in
                                        // either mode, while "Distraction End" counts only when
                                        // the flag is off.
                                        it.eventTypeDescription.contains("distr", true) && it.eventTypeDescription.contains("start", true)
                                    } else {
                                        it.eventTypeDescription.contains("distr", true)
                                    }
                                } ?: 0
                                if (ConfigHelper.overspeedingEnabled()) {
                                    // MZone events are matched to the trip's events by position
                                    var i = 0
                                    (eventsResponse.result as MZoneDetailedTripResponse?)?.value?.forEach { event ->
                                        trip.tripEventList.getOrNull(i)?.overspeed = event.overspeed
                                        // The index always moves forward; events beyond the length
                                        // of `tripEventList` are dropped by `getOrNull`.
                                        i++
                                    }
                                }
                                count
                            } else {
                                0
                            }
                            totalDistractedCount += distractedCount
                        }
                        // the shown stats count the distracted events once, whether they came before or after them
                        withContext(Dispatchers.Main) {
                            val stats = model._stats.value?.also {
                                // Swaps the old distracted count for the new one. For example, 10
                                // exceptions that include an earlier count of 3, with a new total
                                // of 5, give 10 + 5 − 3 = 12.
                                it.numberOfExceptions = it.numberOfExceptions + totalDistractedCount - model.distractedEventsCount
                            }
                            // Kept so the next run subtracts it and the stats loader adds it.
                            model.distractedEventsCount = totalDistractedCount
                            // Assigning the same object again still notifies observers of the
                            // changed count; when there are no stats, only the count is stored.
                            model._stats.value = stats
                        }
                    }
                }
            }
        }
    }
}
