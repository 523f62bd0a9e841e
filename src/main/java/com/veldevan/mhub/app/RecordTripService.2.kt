package com.veldevan.mhub.app

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.DetectedActivity
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.communication.SmartDriveEvent
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityRecognitionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.EmergencyCallSpeakerManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.connection.TransmissionManager
import com.veldevan.mhub.utils.BackgroundHelper
import com.veldevan.mhub.utils.BatteryUtil
import com.veldevan.mhub.utils.RequirementsVerifierUtil
import com.veldevan.mhub.utils.isGPSProviderEnabled

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Records trip trajectory using location updates
 * (also controls sensor recording and computes alerts, too)
 *
 */
class RecordTripService :
    LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract {

    private lateinit var context: Context
    val TAG = this.javaClass.simpleName

    // time spent without location info before ending trip
    private var endTimerIsRunning = false
    private var avoidLocationUpdatesLoopTimerStarted = false
    private var avoidBadAccuracyLocationUpdatesLoopTimerStarted = false

    // sensors
    private lateinit var sSCPSensorManager: SCPSensorManager
    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var adManager: AccidentDetectionManager
    private lateinit var ddManager: DistractionDetectionManager
    private lateinit var requirementsVerifierUtil: RequirementsVerifierUtil
    private lateinit var batteryUtil: BatteryUtil
    private lateinit var ecsManager: EmergencyCallSpeakerManager

    // POC smart drive
    private var serviceFinishedSetup = false

    private lateinit var activityRecognitionManager: ActivityRecognitionManager
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager

    private val handler = Handler()
    private var currentActivity = DetectedActivity(100, 100)

    private val checkIfServiceSetupTask = Runnable {
        this.checkServiceSetup()
    }

    private val avoidLocationUpdatesLoopTimer: CountDownTimer = object : CountDownTimer(300000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            avoidLocationUpdatesLoopTimerStarted = true
        }

        override fun onFinish() {
            avoidLocationUpdatesLoopTimerStarted = false

            val tripInProgress = scpSmartDriveManager.tripInProgress

            if (tripInProgress) {
                // A trip is being recorded, nothing to reset
            } else {
                Timber.e("Tried to collect location start updates for too long - loop detected. Resetting!")
                currentActivity = DetectedActivity(100, 100)
                stopLocationUpdates()
                // wait for the next activity update
                if (needActivityRecognition()) {
                    startIdleLocationUpdates()
                }
            }
        }
    }

    private val avoidBadAccuracyLocationUpdatesLoopTimer: CountDownTimer = object : CountDownTimer(30000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            avoidBadAccuracyLocationUpdatesLoopTimerStarted = true
        }

        override fun onFinish() {
            Timber.e("No high accuracy location update has been received for 1 min. Starting trip end timer...")

            val tripInProgress = scpSmartDriveManager.tripInProgress

            if (tripInProgress) {
                //Start trip ending loop
                if (!endTimerIsRunning) {
                    startTripEndTimer()
                }
            }
            avoidBadAccuracyLocationUpdatesLoopTimerStarted = false
        }
    }

    override fun onCreate() {
        super.onCreate()

        Timber.i("Service created: 1.3.7(51)")

        context = applicationContext

        subscribeToCommunicationEvents()
        initializeReceivers()
        initializeManagers()

        BackgroundHelper.observePowerSaveMode(context, true)
        BackgroundHelper.observeDeviceIdleMode(context, this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BackgroundHelper.observeThermalStatus(context)
        }

        batteryUtil.startLoggingBatteryLevel()

        requirementsVerifierUtil.start()

        // run after 5 sec
        handler.postDelayed(checkIfServiceSetupTask, 5000)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Timber.i("Service started, start id $startId: $intent $this")

        configureService()

        return Service.START_STICKY
    }

    private fun configureService() {
        context = applicationContext // FIXME set context out of configureService

        val configManager = SmartDriveConfigurationManager.retrieveInstance(context)
        configManager.configure()
        configurationManager = configManager

        initializeTimers()

        Timber.i("configureService: $this, context: $context")
        Timber.i("isGPSProviderEnabled: ${context.isGPSProviderEnabled()}")

        checkBatteryOptimizations()

        val notificationText = context.getString(R.string.trip_ended)
        showNotification(notificationText)

        if (configurationManager.emergencyCallPref) {
            ecsManager.startMonitoring()
        }

        // FIXME check if trip in Progress here
        scpSmartDriveManager.setTripStatus(false)

        if (!configurationManager.extremeBatterySaverEnabled) {
            BackgroundHelper.setWakeLock(this, false)
        } else {
            BackgroundHelper.releaseWakeLock()
        }

        // Connect API
        // FIXME check if api connected
        setupLocationApiClient()
        if (needActivityRecognition()) {
            // Check if activityRecognitionEnabled already
            if (!activityRecognitionManager.activityRecognitionEnabled()) {
                setupActivityRecognitionClient()
            }
            // Patch: Starting location idle updates
            startIdleLocationUpdates()
        }

        registerBroadcastReceivers()

        val useBeacons = scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
        if (useBeacons) {
            lifecycleScope.launch(block = RecordTripServiceConfigureServiceClosure2())
        }
        Timber.i("useBeacons: $useBeacons")

        checkForUnfinishedTrips()

        serviceFinishedSetup = true
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null // We don't provide binding, so return null
    }

    override fun onDestroy() {
        Timber.i("Service destroyed: $this")

        requirementsVerifierUtil.stop()

        batteryUtil.stopLoggingBatteryLevel()

        ecsManager.stopMonitoring()

        sSCPSensorManager.clear()
        configurationManager.clear()
        ddManager.clear()
        adManager.clear()

        stopSensors()

        removeDialogNotification()

        disableActivityRecognitionClient()
        stopLocationUpdates()
        stopIdleLocationUpdates()
        unregisterBroadcastReceivers()

        OpenHelperManager.releaseHelper()

        BackgroundHelper.observePowerSaveMode(context, false)
        BackgroundHelper.removeDeviceIdleModeObserver(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BackgroundHelper.removeThermalStateListener(context)
        }
        BackgroundHelper.releaseWakeLock()

        // Clear trip data and last locations
        scpSmartDriveManager.reset()
        // Clear transmission manager references
        TransmissionManager.retrieveInstance(context).clear()

        lifecycleScope.launch(block = RecordTripServiceOnDestroyClosure())

        super.onDestroy()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        BackgroundHelper.onTrimMemory(context, level)
    }

    override fun subscribeToCommunicationEvents() {
        CommunicationEventBus.subscribe(lifecycleScope) { event ->
            when (event) {
                is BluetoothDevicesEvent.MyCarNotDetected -> myCarNotDetected()
                is BluetoothDevicesEvent.MyCarDetected -> myCarDetected(event.unitSerialNumber)
                is BluetoothDevicesEvent.TripStatusChanges -> onTripStateChanged(event.status)
                is BluetoothDevicesEvent.PotentialAccident -> onPotentialAccidentDetected(
                    event.incident,
                )
                is SmartDriveEvent.SelectedVehicleChanged -> onSelectedVehicleChanged(event.unitSerialNumber)
            }
        }
    }

}
