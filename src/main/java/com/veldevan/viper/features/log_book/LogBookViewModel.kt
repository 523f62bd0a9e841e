/*
 * Backs a log book screen: choosing a date span publishes a date-range label, then fetches the
 * driving score and the trip list for that span on the IO dispatcher and exposes them through
 * LiveData. Fetched trips are kept in a shared list guarded by synchronized blocks. The exception
 * counts inside the score are computed from snapshots of that list, so the score is rebuilt once
 * trips arrive. Per-trip lookups and the score requests run as separate coroutines built from
 * closure objects that receive this view model. Row refreshes are reported as indexes into the
 * last published trip content.
 */
package com.veldevan.viper.features.log_book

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LogBookViewModel : BaseViewModel() {

    /**
     * Emits a label of the form "Start - End", built by onDayPickerChanges.
     */
    private val _showLogBookDateChanges = MutableLiveData<String>()
    val showLogBookDateChanges: LiveData<String>
        get() = _showLogBookDateChanges

    private val _score = MutableLiveData<ScoreItemView>()
    val scoreContent: LiveData<ScoreItemView>
        get() = _score

    private val _tripDetails = MutableLiveData<DetailTrip>()
    val tripDetails: LiveData<DetailTrip>
        get() = _tripDetails

    private val _unfinishedTripDetails = MutableLiveData<UnfinishedTrip>()
    val unfinishedTripDetails: LiveData<UnfinishedTrip>
        get() = _unfinishedTripDetails

    /**
     * First is the days range in force when the list was built; second is the flat list from
     * getTripsGroupedByDay, mixing day-divider items and Trip objects.
     */
    private val _tripsContent = MutableLiveData<Pair<Int, ArrayList<Any>>>()
    val tripContent: LiveData<Pair<Int, ArrayList<Any>>>
        get() = _tripsContent

    private val _unfinishedTrip = MutableLiveData<UnfinishedTrip>()
    val unfinishedTrip: LiveData<UnfinishedTrip>
        get() = _unfinishedTrip

    /**
     * Index into tripContent's list of the single row whose data changed in place.
     */
    private val _updateTrip = MutableLiveData<Int>()
    val updateTrip: LiveData<Int>
        get() = _updateTrip

    internal val _updateAllTrips = MutableLiveData<Boolean>(false)
    val updateAllTrips: LiveData<Boolean>
        get() = _updateAllTrips

    internal val tripsUpdateMutex = Mutex()

    /**
     * Days in the selected span; starts at the weekly value until the first picker change.
     */
    private var daysRange = NotificationViewModel.LAST_SEVEN_DAYS.first
    /**
     * Written from IO coroutines, so every access goes through synchronized(trips); readers copy
     * it under the lock and iterate the copy.
     */
    internal val trips = arrayListOf<Trip>()

    fun onTripClicked(trip: Trip, score: Float?) {
        // Clicks made while offline are dropped and no detail event is emitted.
        if (RestClientUtils.isNetworkAvailable(MyApp.context)) {
            // Uses value rather than postValue, so this must be called on the main thread, unlike
            // onUnfinishedTripClicked.
            _tripDetails.value = DetailTrip(trip, null, score)
        }
    }

    fun onUnfinishedTripClicked(unfinishedTrip: UnfinishedTrip) {
        if (RestClientUtils.isNetworkAvailable(MyApp.context)) {
            _unfinishedTripDetails.postValue(unfinishedTrip)
        }
    }

    fun onDayPickerChanges(dateSpan: DateRangeSpan) {
        daysRange = getDaysRange(dateSpan)

        val now = DateTime.now()
        // With a range of 7, the start is six days before today at 00:00, so the span covers seven
        // calendar days including today; the end is the current instant.
        val startDate = now.minusDays(daysRange - 1).withTimeAtStartOfDay()
        val endDate = now
        // Title-cases the first letter for locales whose month names are lowercase.
        val startDateString = startDate.toString("MMMM dd, YYYY")
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault())
                else it.toString()
            }
        val endDateString = endDate.toString("MMMM dd, YYYY")
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault())
                else it.toString()
            }
        _showLogBookDateChanges.postValue("$startDateString - $endDateString")

        // Both calls only launch coroutines and return, so the score and the trips may arrive in
        // either order.
        getScore(startDate, endDate)
        getTrips(startDate, endDate)
    }

    fun onUpdateTrip(detailTrip: DetailTrip) {

        val trip = detailTrip.trip
        // Matches by id, then updates the already published object in place and posts its position
        // so the observer redraws just that row; if the trip is not in the current content,
        // nothing is posted.
        val tripItem = tripContent.value?.second?.find { it is Trip && it.id == trip.id }
        if (tripItem is Trip) {
            tripItem.setIsBusiness(trip.isBusiness)
            val index = tripContent.value?.second?.indexOf(tripItem)
            _updateTrip.postValue(index)
        }
    }

    private fun getExceptionCount(exceptionType: EventExceptionType): Int {
        var count = 0
        // Takes a snapshot under the lock so the count runs without holding it while IO coroutines
        // may replace the list.
        synchronized(trips) { trips.toList() }.forEach { trip ->
            trip.exceptions.forEach {
                if (it.eventExceptionType == exceptionType) {
                    count += 1
                }
            }
        }
        return count
    }

    private fun getOverspeedingItemCount(): Int {
        var count = 0
        synchronized(trips) { trips.toList() }.forEach { trip ->
            count += trip.numberOfOverspeedingEvents
        }
        return count
    }

    private fun getDistractedDrivingItemCount(): Int {
        var count = 0
        synchronized(trips) { trips.toList() }.forEach { trip ->
            count += trip.numberOfDistractedDrivingEvents
        }
        return count
    }

    private fun getDaysRange(dateSpan: DateRangeSpan): Int {
        return when (dateSpan) {
            DateRangeSpan.Week -> NotificationViewModel.LAST_SEVEN_DAYS.first
            DateRangeSpan.Month -> NotificationViewModel.LAST_THIRTY_DAYS.first
            DateRangeSpan.Year -> NotificationViewModel.LAST_TWELVE_MONTHS.first
            else -> NotificationViewModel.LAST_SEVEN_DAYS.first
        }
    }

    private fun getScore(startDate: DateTime, endDate: DateTime) {
        // Runs the closure on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch(
            Dispatchers.IO,
            block = LogBookViewModelGetScoreClosure(startDate, endDate, this)
        )
    }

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
        // Exception counts come from whatever trips holds at this moment; if the trip fetch has
        // not finished they are zero until updateExceptionCount recomputes them.
        val item = ScoreItemView(
            daysRange = daysRange,
            totalScore = drivingSummaryResult.score,
            distance = drivingSummaryResult.drivingDistance.toInt(),
            speedingExceptionCount = getOverspeedingItemCount(),
            timeOfDayCount = timeOfDayScore,
            accelerationExceptionCount = getExceptionCount(EventExceptionType.ACCELERATION),
            brakingExceptionCount = getExceptionCount(EventExceptionType.BRAKING),
            corneringExceptionCount = getExceptionCount(EventExceptionType.CORNERING),
            distractedDrivingExceptionCount = getDistractedDrivingItemCount())
        _score.postValue(item)
    }

    private fun updateExceptionCount() {
        // Does nothing when no score has been shown yet. It reads value, which may not yet reflect
        // a postValue still pending. It keeps total score, distance and time-of-day count and
        // refreshes only the trip-derived counts.
        _score.value?.let {
            val item = ScoreItemView(
                daysRange = it.daysRange,
                totalScore = it.totalScore,
                distance = it.distance,
                speedingExceptionCount = getOverspeedingItemCount(),
                timeOfDayCount = it.timeOfDayCount,
                accelerationExceptionCount = getExceptionCount(EventExceptionType.ACCELERATION),
                brakingExceptionCount = getExceptionCount(EventExceptionType.BRAKING),
                corneringExceptionCount = getExceptionCount(EventExceptionType.CORNERING),
                distractedDrivingExceptionCount = getDistractedDrivingItemCount())
            _score.postValue(item)
        }
    }

    private fun getScorePerTrip(trip: Trip) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = LogBookViewModelGetScorePerTripClosure(trip, this)
        )
    }

    private fun getTripDistractedDrivingAndOverSpeedingEventsCount(trip: Trip, userMZoneId: String) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = LogBookViewModelGetTripDistractedDrivingAndOverSpeedingEventsCountClosure(trip, userMZoneId, this)
        )
    }

    internal fun updateTrip(tripId: Long) {
        val tripItem = tripContent.value?.second?.find { it is Trip && it.id == tripId }
        if (tripItem is Trip) {
            val index = tripContent.value?.second?.indexOf(tripItem)
            _updateTrip.postValue(index)
        }
    }

    private fun getTrips(startDate: DateTime, endDate: DateTime) {
        viewModelScope.launch(Dispatchers.IO) {
            _showLoader.postCall()
            // Cleared before the request so counts computed meanwhile do not mix old and new
            // trips.
            synchronized(trips) { trips.clear() }
            // Extends the end to 23:59 of its day so trips later today are included.
            val response = PortalApi.getTrips(startDate, endDate.withTime(23, 59, 0, 0))
            // Starts from the value computed with no trip; it is replaced by one based on the
            // first returned trip when the list is non-empty.
            var unfinishedTripStartDate: DateTime = UnfinishedTripUtils.getUnfinishedTripStartDate(null)
            if (response.isSuccessful) {
                (response.result as? EntityList<Trip>)?.run {
                    val userMZoneId = getSelectedVehicleMZoneId()
                    // A blank vehicle zone id or a null list is treated the same as an empty
                    // result.
                    if (userMZoneId.isNullOrBlank() || dataList == null) {
                        onNothingReceived()
                    } else if (dataList.isNotEmpty()) {
                        unfinishedTripStartDate =
                            UnfinishedTripUtils.getUnfinishedTripStartDate(dataList.first())
                        // Replaced under the lock as one step so snapshot readers see either the
                        // empty list or the full new one.
                        synchronized(trips) {
                            trips.clear()
                            trips.addAll(dataList)
                        }
                        dataList.forEach {
                            // Each enabled feature launches one coroutine per trip; results arrive
                            // independently and later.
                            if (ConfigHelper.emojiEnabled()) getScorePerTrip(it)
                            if (ConfigHelper.overspeedingEnabled()) getTripDistractedDrivingAndOverSpeedingEventsCount(
                                it,
                                userMZoneId
                            )
                        }
                        var tripItems = getTripsGroupedByDay(dataList)
                        val content = Pair(daysRange, tripItems)
                        _hideLoader.postCall()
                        _tripsContent.postValue(content)
                        // Needed because the score may already have been shown with counts from an
                        // empty trip list.
                        updateExceptionCount()
                    } else {
                        onNothingReceived()
                    }
                }
            } else {
                onNothingReceived()
                showServerError(response, true)
            }

            // Runs after every outcome of the trip request, using the default start date when no
            // trips came back; only non-null results are posted.
            if (ConfigHelper.showUnfinishedTrips()) {
                UnfinishedTripUtils.getUnfinishedTrip(MyApp.context, unfinishedTripStartDate) {
                    it?.let { unfinishedTrip ->
                        _unfinishedTrip.postValue(unfinishedTrip)
                    }
                }
            }
        }
    }

    // Builds a flat list where each day divider is followed by the trips of that day
    private fun getTripsGroupedByDay(trips: List<Trip>): java.util.ArrayList<Any> {

        val items = java.util.ArrayList<Any>()
        // Maps each trip to its local month, day and year, taken in the device's default time
        // zone.
        val dayDividers = mutableMapOf<Trip, Triple<Int, Int, Int>>()
        val listOfDayDividers = mutableListOf<Triple<Int, Int, Int>>()
        trips.forEach {
            val localDateTime = it.startLocalTimestamp.withZone(DateTimeZone.getDefault())
            val item = Triple(
                localDateTime.monthOfYear,
                    localDateTime.dayOfMonth,
                    localDateTime.year)
            listOfDayDividers.add(item)
            dayDividers[it] = item
        }
        // distinct keeps first-seen order, so day groups follow the order in which the trips were
        // returned.
        listOfDayDividers.distinct().forEach { divider ->
            items.add(getDayDivider(divider))
            // mutableMapOf keeps insertion order, so trips stay in their original order within a
            // day; the match compares month and day only.
            val itemsWithSameTimestamp = dayDividers.filter {
                it.value.first == divider.first && it.value.second == divider.second
            }
            itemsWithSameTimestamp.forEach {
                items.add(it.key)
            }
        }
        return items
    }

    companion object {
        const val CHECK_UNFINISHED_TRIP_DELAY: Long = 20
        const val timeOfDay: String = "Out_Night_Score"
    }
}
