/*
 * Loads notifications from several portal endpoints into the local Room store, then publishes the
 * stored ones that the user's filter allows. loadData refreshes the preference-driven filter and
 * chains the trip and beacon step and the area step through callbacks; the place and group-message
 * requests take callbacks of their own. Each fetch reads the stored notifications of its kind,
 * copies shouldBeShown onto matching new entries and writes them in a Main coroutine that its
 * callback does not wait for. showContent waits, reads everything stored, filters it and emits
 * either the list or a no-content event plus the first recorded request error.
 */
package com.veldevan.viper.features.all_notifications

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.BasePortalApiClient
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.NotificationDetails
import com.veldevan.portalapiclient.models.ODataResponse
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.all_notifications.model.NotificationsFilter
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.repository.room.NotificationsRoom
import com.veldevan.viper.repository.room.entity.Notification
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.showServerError
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The Application passed in is kept as app and used as the context for the warning toast in
 * requestTripEvents.
 */
class AllNotificationsViewModel(val app: Application) : BaseAndroidViewModel(app) {

    /**
     * Holds the filtered list posted by showContent; onNoContentCheckErrors reads its current
     * value to decide whether to surface an error.
     */
    val notifications = MutableLiveData<List<Notification>>()
    val showNoContent: LiveData<Void>
        get() = _showNoContent
    /**
     * Payload-free single-shot event fired when the filtered list is empty, exposed read-only
     * through showNoContent.
     */
    protected val _showNoContent = SingleLiveEvent<Void>()

    val showContent: LiveData<Void>
        get() = _showContent
    /**
     * Payload-free single-shot event fired just before a non-empty list is posted to
     * notifications.
     */
    protected val _showContent = SingleLiveEvent<Void>()

    /**
     * Day count read once at construction; it sets the lookback of the beacon date window and is
     * passed to getEvents and getPushNotifications.
     */
    private val notificationLifetime = ConfigHelper.getNotificationLifetime()

    /**
     * Failed responses tagged by request kind, appended in the order they fail; entries are only
     * ever added in this class, so first() is the earliest failure recorded by this view model.
     */
    private var requestErrorMap: ArrayList<Pair<RequestErrorType, ServiceResponse<*>>> =
        ArrayList()

    /**
     * Every request and showContent read this filter; loadData rebuilds it first so that a change
     * saved in preferences applies to the next load.
     */
    private var filter =
        NotificationsFilter.create(
            MyApp.sharedPreferencesManager.notificationsAllFilterPreferences,
            ConfigHelper
        )

    private fun refreshFilter() {
        filter =
            NotificationsFilter.create(
                MyApp.sharedPreferencesManager.notificationsAllFilterPreferences,
                ConfigHelper
            )
    }

    /**
     * Chains trip and beacon events, then area notifications, then the callback object built from
     * this view model. Each step calls its callback on success, failure or when the filter skips
     * it, so the chain continues as long as every API call answers.
     */
    fun loadData() {
        refreshFilter()
        requestTripEvents {
            requestAreaNotifications(
                AllNotificationsViewModelLoadDataClosure1x1(this)
            )
        }
    }

