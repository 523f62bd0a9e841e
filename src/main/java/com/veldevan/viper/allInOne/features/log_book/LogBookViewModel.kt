/*
 * Backs a log book screen that shows trips and driving scores for a chosen date range and polls
 * for a trip still in progress. A range change goes through onDayPickerChanges to refreshData,
 * which posts a date label and starts two independent IO coroutines: one for the driving summary
 * score and one for the trip list. The trips list is the shared state. getTrips clears and refills
 * it, the event-count helpers read it to build the score, and checkUnfinishedTrips takes its first
 * element as the start point. Per-trip and score work is handed to block objects built with this
 * view model, which is why several members are internal.
 */
package com.veldevan.viper.allInOne.features.log_book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.models.EventExceptionType
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.RestClientUtils
import com.veldevan.portalapiclient.UnfinishedTripUtils
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.DrivingSummary
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.notifications.NotificationViewModel
import com.veldevan.viper.features.notifications.model.DetailTrip
import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.features.trip_details.model.ScoreItemView
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.getDayDivider
import com.veldevan.viper.utils.numberOfOverspeedingEvents
import com.veldevan.viper.utils.getSelectedVehicleMZoneId
import com.veldevan.viper.utils.showServerError
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

open class LogBookViewModel : BaseViewModel() {

    var overSpeedingScore = 0

    /**
     * Handle of the polling coroutine. It is null when no poll has started or after
     * stopPeriodicTask, and resumePeriodicTask relies on that null to start a new one.
     */
    private var unfinishedTripJob: Job? = null

    private val _showLogBookDateChanges = MutableLiveData<String>()
    val showLogBookDateChanges: LiveData<String> get() = _showLogBookDateChanges

    private val _score = MutableLiveData<ScoreItemView>()
    val scoreContent: LiveData<ScoreItemView> get() = _score

    private val _tripDetails = MutableLiveData<DetailTrip>()
    val tripDetails: LiveData<DetailTrip> get() = _tripDetails

    private val _unfinishedTripDetails = MutableLiveData<UnfinishedTrip>()
    val unfinishedTripDetails: LiveData<UnfinishedTrip> get() = _unfinishedTripDetails

    /**
     * The first value is the day count of the range. The second is a flat list that mixes
     * day-divider objects with Trip objects, so positions in it are adapter rows and not trip
     * indices.
     */
    private val _tripsContent = MutableLiveData<Pair<Int, ArrayList<Any>>>()
    val tripContent: LiveData<Pair<Int, ArrayList<Any>>> get() = _tripsContent

    private val _unfinishedTrip = MutableLiveData<UnfinishedTrip>()
    val unfinishedTrip: LiveData<UnfinishedTrip> get() = _unfinishedTrip

    /**
     * Carries the position within tripContent's list of a row that should be redrawn.
     */
    private val _updateTrip = MutableLiveData<Int>()
    val updateTrip: LiveData<Int> get() = _updateTrip

    /**
     * Number of days covered by the current range, taken from the NotificationViewModel constant
     * pairs. It defaults to the seven-day value until a picker change arrives.
     */
    private var daysRange = NotificationViewModel.LAST_SEVEN_DAYS.first
    /**
     * getTrips clears and refills this list. It is the source for every exception count and for
     * the unfinished-trip start date.
     */
    internal var trips = ArrayList<Trip>()

    internal val _updateAllTrips = MutableLiveData(false)
    val updateAllTrips: LiveData<Boolean> get() = _updateAllTrips


    internal val tripsUpdateMutex = Mutex()

    companion object {
        const val overspeeding = "Porcentaje_DistanciaSobreVelocidad_MA"
        const val timeOfDay = "Out_Night_Score"
        // Converted with TimeUnit to milliseconds before each delay, giving 20000 ms between
        // polls.
        const val CHECK_UNFINISHED_TRIP_DELAY = 20L // in seconds
    }

    /**
     * When no network is available the click is dropped and nothing is posted.
     */
    fun onTripClicked(trip: Trip, score: Float?) {
        if (RestClientUtils.isNetworkAvailable(MyApp.context))
            _tripDetails.postValue(DetailTrip(trip, null, score))
    }

