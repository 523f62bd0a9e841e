/*
 * Backs the trip details screen. It flips a trip's business flag through the portal API, and it
 * exports the last twelve months of business trips to a CSV file, then signals the screen to mail
 * that file. While the unfinished-trips config is on, it also polls an unfinished trip's details
 * every 20 seconds. All calls run on the IO dispatcher in viewModelScope and post their results to
 * LiveData, so they end when the view model is cleared. The caller sets unfinishedTrip before
 * startPeriodicTask.
 */
package com.veldevan.viper.features.trip_details

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.UnfinishedTripUtils
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.notifications.model.DetailTrip
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.FileUtil
import com.veldevan.viper.utils.showServerError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TripDetailsViewModel(app: Application) : BaseAndroidViewModel(app) {

    // fragment params
    var unfinishedTrip: UnfinishedTrip? = null

    // jobs
    private var unfinishedTripJob: Job? = null

    // Output
    internal val _tripMarkedAsBusinessTrip = MutableLiveData<Boolean>()
    val tripMarkedAsBusinessTrip: LiveData<Boolean> get() = _tripMarkedAsBusinessTrip

    internal val _mailCsvFile = SingleLiveEvent<Void>()
    val mailCsvFile: LiveData<Void> get() = _mailCsvFile

    /**
     * Sends the inverse of the trip's current flag and, on success, posts that new value; for
     * example, a trip with isBusiness false posts true.
     */
    fun onMarkTripAsBusinessTripActionClicked(detailTrip: DetailTrip) {
        val id = detailTrip.trip.id.toInt()
        val isBusiness = !detailTrip.trip.isBusiness

        viewModelScope.launch(Dispatchers.IO) {
            PortalApiClient.getInstance().setIsBusinessTrip(
                id,
                isBusiness
            ) { response ->
                if (response.isSuccessful) {
                    _tripMarkedAsBusinessTrip.postValue(isBusiness)
                } else {
                    showServerError(response)
                }
            }
        }
    }

    fun onExportBusinessTripsAsCsvFile() {
        val startDate = DateTime()
        // startDate is now and endDate is twelve months back; they are passed as endDate,
        // startDate, so the queried range runs from a year ago to now.
        val endDate = DateTime().minusMonths(12)

        viewModelScope.launch(Dispatchers.IO) {
            PortalApiClient.getInstance().getLightTrips(
                endDate,
                startDate,
                true,
                true
            ) { response ->
                if (response.isSuccessful) {
                    val trips = ArrayList<Trip>()
                    val tripList: EntityList<Trip>? = response.result

                    // A successful response with a null result writes no file and fires no mail
                    // event.
                    if (tripList != null) {
                        val tripLocationLists = tripList.dataList
                        trips.addAll(
                            tripLocationLists
                                .filter { it.isBusiness }
                        )

                        FileUtil.writeTripsCsvFile(trips)
                        // Posted only after the file has been written, so the one-shot observer
                        // finds it ready to attach.
                        _mailCsvFile.postCall()
                    }
                } else {
                    showServerError(response)
                }
            }
        }
    }

    // Unfinished trips
    private val _unfinishedTripDetails = MutableLiveData<UnfinishedTrip>()
    val unfinishedTripDetails: LiveData<UnfinishedTrip> get() = _unfinishedTripDetails

    /**
     * Updates unfinished trip detail information by querying UnfinishedTripUtils
     * and posting the result to the unfinished trip live data.
     */
    private fun updateUnfinishedTrip() {
        // Does nothing when unfinishedTrip or its startTimestamp is null, so a poll without a trip
        // set only logs.
        unfinishedTrip?.let { trip ->
            trip.startTimestamp?.let { unfinishedTripStartDate ->
                viewModelScope.launch(Dispatchers.IO) {
                    Timber.i("Call getUnfinishedTrip(): $unfinishedTripStartDate")
                    UnfinishedTripUtils.getUnfinishedTrip(
                        MyApp.context,
                        unfinishedTripStartDate
                    ) { result ->
                        _unfinishedTripDetails.postValue(result)
                    }
                }
            }
        }
    }

    /**
     * Stops any periodic tasks associated with the ViewModel.
     */
    fun stopPeriodicTask() {
        if (ConfigHelper.showUnfinishedTrips()) {
            Timber.i("unfinishedTripJob canceled")
            unfinishedTripJob?.cancel()
            // Clearing the reference lets a later startPeriodicTask launch a fresh loop.
            unfinishedTripJob = null
        }
    }

    fun startPeriodicTask() {
        if (ConfigHelper.showUnfinishedTrips()) {
            Timber.i("unfinishedTripJob start")
            // The null check stops repeated start calls, such as on each resume, from running a
            // second polling loop.
            if (unfinishedTripJob == null) {
                unfinishedTripJob = startCheckingUnfinishedTripsRepeatedly()
            }
        }
    }

    private fun startCheckingUnfinishedTripsRepeatedly() = viewModelScope.launch(Dispatchers.IO) {
        // The loop ends once the job is cancelled, and delay is also a cancellation point. Each
        // pass launches its own request coroutine, so a slow response does not push back the
        // 20-second cadence.
        while (isActive) {
            Timber.i("unfinishedTripJob called")
            updateUnfinishedTrip()
            delay(TimeUnit.SECONDS.toMillis(20))
        }
    }

}
