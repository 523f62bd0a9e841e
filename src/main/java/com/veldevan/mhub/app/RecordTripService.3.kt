package com.veldevan.mhub.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import androidx.lifecycle.LifecycleService
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityRecognitionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.EmergencyCallSpeakerManager
import com.veldevan.mhub.app.managers.IdleLocationManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import com.veldevan.mhub.utils.BatteryUtil
import com.veldevan.mhub.utils.RequirementsVerifierUtil
import timber.log.Timber

class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract {

    // region Private Fields

    private lateinit var activityRecognitionManager: ActivityRecognitionManager
    private lateinit var adManager: AccidentDetectionManager
    private lateinit var batteryUtil: BatteryUtil
    private lateinit var checkStatusReceiver: CheckStatusReceiver
    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var context: Context
    private lateinit var ddManager: DistractionDetectionManager
    private lateinit var ecsManager: EmergencyCallSpeakerManager
    private var endTimerIsRunning = false
    private lateinit var endTripReceiver: EndTripReceiver
    private lateinit var endTripTimer: EndTripTimer
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var killServiceReceiver: KillServiceReceiver
    private lateinit var locationRequest: LocationRequest
    private lateinit var notificationUtil: NotificationUtil
    private lateinit var positionAfterIncidentTimer: CountDownTimer
    private var positionAfterIncidentTimerIsRunning = false
    private lateinit var requirementsVerifierUtil: RequirementsVerifierUtil
    private lateinit var sSCPSensorManager: SCPSensorManager
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var sendPositionsAfterIncidentReceiver: SendPositionsAfterIncidentReceiver
    private lateinit var skipMOTTripReceiver: SkipMOTTripReceiver
    private lateinit var smartDriveDBHelper: SDDatabaseHelper
    private lateinit var startTripReceiver: StartTripReceiver
    private lateinit var tripsSentReceiver: TripsSentReceiver
    private val handler = Handler()

    // endregion

    // region Private Receivers

    private inner class StartTripReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            startTrip(TripMode.Active)
        }

    }


    private inner class EndTripReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            if (!endTimerIsRunning) {
                finalLocation = location
            }

            val location = finalLocation

            endTrip()

            if (currentActivity.type == DetectedActivity.IN_VEHICLE) {
                location?.let {
                    if (TripRecordingUtil.convertToKmPerHour(it.speed) > 10f) {
                        startTrip(TripMode.Passive)
                    }
                }
            }
        }

    }


    private inner class CheckStatusReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("com.veldevan.android.IS_INTERNAL_STATUS_CHECK", true)) {
                checkForUnfinishedTrips()
            } else {
                updateUI()
            }
        }

    }


    private inner class TripsSentReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            showNotification(context.getString(R.string.trip_ended))
        }

    }


    private inner class KillServiceReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            stopSelf()
        }

    }

    // endregion

    // region Private Methods

    private fun initializeManagers() {

        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this.context)

        this.locationRequest =
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(1000L)
                .build()

        this.configurationManager = SmartDriveConfigurationManager.retrieveInstance(this.context)
        this.requirementsVerifierUtil = RequirementsVerifierUtil(this.context, handler)
        this.notificationUtil = NotificationUtil(this.context)
        this.batteryUtil = BatteryUtil(this.context, handler)
        this.adManager = AccidentDetectionManager(this.context, this)
        this.ecsManager = EmergencyCallSpeakerManager(this.context)
        this.activityRecognitionManager = ActivityRecognitionManager(this.context)

        this.sSCPSensorManager = SCPSensorManager.getInstance(this.context, this)

        // Get a helper for the mhub database
        this.smartDriveDBHelper = OpenHelperManager.getHelper(this.context, SDDatabaseHelper::class.java)

        this.scpSmartDriveManager = SCPSmartDriveManager.getInstance(this.context)

        this.ddManager = DistractionDetectionManager(this.context, this, this.scpSmartDriveManager, this)

        IdleLocationManager.init(this.context)
    }


    private fun initializeReceivers() {

        this.startTripReceiver = StartTripReceiver()
        this.endTripReceiver = EndTripReceiver()
        this.checkStatusReceiver = CheckStatusReceiver()
        this.tripsSentReceiver = TripsSentReceiver()
        this.killServiceReceiver = KillServiceReceiver()
        this.skipMOTTripReceiver = SkipMOTTripReceiver()
        this.sendPositionsAfterIncidentReceiver = SendPositionsAfterIncidentReceiver()
    }


    private fun initializeTimers() {

        this.endTripTimer = EndTripTimer(
            (1000 * 60 * this.configurationManager.autoStopThresholdPref).toLong(),
            1000
        )

        this.positionAfterIncidentTimer = object : CountDownTimer(
            this.configurationManager.positionAfterIncidentDuration,
            this.configurationManager.positionAfterIncidentDuration
        ) {

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                this@RecordTripService.positionAfterIncidentTimerIsRunning = false
            }

        }

        this.endTimerIsRunning = false
        this.positionAfterIncidentTimerIsRunning = false
    }


    /**
     * Stores the serial number of the newly selected vehicle as the last selected one.
     *
     * @param unitSerialNumber The unit serial number of the newly selected vehicle.
     */
    private fun onSelectedVehicleChanged(unitSerialNumber: String) {
        this.scpSmartDriveManager.lastSelectedUnitSerialNumber = unitSerialNumber
    }


    private fun checkBatteryOptimizations() {
        val message: String = if (BackgroundHelper.isIgnoringBatteryOptimizations(context)) {
            "Battery optimization feature is disabled. Which is good."
        } else {
            "Battery optimization feature is enabled. Which is bad!"
        }
        Timber.i(message)
    }

    // endregion

}
