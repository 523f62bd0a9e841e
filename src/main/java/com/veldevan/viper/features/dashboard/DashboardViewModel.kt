/*
 * Backs a dashboard screen by fetching statistics, upcoming service jobs, a player profile with
 * its level, and a distracted-events count from the portal client and exposing them as LiveData.
 * The cancel, cancel-booking and complete actions on service jobs fire one-shot events on success
 * or post error text on failure. Each operation except the distracted count keeps its own
 * JobStatus flag, and hasJobInProgress reports whether any flag is set. Stats and distracted-count
 * work run as separate closure objects on the IO dispatcher, each given this ViewModel. The level
 * lookup starts only after the player loads, so one flag covers both calls.
 */
package com.veldevan.viper.features.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.DashboardStatistics
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.ServiceJob
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel
import com.veldevan.portalapiclient.models.gzone.GZonePlayer
import com.veldevan.viper.app.AbsViewModel
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.smart_log.LogUtil
import com.veldevan.viper.utils.BleHelper
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@Suppress("PrivatePropertyName")
open class DashboardViewModel : AbsViewModel() {

    /**
     * Internal rather than private, so code elsewhere in the same module can set the stats
     * directly.
     */
    internal val _stats by lazy { MutableLiveData<DashboardStatistics>() }
    private val _serviceJobs by lazy { MutableLiveData<List<ServiceJob>>() }
    /**
     * These carry no payload: postCall only signals that the action succeeded.
     */
    private val _bookingCanceled = SingleLiveEvent<Void?>()
    private val _serviceCanceled = SingleLiveEvent<Void?>()
    private val _serviceCompleted = SingleLiveEvent<Void?>()

    val stats: LiveData<DashboardStatistics> get() = _stats
    val serviceJobs: LiveData<List<ServiceJob>> get() = _serviceJobs
    val bookingCanceled: LiveData<Void?> get() = _bookingCanceled
    val serviceCanceled: LiveData<Void?> get() = _serviceCanceled
    val serviceCompleted: LiveData<Void?> get() = _serviceCompleted

    private val _player = MutableLiveData<GZonePlayer>()
    val player: LiveData<GZonePlayer> get() = _player

    private val _playerLevel = MutableLiveData<GZoneExperienceLevel?>()
    val playerLevel: LiveData<GZoneExperienceLevel?> get() = _playerLevel

    internal val statsInProgress: JobStatus
    /**
     * Each loadStats call takes the next id and hands it to its closure together with this
     * ViewModel.
     */
    internal var statsRequestId = 0
    internal var distractedEventsCount = 0
    private val serviceJobsInProgress: JobStatus
    private val cancelUpcomingServiceInProgress: JobStatus
    private val cancelServiceBookingInProgress: JobStatus
    private val completeServiceInProgress: JobStatus
    private val playerInProgress: JobStatus

    /**
     * The distracted-events load has no flag, so it never makes this true.
     */
    override fun hasJobInProgress() : Boolean{
        return statsInProgress.value
                || serviceJobsInProgress.value
                || cancelUpcomingServiceInProgress.value
                || cancelServiceBookingInProgress.value
                || completeServiceInProgress.value
                || playerInProgress.value
    }

    open fun loadData() {
        loadStats()
        loadServiceJobs()
        loadGZonePlayer()
        loadDistractedDrivingEventsCount()
    }

    fun loadStats() {
        // The pre-increment means the first request gets id 1, not 0.
        val requestId = ++statsRequestId
        statsInProgress.value = true
        // A configured period of 30 selects Month; any other value, such as 7 or 14, falls back to
        // Week.
        val dateRangeSpan = if (ConfigHelper.getDashboardSummaryPeriod() == 30) DateRangeSpan.Month else DateRangeSpan.Week
        viewModelScope.launch(Dispatchers.IO, block = DashboardViewModelLoadStatsClosure(dateRangeSpan, requestId, this))
    }

    protected fun loadDistractedDrivingEventsCount() {
        // With a period of 7, the end is today at 23:59 and the start is six days earlier at
        // 00:00, which covers seven calendar days including today. A period of 1 gives today only.
        val endDate = DateTime.now().withTime(23,59,0, 0)
        val startDate = endDate.minusDays(ConfigHelper.getDashboardSummaryPeriod() - 1).withTimeAtStartOfDay()
        viewModelScope.launch(Dispatchers.IO, block = DashboardViewModelLoadDistractedDrivingEventsCountClosure(startDate, endDate, this))
    }