    private fun requestTripEvents(callback: () -> Unit) {
        // minusDays(0) leaves the current time, so the window ends now. Example: with a lifetime
        // of 7 at 14:30 on the 15th, dateFinish is 00:00 on the 8th.
        val dateStart = DateTime.now().minusDays(0)
        val dateFinish = dateStart.minusDays(notificationLifetime).withTimeAtStartOfDay()
        var beaconTripEvents = emptyList<Notification>()
        var beaconEventsDistraction = emptyList<Notification>()

        // The earlier bound is passed first. If this call fails or returns no events, both beacon
        // lists stay empty and the driving-events step still runs.
        BasePortalApiClient.getInstance().getMZoneEvents(dateFinish, dateStart) { response ->
            if (response.isSuccessful) {
                val beaconEvents = response.result as MZoneDetailedTripResponse?
                if (beaconEvents != null && beaconEvents.value.isNotEmpty()) {
                    // Only events whose type description equals this exact text become accident
                    // notifications.
                    val eventsDefault =
                        beaconEvents.value.filter { it.getEventTypeDescription() == "Accident Analysis - Accident Peak Above Threshold" }
                    // Case-insensitive substring match, so a description such as Distracted
                    // Driving Start or Distracted Driving End is kept.
                    val eventDistraction =
                        beaconEvents.value.filter { it.getEventTypeDescription().contains("distr", true) }

                    when {
                        // Events for which fromMZoneEvent returns null are dropped.
                        eventsDefault.isNotEmpty() -> beaconTripEvents =
                            eventsDefault.mapNotNull { Notification.fromMZoneEvent(it) }
                    }

                    when {
                        eventDistraction.isNotEmpty() -> beaconEventsDistraction =
                            eventDistraction.mapNotNull { Notification.fromMZoneEvent(it) }
                    }
                }
            }

            when {
                // The beacon lists are stored only through this branch; with drivingExceptions off
                // the callback runs at once and the lists collected above are discarded.
                filter.drivingExceptions -> {
                    PortalApiClient.getInstance().getEvents(notificationLifetime, 0) { response ->
                        if (response.isSuccessful) {
                            val tripEvents = response.result as? EntityList<Event>
                            tripEvents?.let {
                                // callback() below does not wait for this coroutine, so the next
                                // request can start before these Room writes finish.
                                GlobalScope.launch(Dispatchers.Main) {
                                    val restoredNotifications =
                                        NotificationsRoom.getByGroup(Notification.Group.DRIVING_EVENTS)
                                    // Each new driving event takes shouldBeShown from the stored
                                    // notification equal to it; singleOrNull gives null for zero
                                    // or several matches, and then the value set by
                                    // fromDrivingEvent stays.
                                    val newNotifications = tripEvents.dataList?.mapNotNull {
                                        Notification.fromDrivingEvent(it)?.let { newNotification ->
                                            val restoredNotification =
                                                restoredNotifications.singleOrNull { n ->
                                                    n == newNotification
                                                }

                                            restoredNotification?.let {
                                                newNotification.shouldBeShown =
                                                    restoredNotification.shouldBeShown
                                            }

                                            newNotification
                                        }
                                    }
                                        ?: emptyList()

                                    // Order of insertion: driving events, then accident beacon
                                    // events, then distraction beacon events.
                                    val resultList = mutableListOf<Notification>()

                                    if (newNotifications.isNotEmpty()) {
                                        resultList.addAll(newNotifications)
                                    }

                                    if (beaconTripEvents.isNotEmpty()) {
                                        resultList.addAll(beaconTripEvents)
                                    }

                                    if (beaconEventsDistraction.isNotEmpty()) {
                                        resultList.addAll(beaconEventsDistraction)
                                    }

                                    // An empty merged list leaves the stored driving events
                                    // untouched instead of deleting them.
                                    if (resultList.isEmpty()) return@launch

                                    // The delete is joined before addAll starts, so the insert
                                    // never runs alongside the removal of the rows it replaces.
                                    val removeJob =
                                        NotificationsRoom.delete(restoredNotifications)
                                    removeJob.join()

                                    val job = NotificationsRoom.addAll(resultList)
                                    job.join()
                                }
                            }
                        } else {
                            // A failed driving-events call shows a short warning toast when the
                            // response carries a message; unlike the other requests it adds
                            // nothing to requestErrorMap.
                            response.errorMessage?.let {
                                Toasty.warning(
                                    app,
                                    it,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // Runs after either outcome, before the launched coroutine has necessarily
                        // finished.
                        callback()
                    }
                }
                else -> callback()
            }
        }
    }

    /**
     * With outOfArea on, replaces all stored AREA notifications with the server list; otherwise
     * continues straight away.
     */
    private fun requestAreaNotifications(callback: () -> Unit) {
        if (!filter.outOfArea) {
            callback()
        } else {
            PortalApiClient.getInstance().getNotifications { response ->
                if (response.isSuccessful) {
                    val areaNotifications =
                        response.result as? List<com.veldevan.portalapiclient.models.Notification>
                    areaNotifications?.let {
                        GlobalScope.launch(Dispatchers.Main) {
                            val restoredNotifications =
                                NotificationsRoom.getByType(Notification.Type.AREA)
                            // Each server entry becomes a local AREA notification built from its
                            // date and translated type, with the formatted description set
                            // afterwards.
                            val newNotifications = areaNotifications.map {
                                val newNotification = Notification(
                                    Notification.Type.AREA, it.notificationDate,
                                    it.translatedNotificationType
                                ).apply {
                                    this.description =
                                        it.formattedNotificationTypeDescription
                                }
                                // shouldBeShown is carried over only when exactly one stored area
                                // notification equals the new one.
                                val restoredNotification = restoredNotifications.singleOrNull { n ->
                                    n == newNotification
                                }

                                restoredNotification?.let {
                                    newNotification.shouldBeShown =
                                        restoredNotification.shouldBeShown
                                }

                                newNotification
                            }

                            // No emptiness check here, so a successful empty response deletes
                            // every stored area notification.
                            val removeJob = NotificationsRoom.delete(restoredNotifications)
                            removeJob.join()

                            val job = NotificationsRoom.addAll(newNotifications)
                            job.join()
                        }
                    }
                } else {
                    // Recorded so that onNoContentCheckErrors can report it if nothing ends up
                    // shown.
                    requestErrorMap.add(Pair(RequestErrorType.AREA_NOTIFICATIONS, response))
                }

                callback()
            }
        }
    }

    /**
     * Fetches place notifications for the six place codes below over the lifetime window and adds
     * them to the store when placeNotifications is on.
     */
    internal fun requestPoiNotifications(callback: () -> Unit) {
        val poiTypes = listOf(
            NotificationType.PLACE_ENTRY.code,
            NotificationType.PLACE_EXIT.code,
            NotificationType.DO_NOT_ENTER_PLACE.code,
            NotificationType.DO_NOT_EXIT_PLACE.code,
            NotificationType.MUST_LEAVE_BY_TIME_RANGE.code,
            NotificationType.ARRIVE_IN_GIVEN_TIME.code
        )
        if (!filter.placeNotifications) {
            callback()
        } else {
            PortalApiClient.getInstance()
                .getPushNotifications(poiTypes, notificationLifetime) { response ->
                    if (response.isSuccessful) {
                        val poiNotifications =
                            response.result as? ODataResponse<NotificationDetails>
                        poiNotifications?.let {
                            GlobalScope.launch(Dispatchers.Main) {
                                val restoredNotifications =
                                    NotificationsRoom.getByType(Notification.Type.PLACE)
                                // Server ids are converted to Long; entries for which
                                // fromPushNotification returns null are dropped.
                                val newNotifications =
                                    poiNotifications.dataList.mapNotNull { notificationDetails ->
                                        Notification.fromPushNotification(
                                            notificationDetails.id.toLong(),
                                            notificationDetails.notificationType,
                                            notificationDetails.dateTimeCreated,
                                            notificationDetails.translatedNotificationType,
                                            notificationDetails.formattedNotificationTypeDescription
                                        )?.let { newNotification ->
                                            val restoredNotification =
                                                restoredNotifications.singleOrNull { n ->
                                                    n == newNotification
                                                }

                                            restoredNotification?.let {
                                                newNotification.shouldBeShown =
                                                    restoredNotification.shouldBeShown
                                            }

                                            newNotification
                                        }
                                    }

                                // Stored PLACE rows are not deleted first; the restored list only
                                // supplies shouldBeShown for matching entries.
                                val job = NotificationsRoom.addAll(newNotifications)
                                job.join()
                            }
                        }
                    } else {
                        requestErrorMap.add(Pair(RequestErrorType.POI_NOTIFICATIONS, response))
                    }

                    callback()
                }
        }
    }

    /**
     * Same pattern as the place request, for the single code taken from
     * Notification.Type.GROUP_MESSAGE, not from this class's NotificationType enum.
     */
    internal fun requestGroupMessages(callback: () -> Unit) {
        if (!filter.groupMessages) {
            callback()
        } else {
            PortalApiClient.getInstance()
                .getPushNotifications(
                    listOf(Notification.Type.GROUP_MESSAGE.code),
                    notificationLifetime
                ) { response ->
                    if (response.isSuccessful) {
                        val remarks =
                            response.result as? ODataResponse<NotificationDetails>
                        remarks?.let {
                            GlobalScope.launch(Dispatchers.Main) {
                                val restoredNotifications =
                                    NotificationsRoom.getByType(Notification.Type.GROUP_MESSAGE)
                                val newNotifications =
                                    remarks.dataList.mapNotNull { notificationDetails ->
                                        Notification.fromPushNotification(
                                            notificationDetails.id.toLong(),
                                            notificationDetails.notificationType,
                                            notificationDetails.dateTimeCreated,
                                            notificationDetails.translatedNotificationType,
                                            notificationDetails.formattedNotificationTypeDescription
                                        )?.let { newNotification ->
                                            val restoredNotification =
                                                restoredNotifications.singleOrNull { n ->
                                                    n == newNotification
                                                }

                                            restoredNotification?.let {
                                                newNotification.shouldBeShown =
                                                    restoredNotification.shouldBeShown
                                            }

                                            newNotification
                                        }
                                    }

                                // Adds without deleting the stored group messages, as in the place
                                // request.
                                val job = NotificationsRoom.addAll(newNotifications)
                                job.join()
                            }
                        }
                    } else {
                        requestErrorMap.add(Pair(RequestErrorType.GROUP_MESSAGES, response))
                    }

                    callback()
                }
        }
    }

    /**
     * Reads the store after a fixed wait and publishes either the filtered list or the no-content
     * state.
     */
    internal fun showContent() {
        // Runs on the IO dispatcher, which is why LiveData is updated with postValue and postCall
        // instead of direct assignment.
        viewModelScope.launch(Dispatchers.IO) {
            // Wait before reading the stored notifications.
            delay(2000)

            val source = NotificationsRoom.getAll()
            val undefinedAccelerationStart =
                source.filter {
                    it.description == "Accident Analysis - Accident Peak Above Threshold"
                }
            val undefinedDistractionStart =
                source.filter {
                    it.description == "Distracted Driving Start"
                }
            val undefinedDistractionEnd =
                source.filter {
                    it.description == "Distracted Driving End"
                }

            // A notification is kept if any group allows it: driving exceptions and smart drive
            // need their master flag and the per-type flag; group, parking, place and area types
            // need only their own flag. Example: BRAKING with drivingExceptions on but
            // drivingExceptionBraking off fails every branch and is dropped.
            val allNotifications = source.filter {
                when {
                    filter.drivingExceptions -> {
                        (when (it.type) {
                            Notification.Type.ACCELERATION -> filter.drivingExceptionAcceleration
                            Notification.Type.CORNERING -> filter.drivingExceptionCornering
                            Notification.Type.BRAKING -> filter.drivingExceptionBraking
                            Notification.Type.DISTRACTION_START -> filter.drivingExceptionDistractionStart
                            Notification.Type.DISTRACTION_END -> filter.drivingExceptionDistractionEnd
                            else -> false
                        })
                    }
                    else -> false
                } || when {
                    filter.smartDrive -> {
                        (when (it.type) {
                            Notification.Type.TRIP_START -> filter.smartDriveTripStart
                            Notification.Type.TRIP_END -> filter.smartDriveTripEnd
                            else -> false
                        })
                    }
                    else -> false
                } || when {
                    filter.beacons -> {
                        (when (it.type) {
                            Notification.Type.MBEACON_MISSING -> filter.missingBeacons
                            Notification.Type.MBEACON_COMMON -> filter.commonBeaconEvents
                            else -> false
                        })
                    }
                    else -> false
                } || when (it.type) {
                    Notification.Type.GROUP_MESSAGE -> filter.groupMessages
                    Notification.Type.PARKING_METER -> filter.parkingMeter
                    Notification.Type.PLACE -> filter.placeNotifications
                    Notification.Type.AREA -> filter.outOfArea
                    else -> false
                }
            }
            // Copies the filtered list in the order the store returned it; no sorting is applied.
            val sorted = mutableListOf<Notification>().apply {
                addAll(allNotifications)
            }

            // The loader is hidden before either outcome is posted.
            _hideLoader.postCall()

            if (sorted.isNotEmpty()) {
                _showContent.postCall()
                notifications.postValue(sorted)
            } else {
                _showNoContent.postCall()
                // Runs on the IO thread after showNoContent is posted.
                onNoContentCheckErrors()
            }
        }
    }

    private fun onNoContentCheckErrors() {
        // In the empty branch no list is posted on this run, so value is whatever an earlier run
        // posted; a non-empty earlier list suppresses the error, and only the earliest recorded
        // failure is shown.
        if (notifications.value.isNullOrEmpty() && requestErrorMap.isNotEmpty()) {
            val errorType = requestErrorMap.first()
            showServerError(errorType.second)
        }
    }

    /**
     * Pairs a label with the numeric code for each notification type; requestPoiNotifications
     * sends the place codes to getPushNotifications.
     */
    enum class NotificationType(val label: String, val code: Int) {
        GROUP_MESSAGE("GroupMessage", 32),
        TRIAL_FINISHED("TrialFinished", 33),
        PLUGGED_OUT("PluggedOut", 10),
        PLUGGED_IN("PluggedIn", 11),

        PLACE_ENTRY("POIPlaceEntry", 56),
        PLACE_EXIT("POIPlaceExit", 57),
        DO_NOT_ENTER_PLACE("POIDoNotEnterPlace", 53),
        DO_NOT_EXIT_PLACE("POIDoNotExitPlace", 54),
        MUST_LEAVE_BY_TIME_RANGE("POIMustLeaveByTimeRange", 55),
        ARRIVE_IN_GIVEN_TIME("POIArriveInGivenTime", 52)
    }

    /**
     * Tags each entry of requestErrorMap with the request that failed.
     */
    enum class RequestErrorType {
        TRIP_EVENT, AREA_NOTIFICATIONS, POI_NOTIFICATIONS, GROUP_MESSAGES
    }
}