    fun onUnfinishedTripClicked(unfinishedTrip: UnfinishedTrip) {
        if (RestClientUtils.isNetworkAvailable(MyApp.context))
            _unfinishedTripDetails.postValue(unfinishedTrip)
    }

    /**
     * Maps the span to a day count and immediately reloads both the score and the trips for the
     * new range.
     */
    fun onDayPickerChanges(dateSpan: DateRangeSpan) {
        daysRange = getDaysRange(dateSpan)

        refreshData()
    }

    private fun refreshData() {
        val endDate = DateTime.now()
        // The start is moved back daysRange - 1 days and set to midnight, so today counts as one
        // of the days. With 7, a run on a Thursday afternoon starts at the previous Friday at
        // 00:00.
        val startDate = endDate.minusDays(daysRange - 1).withTimeAtStartOfDay()

        // Both ends are formatted with the default locale and their first character is
        // title-cased, because some locales produce lower-case month names.
        _showLogBookDateChanges.postValue("${
            startDate.toString("MMMM dd, YYYY")
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        } - ${
            endDate.toString("MMMM dd, YYYY")
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }")

        // The two loads are launched without waiting on each other, so their results can arrive in
        // either order.
        getDrivingSummaryScore(startDate, endDate)
        getTrips(startDate, endDate)
    }

    fun onUpdateTrip(detailTrip: DetailTrip) {
        val trip = detailTrip.trip
        // The match is by id, and the listed object itself is changed below rather than replaced,
        // so the adapter's item gains the new isBusiness value. If the trip is not listed, nothing
        // is posted.
        val updatedTrip = tripContent.value?.second?.find { it is Trip && it.id == trip.id } as? Trip

        if (updatedTrip != null) {
            updatedTrip.setIsBusiness(trip.isBusiness)
            val indexOfTrip = tripContent.value?.second?.indexOf(updatedTrip)
            _updateTrip.postValue(indexOfTrip)
        }
    }

    /**
     * The first check runs at once, then every 20 seconds. The loop ends when the job is
     * cancelled, which takes effect at the delay.
     */
    private fun startCheckingUnfinishedTripsRepeatedly() = viewModelScope.launch(Dispatchers.IO) {
        while (isActive) {
            Timber.i("unfinishedTripJob called")
            checkUnfinishedTrips()
            delay(TimeUnit.SECONDS.toMillis(CHECK_UNFINISHED_TRIP_DELAY))
        }
    }

    private fun checkUnfinishedTrips() {
        // The API's first trip is used, or null when the list is empty. UnfinishedTripUtils
        // derives the search start date from it.
        val trip = if (trips.isNotEmpty()) {
            trips.first()
        } else {
            null
        }
        val startDateForUnfinishedTrip =
            UnfinishedTripUtils.getUnfinishedTripStartDate(trip)

        UnfinishedTripUtils.getUnfinishedTrip(
            MyApp.context,
            startDateForUnfinishedTrip
        ) {
            // An unfinished trip was shown before but none is returned now, so the whole range is
            // reloaded. The null is still posted below, which clears the shown unfinished trip.
            if (it == null && unfinishedTrip.value != null) {
                refreshData()
            }

            _unfinishedTrip.postValue(it)
        }
    }

    /**
     * Walks every exception of every loaded trip and counts those with exactly this type.
     */
    private fun getExceptionCount(type: EventExceptionType?): Int {
        var count = 0
        for (trip in trips) {
            for (event in trip.exceptions)
                if (event.eventExceptionType == type) {
                    count++
                }
        }

        return count
    }

    /**
     * Sums the per-trip overspeeding counters as they stand at call time.
     */
    private fun getOverspeedingItemCount(): Int {
        var count = 0
        for (trip in trips) {
            count += trip.numberOfOverspeedingEvents
        }
        return count
    }

    private fun getDistractedDrivingItemCount(): Int {
        var count = 0
        for (trip in trips) {
            count += trip.numberOfDistractedDrivingEvents
        }
        return count
    }

    /**
     * Spans other than Week, Month and Year fall back to seven days.
     */
    private fun getDaysRange(dateSpan: DateRangeSpan) = when (dateSpan) {
        DateRangeSpan.Week -> NotificationViewModel.LAST_SEVEN_DAYS.first
        DateRangeSpan.Month -> NotificationViewModel.LAST_THIRTY_DAYS.first
        DateRangeSpan.Year -> NotificationViewModel.LAST_TWELVE_MONTHS.first
        else -> NotificationViewModel.LAST_SEVEN_DAYS.first
    }

