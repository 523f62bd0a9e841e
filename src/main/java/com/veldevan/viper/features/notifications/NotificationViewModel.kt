/*
 * Loads the selected vehicle's driving events for a chosen day range and turns them into a
 * day-grouped list for the notifications screen. A day-picker change sets the range and calls
 * getEvents, which first fetches the allowed MZone event types. getMZoneEvents then fetches events
 * in the window and keeps only those whose type id is in that list. Kept events go newest first to
 * onEventsReceived, which maps them to Notification pairs, drops hidden ones and has
 * groupNotificationsByDay post a flat list of day dividers, each followed by that day's pairs.
 * Empty or failed event loads post null instead, while onExceptionClicked looks up trips around a
 * tapped event on its own path.
 */
package com.veldevan.viper.features.notifications

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.BasePortalApi
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.portalapiclient.models.odata.MZoneEventType
import com.veldevan.portalapiclient.models.odata.MZoneEventTypesResponse
import com.veldevan.viper.features.notifications.model.DetailTrip
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.repository.room.entity.Notification
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.getDayDivider
import com.veldevan.viper.utils.getSelectedVehicleMZoneId
import com.veldevan.viper.utils.logNetworkRequestFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class NotificationViewModel(app: Application) : BaseAndroidViewModel(app) {

    /**
     * Days back from now that the event window spans; always the first value of one of the
     * companion pairs, 7 by default.
     */
    private var daysRange: Int = LAST_SEVEN_DAYS.first
    internal val _tripDetails = MutableLiveData<DetailTrip?>()
    val tripDetails: LiveData<DetailTrip?> = _tripDetails

    private val _notificationsContent = MutableLiveData<ArrayList<Any>?>()
    val notificationsContent: LiveData<ArrayList<Any>?> = _notificationsContent

    /**
     * Every picker change reruns the whole two-request load, starting with the event types.
     */
    fun onDayPickerChanges(dateSpan: DateRangeSpan) {
        daysRange = getDaysRange(dateSpan)
        getEvents()
    }

    /**
     * Week maps to 7, Month to 30 and Year to 365; any other span falls back to 7.
     */
    private fun getDaysRange(dateSpan: DateRangeSpan): Int {
        return when (dateSpan) {
            DateRangeSpan.Week -> LAST_SEVEN_DAYS.first
            DateRangeSpan.Month -> LAST_THIRTY_DAYS.first
            DateRangeSpan.Year -> LAST_TWELVE_MONTHS.first
            else ->  LAST_SEVEN_DAYS.first
        }
    }

    private fun getEvents() {
        _showLoader.postCall()
        viewModelScope.launch(Dispatchers.IO) {
            // Prefers the insured vehicle's id, then the live selected vehicle's, and uses an
            // empty string if neither has one.
            val selectedVehicleMZoneId = PortalApiClient.getInstance().getSelectedInsuredVehicleLive().value?.mZoneVehicleId
                ?: PortalApi.liveSelectedVehicle.value?.mZoneVehicleId ?: ""
            val shouldShowDistractionEventsCount: Boolean = ConfigHelper.showOnlyDistractedDrivingStartEventsCount()
            val listOfEventTypes = ArrayList<Int>()
            // MZone event type ids to request
            listOfEventTypes.apply {
                add(50)
                add(55)
                add(54)
                add(56)
                add(1149)
            }
            // Type 1148 is requested only while the config flag is off.
            if (!shouldShowDistractionEventsCount) listOfEventTypes.add(1148)
            val listOfProperties = listOf("id", "mProfilerMessageId")
            // Only the id and mProfilerMessageId of each type are asked for; the returned list is
            // both the filter in getMZoneEvents and the input to the mapper.
            val listOfEventTypesData = PortalApi.getMZoneEventTypes(selectedVehicleMZoneId, listOfEventTypes, listOfProperties)
            if (listOfEventTypesData.isSuccessful) {
                val mzoneEventTypesResponse: MZoneEventTypesResponse? = listOfEventTypesData.result
                // A successful response with no body still goes ahead with an empty type list,
                // which rejects every event and so ends in onNoEventsReceived.
                getMZoneEvents(mzoneEventTypesResponse?.value ?: listOf())
            } else {
                onNoEventsReceived()
                logNetworkRequestFailure("v1/api/Mzone/EventTypes", listOfEventTypesData)
            }
        }
    }

    private fun getMZoneEvents(eventTypes: List<MZoneEventType>) {
        val from: DateTime = DateTime.now().minusDays(0)
        // The window runs from midnight daysRange days ago up to now, so "to" is the earlier
        // bound; with 7 days at 15:30 on the 10th, it starts at 00:00 on the 3rd.
        val to: DateTime = from.minusDays(daysRange).withTimeAtStartOfDay()
        viewModelScope.launch(Dispatchers.IO) {
            // This id comes from getSelectedVehicleMZoneId, not from the id used for the type
            // request.
            val vehicleId: String? = getSelectedVehicleMZoneId()
            // The pattern ends in the numeric zone offset, such as +0200.
            val startDate = to.toString("yyyy-MM-dd'T'HH:mm:ssZ")
            val endDate = from.toString("yyyy-MM-dd'T'HH:mm:ssZ")
            vehicleId?.let {
                val mZoneEventsData =
                    BasePortalApi.getMZoneEvents(startDate, endDate, vehicleId)
                val listOfNotifications = arrayListOf<Event>()
                listOfNotifications.clear()
                if (mZoneEventsData.isSuccessful) {
                    val mzoneEvents: MZoneDetailedTripResponse? = mZoneEventsData.result
                    mzoneEvents?.let { tripsData ->
                        if (tripsData.value.isEmpty()) {
                            onNoEventsReceived()
                        } else {
                            tripsData.value.forEach { event ->
                                if (isNotificationEvent(event.eventTypeId, eventTypes)) {
                                    listOfNotifications.add( NotificationsEventMapper.mapToEvent(event, eventTypes))
                                }
                            }

                            // Newest first by localTimestamp, which also sets the day order that
                            // grouping keeps.
                            val filteredEvents = listOfNotifications.sortedByDescending { it.localTimestamp }
                            if (filteredEvents.isEmpty()) {
                                onNoEventsReceived()
                            } else onEventsReceived(filteredEvents)
                        }
                    } ?: onNoEventsReceived()
                } else {
                    onNoEventsReceived()
                    logNetworkRequestFailure("v1/api/Mzone/Events", mZoneEventsData)
                }
            }
            // A null vehicle id skips the request and reports that nothing was received.
            if (vehicleId == null) onNoEventsReceived()
        }
    }

    /**
     * An event counts only if its type id string equals the id of some fetched type.
     */
    internal fun isNotificationEvent(eventId: String, eventTypes: List<MZoneEventType>): Boolean =
        eventTypes.any { it.id == eventId }


    /**
     * The storage step launches its own coroutine and is not awaited, so grouping can run before
     * it finishes.
     */
    internal fun onEventsReceived(events: List<Event>) {
        _hideEmptyScreen.postCall()
        viewModelScope.launch(Dispatchers.Main) {
            mapEventsToNotificationsAndStoreInLocalStorage(events)
            // Pairs whose Notification is null, or whose shouldBeShown is not true, are dropped
            // before grouping.
            events.map { Notification.fromDrivingEventToNotificationEventPair(it) }
                .filter { (pair, _) -> pair?.shouldBeShown == true}
                .also { groupNotificationsByDay(it) }
        }
    }

    private fun mapEventsToNotificationsAndStoreInLocalStorage(events: List<Event>) {
        viewModelScope.launch(
            Dispatchers.Main,
            block = NotificationViewModelMapEventsToNotificationsAndStoreInLocalStorageClosure(events)
        )
    }

    private fun groupNotificationsByDay(notificationEventPairs: List<Pair<Notification?, Event?>>) {
        val notifications: ArrayList<Any> = arrayListOf()
        // Keyed by the notification-event pair, so two pairs that compare equal share one entry.
        val dateTimeMap: MutableMap<Pair<Notification, Event>, Triple<Int, Int, Int>> = mutableMapOf()
        val dayDividers:  ArrayList<Triple<Int, Int, Int>> = arrayListOf()
        notificationEventPairs.forEach { pair ->
            val event = pair.second
            val notification = pair.first
            if (notification != null && event != null) {
                // Converted to the device's default zone so that events are bucketed by local
                // calendar days.
                val dateTime = notification.dateTime.withZone(DateTimeZone.getDefault())
                val month = dateTime.monthOfYear
                val day = dateTime.dayOfMonth
                val year = dateTime.year
                val monthDayYear: Triple<Int, Int, Int> = Triple(month, day, year)
                val pair = Pair(notification, event)
                dayDividers.add(monthDayYear)
                dateTimeMap[pair] = monthDayYear
            }
        }

        // distinct keeps first-seen order, so days come out newest first; the maps keep insertion
        // order, so each day's pairs stay newest first under its divider.
        dayDividers.distinct().forEach { dayDivider ->
            notifications.add( getDayDivider(dayDivider) )
            val notificationsPerEachDay: MutableMap<Pair<Notification, Event>, Triple<Int, Int, Int>> = mutableMapOf()
            dateTimeMap.forEach{ (key, value) ->
                if(value.first == dayDivider.first && value.second == dayDivider.second && value.third == dayDivider.third) {
                    notificationsPerEachDay[key] = value
                }
            }
            notificationsPerEachDay.forEach { (key, _) -> notifications.add(key) }
        }
        // The loader is hidden and the list posted only once grouping is complete.
        _hideLoader.postCall()
        _notificationsContent.postValue(notifications)
    }

    fun onExceptionClicked(notificationEvent: Event) {
        // Trips are searched one day either side of the event's local time; an event at 14:00 on
        // the 10th gives 14:00 on the 9th to 14:00 on the 11th, with the earlier bound passed
        // first.
        val notificationEventDateTime: DateTime = notificationEvent.localDateTime
        val startDate = notificationEventDateTime.plusDays(1)
        val endDate = notificationEventDateTime.minusDays(1)
        PortalApiClient.getInstance().getTripsWithEvents(endDate, startDate, false, true) { tripsData ->
            if (tripsData.isSuccessful) {
                // A result of any other type casts to null, and then nothing is launched.
                val trips = tripsData.result as? EntityList<com.veldevan.portalapiclient.models.Trip>
                if (trips != null) {
                    viewModelScope.launch(
                        Dispatchers.IO,
                        block = NotificationViewModelOnExceptionClickedClosure1x1x1(
                            trips, notificationEvent, this@NotificationViewModel, notificationEventDateTime
                        )
                    )
                }
            } else {
                logNetworkRequestFailure("v1/api/Trips", tripsData)
            }
        }
    }

    /**
     * Posting null rather than an empty list marks the empty state for observers.
     */
    internal fun onNoEventsReceived() {
        _notificationsContent.postValue(null)
        onNothingReceived()
    }

    companion object {
        /**
         * first is the day count used for the window; second is a label that this class never
         * reads.
         */
        val LAST_SEVEN_DAYS = Pair(7, "LAST 7 DAYS")
        val LAST_THIRTY_DAYS = Pair(30, "LAST 30 DAYS")
        val LAST_TWELVE_MONTHS = Pair(365, "LAST 12 MONTHS")
    }

}
