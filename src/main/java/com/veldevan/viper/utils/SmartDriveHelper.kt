package com.veldevan.viper.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.mhub.app.MHubConstants
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.connection.TransmissionManager
import com.veldevan.mhub.connection.TransmissionManagerListener
import com.veldevan.mhub.models.Trip
import com.veldevan.mhub.mprofiler.MProfilerConfiguration
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.MProfilerConfig
import com.veldevan.mhub.connection.ServiceError
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.configurable.ConfigurableActivity
import com.veldevan.viper.features.shared.MainActivity
import org.joda.time.DateTime
import org.joda.time.Period
import timber.log.Timber

/** Sets up and runs the trip recorder (mhub's SCPSmartDriveManager and its RecordTripService) from the configuration. */
object SmartDriveHelper {

    /**
     * Looked up on every access through MyApp.context, so this object never holds a manager
     * instance of its own.
     */
    private val manager get() = SCPSmartDriveManager.getInstance(MyApp.context)

    /** The trip being recorded: distance (km) and duration, updated with each GPS speed reading. */
    val tripDistance = MutableLiveData<Float>()
    val tripDuration = MutableLiveData<Period>()
    /** Finished trips kept on the device, and those not sent yet. */
    val tripCount = MutableLiveData<Int>()
    val unsentTripCount = MutableLiveData<Int>()
    /**
     * Fires once per finished transmission, whether it failed or not.
     */
    val tripSendingFinished = SingleLiveEvent<Void>()

    /**
     * Read through to the manager each time, so observers attach to the manager's own LiveData.
     */
    val currentSpeed: LiveData<Float> get() = manager.liveGPSSpeed
    val tripEnded: SingleLiveEvent<Void> get() = manager.liveTripEnded

    var lastSelectedUnitSerialNumber: String?
        get() = manager.lastSelectedUnitSerialNumber
        set(value) = manager.setLastSelectedUnitSerialNumber(value)

    /**
     * Guards observeRecorder: the listener and the forever-observer must be added only once,
     * though configureSmartDrive can run many times.
     */
    private var observing = false

    private val transferListener = object : TransmissionManagerListener {
        override fun onTripTransmissionStarted(trip: Trip?) {}

        // The error is not looked at: the counts are refreshed and the event fires after failures
        // too.
        override fun onTripTransmissionFinished(trip: Trip?, error: ServiceError?) {
            checkProcessingTrips()
            // postCall, so transmission callbacks may come from any thread.
            tripSendingFinished.postCall()
        }
    }

    /** Follows the recorder: the current trip's figures with each speed reading, the trip counts after each sending. */
    private fun observeRecorder() {
        if (observing)
            return
        observing = true
        // One instance for both the listener and the posted observer.
        val manager = manager
        manager.addTransferListener(transferListener)
        // observeForever must be called on the main thread; posting lets this run from any thread.
        Handler(Looper.getMainLooper()).post {
            // This observer is never removed, which is why the observing flag exists.
            manager.liveGPSSpeed.observeForever {
                val trip = manager.trip
                // Speed readings outside an active trip leave distance and duration at their last
                // values.
                if (manager.activeTripInProgress() && trip != null) {
                    tripDistance.postValue(trip.distance)
                    // Start to now, e.g. a start 25 minutes ago gives a 25-minute Period. Without
                    // a start time the duration stays as it was.
                    manager.tripStartTime?.let { start -> tripDuration.postValue(Period(start, DateTime())) }
                }
            }
        }
        // Counts are filled at once instead of waiting for the first transmission.
        checkProcessingTrips()
    }

    /** Hands the "smartDrive" settings of the configuration to the recorder. */
    fun configureSmartDrive(context: Context) {
        Timber.i("configureSmartDrive")
        val manager = SCPSmartDriveManager.getInstance(context)
        manager.setTripActivity(MainActivity::class.java)
        manager.setMOTEnabled(ConfigHelper.isMOTEnabled())
        manager.setSkipTripMOTs(ConfigHelper.getSkipTripMOTs())
        manager.setTripAutoSendingEnabled(ConfigHelper.isTripAutosendEnabled())
        // iBeacon auto sending follows the same autosend flag as ordinary trips.
        manager.setIBeaconTripAutoSending(ConfigHelper.isTripAutosendEnabled())
        manager.resendFailedTrips(ConfigHelper.isAutoTripResendEnabled())
        manager.setTripRecordingOnlyWhenBeaconInRange(ConfigHelper.shouldRecordOnlyBeaconTrips())
        // A null key leaves whatever key the manager already has.
        ConfigHelper.getElevationApiKey()?.let { manager.setElevationApiKey(it) }
        ConfigHelper.getStaticMapsApiKey()?.let { manager.setStaticMapsApiKey(it) }
        // the unit the phone records for, as the SelectedVehicleChanged event would give it once the recorder runs
        PortalApiClient.getInstance().selectedVehicle?.takeIf { it.isSmartDriveVehicle && it.userHasAllPermissionsGranted() }
            ?.let { manager.setLastSelectedUnitSerialNumber(it.unitSerialNumber) }
        // Called last, so observing begins once the settings are in place.
        observeRecorder()
    }