    private fun getDrivingSummaryScore(startDate: DateTime, endDate: DateTime) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = LogBookViewModelGetDrivingSummaryScoreClosure(startDate, endDate, this)
        )
    }

    /**
     * Internal so the summary block can chain to the time-of-day request and pass the summary on.
     */
    internal fun getTimeOfDayScore(
        startDate: DateTime,
        endDate: DateTime,
        drivingSummaryResult: DrivingSummary
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = LogBookViewModelGetTimeOfDayScoreClosure(startDate, endDate, this, drivingSummaryResult)
        )
    }

    internal fun onShowScore(
        timeOfDayScore: Int,
        drivingSummaryResult: DrivingSummary
    ) {
        // The total score comes from the summary, and the distance is truncated by toInt. All
        // counts are recomputed from trips as loaded at this moment, so a score built before
        // getTrips finishes shows partial counts.
        val scoreItemView = ScoreItemView(
            daysRange,
            totalScore = drivingSummaryResult.score,
            distance = drivingSummaryResult.drivingDistance.toInt(),
            speedingExceptionCount = getOverspeedingItemCount(),
            timeOfDayCount = timeOfDayScore,
            accelerationExceptionCount = getExceptionCount(EventExceptionType.ACCELERATION),
            brakingExceptionCount = getExceptionCount(EventExceptionType.BRAKING),
            corneringExceptionCount = getExceptionCount(EventExceptionType.CORNERING),
            distractedDrivingExceptionCount = getDistractedDrivingItemCount()
        )

        _score.postValue(scoreItemView)
    }

    /**
     * Keeps the total score, distance and time-of-day count from the last score and recounts only
     * the trip events. Nothing happens if no score has reached _score.value yet, because postValue
     * delivers later.
     */
    private fun updateExceptionCount() {
        _score.value?.let {
            val scoreItemView = ScoreItemView(
                daysRange,
                totalScore = it.totalScore,
                distance = it.distance,
                speedingExceptionCount = getOverspeedingItemCount(),
                timeOfDayCount = it.timeOfDayCount,
                accelerationExceptionCount = getExceptionCount(EventExceptionType.ACCELERATION),
                brakingExceptionCount = getExceptionCount(EventExceptionType.BRAKING),
                corneringExceptionCount = getExceptionCount(EventExceptionType.CORNERING),
                distractedDrivingExceptionCount = getDistractedDrivingItemCount()
            )

            _score.postValue(scoreItemView)
        }
    }

    private fun getTripDistractedDrivingAndOverSpeedingEventsCount(
        trip: Trip,
        vehicleId: String
    ) {
        // Launched once per trip, and only when overspeeding is enabled and a vehicle id exists.
        viewModelScope.launch(
            Dispatchers.IO,
            block = LogBookViewModelGetTripDistractedDrivingAndOverSpeedingEventsCountClosure(trip, vehicleId, this)
        )
    }

    /**
     * Unlike onUpdateTrip, this leaves the trip untouched and only posts its position so the row
     * redraws. It is internal for the per-trip blocks.
     */
    internal fun updateTrip(tripId: Long) {
        val updatedTrip =
            tripContent.value?.second?.find { it is Trip && it.id == tripId } as? Trip

        if (updatedTrip != null) {
            val indexOfTrip = tripContent.value?.second?.indexOf(updatedTrip)
            _updateTrip.postValue(indexOfTrip)
        }

    }

    private fun getTrips(
        startDate: DateTime,
        endDate: DateTime
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            _showLoader.postCall()
            // Cleared before the request, so count helpers and the unfinished-trip check see an
            // empty list until the response is added.
            trips.clear()
            val req =
                PortalApi.getTrips(
                    startDate,
                    endDate.withTime(23, 59, 0, 0)
                )

            // Polling starts only when the feature is enabled and no active job exists, so
            // repeated reloads do not start duplicate loops.
            if (ConfigHelper.showUnfinishedTrips() && (unfinishedTripJob == null || !unfinishedTripJob!!.isActive)) {
                Timber.i("unfinishedTripJob started")
                unfinishedTripJob = startCheckingUnfinishedTripsRepeatedly()
            }

            if (req.isSuccessful) {
                val entityList = (req.result as EntityList<Trip>?)
                if (entityList != null) {
                    val content = entityList.dataList
                    if (!content.isNullOrEmpty()) {
                        val vehicleId = getSelectedVehicleMZoneId()
                        trips.addAll(content)

                        // Each trip gets its own coroutines. These can finish after the grouped
                        // list below is posted.
                        trips.forEach {
                            if (ConfigHelper.emojiEnabled())
                                getScorePerTrip(it)
                            if (ConfigHelper.overspeedingEnabled() && !vehicleId.isNullOrBlank())
                                getTripDistractedDrivingAndOverSpeedingEventsCount(
                                    it,
                                    vehicleId
                                )
                        }

                        val response =
                            Pair(
                                daysRange,
                                getTripsGroupedByDay(trips)
                            )
                        // The loader is hidden before the content is posted.
                        _hideLoader.postCall()
                        _tripsContent.postValue(response)
                        // Recounts events against the freshly loaded trips while keeping any score
                        // already shown.
                        updateExceptionCount()
                    } else {
                        onNothingReceived()
                    }
                }
            } else {
                onNothingReceived()
                showServerError(req, true)
            }

            // Runs one immediate check after every load, separate from the 20-second loop.
            if (ConfigHelper.showUnfinishedTrips())
                checkUnfinishedTrips()
        }
    }

    private fun getScorePerTrip(trip: Trip) {
        viewModelScope.launch(Dispatchers.IO, block = LogBookViewModelGetScorePerTripClosure(trip, this))
    }

    // Builds a flat list: a day divider followed by that day's trips
    private fun getTripsGroupedByDay(trips: List<Trip>): ArrayList<Any> {
        val groupedTrips = ArrayList<Any>()
        // Each day is a month, day and year triple in the device's default zone, so a trip is
        // grouped by its local start day. The linked maps keep trips in API order.
        val tripsMap: MutableMap<Trip, Triple<Int, Int, Int>> = linkedMapOf()
        val listOfDays = ArrayList<Triple<Int, Int, Int>>()

        trips.forEach {
            val date = it.startLocalTimestamp.withZone(DateTimeZone.getDefault())
            val monthOfYear = date.monthOfYear
            val dayOfMonth = date.dayOfMonth
            val year = date.year
            val triple = Triple(monthOfYear, dayOfMonth, year)
            listOfDays.add(triple)
            tripsMap[it] = triple
        }

        // Dividers follow the order in which days first appear. Trips A and B on one day, followed
        // by C on an earlier day, give divider, A, B, divider, C.
        listOfDays.distinct().forEach { month ->
            groupedTrips.add(getDayDivider(month))

            val monthTrips: MutableMap<Trip, Triple<Int, Int, Int>> = linkedMapOf()
            tripsMap.entries.forEach {
                val tripMonth = it.value
                if (tripMonth.first == month.first &&
                    tripMonth.second == month.second
                ) {
                    monthTrips[it.key] = it.value
                }
            }

            monthTrips.entries.forEach {
                groupedTrips.add(it.key)
            }
        }

        return groupedTrips
    }

    /**
     * The job is set back to null so that resumePeriodicTask can start a fresh loop.
     */
    fun stopPeriodicTask() {
        if (ConfigHelper.showUnfinishedTrips()) {
            Timber.i("unfinishedTripJob canceled")
            unfinishedTripJob?.cancel()
            unfinishedTripJob = null
        }
    }

    fun resumePeriodicTask() {
        if (ConfigHelper.showUnfinishedTrips()) {
            Timber.i("unfinishedTripJob resume")
            // It only restarts when no job exists and trips are already loaded. Otherwise the next
            // getTrips starts it.
            if (unfinishedTripJob == null && trips.isNotEmpty()) {
                unfinishedTripJob = startCheckingUnfinishedTripsRepeatedly()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled on clear as well. This call also resets the job reference.
        if (ConfigHelper.showUnfinishedTrips()) {
            stopPeriodicTask()
        }
    }

}