    fun loadServiceJobs() {
        // The call returns without a request while one is pending or while the feature is off, and
        // the posted list stays unchanged.
        if (serviceJobsInProgress.value || !ConfigHelper.isUpcomingServicesEnabled())
            return
        serviceJobsInProgress.value = true
        PortalApiClient.getInstance().getUpcomingServiceJobsForVehicle {
            if (it.isSuccessful)
                // A successful response with a null result also leaves the previous list in place.
                it.result?.let { serviceJobs -> _serviceJobs.postValue(serviceJobs) }
            else
                LogUtil.t("UpcomingServices", getErrorText(it))

            // The flag is cleared on both success and failure, so a later call can run again.
            serviceJobsInProgress.value = false
        }
    }

    fun cancelUpcomingService(serviceJobId: Int) {
        // While one cancel is pending, further calls are dropped, even for a different job id.
        if (cancelUpcomingServiceInProgress.value)
            return

        cancelUpcomingServiceInProgress.value = true
        PortalApiClient.getInstance().cancelUpcomingServiceJob(serviceJobId) {
            if (it.isSuccessful)
                _serviceCanceled.postCall()
            else
                _error.postValue(getErrorText(it))
            cancelUpcomingServiceInProgress.value = false
        }
    }

    fun cancelServiceBooking(serviceJobId: Int) {
        if (cancelServiceBookingInProgress.value)
            return

        cancelServiceBookingInProgress.value = true
        PortalApiClient.getInstance().cancelServiceJobBooking(serviceJobId) {
            if (it.isSuccessful)
                _bookingCanceled.postCall()
            else
                _error.postValue(getErrorText(it))
            cancelServiceBookingInProgress.value = false
        }
    }

    fun completeService(serviceJobId: Int) {
        if (completeServiceInProgress.value)
            return

        completeServiceInProgress.value = true
        PortalApiClient.getInstance().finishServiceJob(serviceJobId) {
            if (it.isSuccessful)
                _serviceCompleted.postCall()
            else
                _error.postValue(getErrorText(it))
            completeServiceInProgress.value = false
        }
    }

    protected fun loadGZonePlayer() {
        // Unlike the service-job calls, this has no pending check, so overlapping calls each send
        // a request.
        playerInProgress.value = true
        PortalApiClient.getInstance().getGZonePlayer {
            if (it.isSuccessful && it.result != null) {
                it.result?.let { result ->
                    val player = result as GZonePlayer
                    _player.postValue(player)
                    // On success the flag stays set here and is cleared only when the levels call
                    // finishes.
                    loadGZoneExperienceLevels(player)
                }
            } else {
                playerInProgress.value = false
            }
        }
    }

    private fun loadGZoneExperienceLevels(player: GZonePlayer) {
        PortalApiClient.getInstance().getGZoneExperienceLevels {
            if (it.isSuccessful) {
                if (it.result != null) {
                    val levels = it.result as List<GZoneExperienceLevel>
                    // Levels are sorted ascending by threshold and the highest one reached is
                    // kept. With thresholds 0, 100 and 250 and experience 180, the result is the
                    // 100 level. If the experience is below every threshold, the result is null.
                    _playerLevel.value = levels.sortedBy { level -> level.experienceFrom }.lastOrNull()
                    { level -> player.experience >= level.experienceFrom }
                }
            }
            else
                _error.value = getErrorText(it)
            // This runs on every outcome of the levels call and closes the player load.
            playerInProgress.value = false
        }
    }

    fun showGamificationItem(): Boolean {
        return ConfigHelper.isDashboardGamificationEnabled()
    }

    fun showUpcomingServices(): Boolean {
        return ConfigHelper.isUpcomingServicesEnabled()
    }

    /**
     * The flags are declared as vals without initializers, so they must be assigned here before
     * anything reads them.
     */
    init {
        statsInProgress = JobStatus()
        serviceJobsInProgress = JobStatus()
        cancelUpcomingServiceInProgress = JobStatus()
        cancelServiceBookingInProgress = JobStatus()
        completeServiceInProgress = JobStatus()
        playerInProgress = JobStatus()

        // Download the latest firmware file version in background if required
        if (ConfigHelper.isBeaconsEnabled())
            onDownloadFirmwareFile()
    }

    private fun onDownloadFirmwareFile() {
        // The download starts only when the BLE helper reports that a firmware check is needed.
        if (BleHelper.firmwareUpgradeCheckNeeded(MyApp.getContext()))
            downloadFirmwareFile()
    }

    private fun downloadFirmwareFile() {
        viewModelScope.launch(Dispatchers.IO) {
            val hardwareRevision = ConfigHelper.getFirmwareHardwareRevision()
            val manufacturerId = ConfigHelper.getFirmwareManufacturer()
            // The await suspends this IO coroutine until the download completes, and its result is
            // discarded. Because it runs in viewModelScope, clearing the ViewModel cancels it.
            BleHelper.downloadLatestFirmware(hardwareRevision, manufacturerId).await()
        }
    }
}