    /** Starts the trip recording service unless it already runs. */
    fun runSmartDrive(context: Context) {
        Timber.i("runSmartDrive")
        val manager = SCPSmartDriveManager.getInstance(context)
        // after the trial's end automatic recording stays off (SCPSmartDriveManager's trial end)
        if (manager.trialPeriodHasEnded())
            return
        // Auto start is switched on before the service starts; stopSmartDrive undoes both in the
        // same order.
        manager.enableTripAutoStart()
        manager.runRecordTripService()
    }

    fun stopSmartDrive(context: Context) {
        Timber.i("stopSmartDrive")
        val manager = SCPSmartDriveManager.getInstance(context)
        manager.disableTripAutoStart()
        manager.stopRecordTripService()
    }

    /** Forgets the user's unit and trips and stops recording. */
    fun logout(context: Context) {
        SCPSmartDriveManager.getInstance(context).logout()
    }

    /** The app goes away: keep the service running only while a trip is being recorded and recording is on. */
    fun onAppTerminate(context: Context) {
        val manager = SCPSmartDriveManager.getInstance(context)
        // The service keeps running if either auto start is on or a trip is active; only with both
        // off is it stopped.
        if (!manager.isTripAutoStartEnabled && !manager.activeTripInProgress())
            manager.stopRecordTripService()
    }

    /** Realtime trip sending goes through MProfiler with the portal's credentials. */
    fun setupRealtimeTripSending(context: Context, config: MProfilerConfig) {
        // Arguments are positional and must keep the constructor's order: server, user, password,
        // gateway server, gateway user, gateway password, template.
        SCPSmartDriveManager.getInstance(context).setupProfilerConfiguration(
            MProfilerConfiguration(
                config.mProfilerServerUrl,
                config.mProfilerUser,
                config.mProfilerPassword,
                config.mProfilerThirdPartyGatewayServerUrl,
                config.mProfilerThirdPartyGatewayUser,
                config.mProfilerThirdPartyGatewayPassword,
                config.mProfilerTemplateId
            )
        )
    }

    fun tripInProgress(context: Context): Boolean = SCPSmartDriveManager.getInstance(context).activeTripInProgress()

    /**
     * Sizes of the full lists, loaded on each call; the total includes sent trips.
     */
    fun getTripCount(context: Context): Int = SCPSmartDriveManager.getInstance(context).allTrips.size

    fun getUnsentTripCount(context: Context): Int = SCPSmartDriveManager.getInstance(context).allUnsentTrips.size

    /** Refreshes the trip counts; trips still waiting for their means-of-transport analysis are checked again. */
    fun checkProcessingTrips() {
        val context = MyApp.context
        // postValue, so this can run on a transmission thread.
        tripCount.postValue(getTripCount(context))
        unsentTripCount.postValue(getUnsentTripCount(context))
        // Pending means-of-transport requests are checked only when that feature is on.
        if (ConfigHelper.isMOTEnabled())
            manager.checkPendingMOTRequests()
    }

    fun sendAllTrips(context: Context) {
        SCPSmartDriveManager.getInstance(context).sendAllTrips()
    }

    /** Pretends the phone detected driving (testing screen): the recorder starts a trip as on a real activity update. */
    fun mockActivity() {
        manager.sendFakeInVehicleActivityUpdate(MyApp.context)
    }

    /** The trip ends after this many minutes without driving (a Float in the default preferences). */
    fun getTripEndThresholdPreferenceKey(): String = MHubConstants.AUTOSTOP_THRESHOLD_PREF

    /**
     * Used when the preference has no stored value.
     */
    fun getTripEndThresholdPreferenceDefaultValue(): Float = MHubConstants.DEFAULT_AUTO_STOP_THRESHOLD

    /** The hidden SmartDrive tuning screen. */
    fun getConfigurableActivity(): Class<out Activity> = ConfigurableActivity::class.java

    /** A POI (geofence) was entered / left: the recorder sends the event for the unit. */
    fun sendDidEnterEvent(context: Context, unit: String, startLat: Double, startLon: Double, endLat: Double, endLon: Double) {
        // Goes straight to TransmissionManager, not through SCPSmartDriveManager.
        TransmissionManager.retrieveInstance(context).sendDidEnterEvent(unit, startLat, startLon, endLat, endLon)
    }

    fun sendDidExitEvent(context: Context, unit: String, startLat: Double, startLon: Double, endLat: Double, endLon: Double) {
        TransmissionManager.retrieveInstance(context).sendDidExitEvent(unit, startLat, startLon, endLat, endLon)
    }
}
