package com.veldevan.mhub.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.CountDownTimer
import android.os.Handler
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.common.models.TripStatus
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
import com.veldevan.mhub.app.models.LocationWithSystemTimestamp
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.app.utils.isAirplaneModeOn
import com.veldevan.mhub.app.utils.toActivityString
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.AccelerationHistoryEvent
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import com.veldevan.mhub.utils.BatteryUtil
import com.veldevan.mhub.utils.RequirementsVerifierUtil
import com.veldevan.mhub.utils.SmartDriveUtils
import org.joda.time.DateTime
import timber.log.Timber

open class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener, BackgroundHelper.Listener,
    CommunicationEventsContract {
    //region vars and consts
    private val TAG = this::class.java.simpleName

    private var notificationUtil: NotificationUtil? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var location: Location? = null
    private var savedLocation: Location? = null

    private var startTripReceiver: StartTripReceiver? = null
    private var endTripReceiver: EndTripReceiver? = null
    private var checkStatusReceiver: CheckStatusReceiver? = null
    private var skipMOTTripReceiver: SkipMOTTripReceiver? = null
    private var tripsSentReceiver: TripsSentReceiver? = null
    private var killServiceReceiver: KillServiceReceiver? = null

    private lateinit var smartDriveDBHelper: SDDatabaseHelper
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var activityRecognitionManager: ActivityRecognitionManager

    private var savedTime: Int = 0
    private var time: Int = 0
    private var locationBuffer = ArrayList<LocationWithSystemTimestamp>()
    private var ignoreDetectedActivitiesTimerIsRunning = false
    private var avoidLocationUpdatesLoopTimerStarted = false
    private var avoidBadAccuracyLocationUpdatesLoopTimerStarted = false
    private var distractedDrivingNotificationShown = false
    private var tripEndLocationBuffer = ArrayList<Location>()

    private var tripStartLocationBuffer = ArrayList<Location>()

    private var unapprovedEvents = ArrayList<Event>()
    private var beaconForTripDetected: Boolean = false

    private var eventAccelerationData = ArrayList<AccelerationHistoryEvent>()
    private var eventBreakingData = ArrayList<AccelerationHistoryEvent>()
    private var eventCorneringData = ArrayList<AccelerationHistoryEvent>()

    private var ecsManager: EmergencyCallSpeakerManager? = null
    private var ddManager: DistractionDetectionManager? = null
    private var configurationManager: SmartDriveConfigurationManager? = null
    private var adManager: AccidentDetectionManager? = null
    private var batteryUtil: BatteryUtil? = null
    private var requirementsVerifierUtil: RequirementsVerifierUtil? = null
    private var unitSerialNumber: String? = null

    private var beaconInRange: Boolean = false

    private var movementDirection: Double = -1.0

    private var firstLocation: Location? = null
    private var finalLocation: Location? = null

    private var endTimerIsRunning: Boolean = false
    private var endTripTimer: EndTripTimer? = null

    private var positionAfterIncidentTimer: CountDownTimer? = null
    private var sendPositionsAfterIncidentReceiver: SendPositionsAfterIncidentReceiver? = null
    private var positionAfterIncidentTimerIsRunning: Boolean = false

    private var currentActivity = DetectedActivity(100, 100)
    private var activityRecognitionPauseTimerStarted = false
    private var allowRegularPositionUpdate = true

    private var currentTripStatus = TripStatus.UNKNOWN
    private lateinit var context: Context
    private var sSCPSensorManager: SCPSensorManager? = null
    private var locationUpdatesStarted = false
    private var serviceFinishedSetup = false
    //endregion //vars

    //region listeners
    private inner class EndTripReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!endTimerIsRunning) {
                finalLocation = location
            }
            val lastLocation = finalLocation
            endTrip()
            if (currentActivity.type == DetectedActivity.IN_VEHICLE) {
                if (lastLocation != null) {
                    val speed = TripRecordingUtil.convertToKmPerHour(lastLocation.speed)
                    val shouldStartPassiveTrip = speed > 10
                    if (shouldStartPassiveTrip) {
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

    private inner class StartTripReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            startTrip(TripMode.Active)
        }
    }

    private inner class TripsSentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showNotification(context.getString(R.string.trip_ended))
        }

    }

    private inner class KillServiceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@RecordTripService.stopSelf()
        }
    }

    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            locationResult.lastLocation?.let {
                onLocationChanged(it)
            }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("com.veldevan.android.ACTION_LOCATION_AVAILABILITY").putExtra("com.veldevan.android.KEY_LOCATION_AVAILABLE", availability.isLocationAvailable))
        }
    }

    private val checkIfServiceSetupTask = Runnable {
        checkIfServiceSetup()
    }

    private val recordTripTask = object : Runnable {
        override fun run() {
            handler.postDelayed(this, ONE_SECOND.toLong())
            time += 1
            val speed = scpSmartDriveManager.gpsSpeed

            if (speed > scpSmartDriveManager.trip.maxSpeed) {
                scpSmartDriveManager.trip.maxSpeed = scpSmartDriveManager.gpsSpeed
            }

            if (location != null && !endTimerIsRunning) {
                when {
                    // Save the vector if the angle and distance between the recent vector and the following is bigger then a certain threshold
                    location!!.accuracy <= 12 &&
                            savedLocation != null &&
                            TripRecordingUtil.getMovementAngleBetween(savedLocation!!, location!!) > 5 -> {
                        if (location!!.distanceTo(savedLocation!!) > 3 &&
                                TripRecordingUtil.convertToKmPerHour(location!!.speed) > 10) {
                            smartDriveDBHelper.updateTrip(scpSmartDriveManager.trip)

                            val event = saveEvent(location!!, EventType.TachographData)
                            sendRegularPositionIfNeeded(event)
                        }
                    }
                    // Save a regular position if the accuracy is acceptable and more than 20 seconds passed since the last one
                    location!!.accuracy <= 320 &&
                            (time - savedTime) > 20 -> {
                        if (allowRegularPositionUpdate &&
                                (savedLocation == null || location!!.distanceTo(savedLocation!!) > 3)) {

                            SmartDriveUtils.printSignalStrength(context)

                            // Saving event to local database
                            smartDriveDBHelper.updateTrip(scpSmartDriveManager.trip)

                            val event = saveEvent(location!!, EventType.RegularPosition)
                            sendRegularPositionIfNeeded(event)
                            // Saving current calculated time to savedTime variable
                            savedTime = time

                            // A standing position blocks further regular updates until movement is detected
                            if (location!!.speed <= 0) {
                                allowRegularPositionUpdate = false
                            }
                        } else {
                            savedTime = time
                            Timber.i("Skipping regular position update because no movement has been detected since the last update")
                            if (!endTimerIsRunning && this@RecordTripService.currentActivity.type != DetectedActivity.IN_VEHICLE) {
                                Timber.i("Starting trip end timer because of skipped regular position update")
                                scpSmartDriveManager.liveGPSSpeed.postValue(0.0f)
                                startTripEndTimer()
                            }
                        }
                    }
                }

                val intent = Intent("com.veldevan.android.ACTION_UPDATE_DISTANCE")
                intent.putExtra("com.veldevan.android.DISTANCE_INTENT_KEY", scpSmartDriveManager.trip.distance)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    //endregion //listeners

    //region state
    private val idleLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            if (isAirplaneModeOn(context)) {
                Timber.i("New idle manager location received, AIRPLANE MODE ON - this is bad!")
            }
            Timber.i("Idle Manager new location received!")
            Timber.i("activityRecognitionEnabled - " + activityRecognitionManager.activityRecognitionEnabled())
            Timber.i("activityRecognitionPauseTimerStarted - " + activityRecognitionPauseTimerStarted)
            if (!activityRecognitionManager.activityRecognitionEnabled()) {
                setupActivityRecognitionClient()
            }
            IdleLocationManager.handleLocations(locationResult.locations)
            val calculatedActivity: Int = IdleLocationManager.getDetectedActivity()
            Timber.i("Last update from Activity Recognition API - %s", activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime())
            val lastUpdateTime = activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime()
            if (lastUpdateTime != null && DateTime.now().millis - lastUpdateTime.millis < AVOID_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS && activityRecognitionManager.isReady()) {
                Timber.i("Using Activity Recognition API solution. State: %s", activityRecognitionManager.retrieveRecognitionActivityState())
                handleDetectedActivity(
                        ActivityRecognitionResult(activityRecognitionManager.retrieveLastDetectedActivity(),
                                System.currentTimeMillis(), System.currentTimeMillis()))
            } else {
                Timber.i("Using IdleLocationManager solution. No updates from Activity Recognition API longer than 5 mintues..")
                Timber.i("Idle Manager calculated activity: %s", toActivityString(calculatedActivity))
                handleDetectedActivity(
                        ActivityRecognitionResult(DetectedActivity(calculatedActivity, 100),
                                System.currentTimeMillis(), System.currentTimeMillis()))
            }
        }
    }

    private val ignoreDetectedActivitiesTimer = object : CountDownTimer(IGNORE_DETECTED_ACTIVITIES_TIMER_IN_MILLIS.toLong(), 1000L) {
        override fun onFinish() {
            onIgnoreDetectedActivitiesStop()
        }

        override fun onTick(millisUntilFinished: Long) {
            // do nothing
        }
    }

    private val activityRecognitionPauseTimer = object : CountDownTimer(300000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            if (!activityRecognitionPauseTimerStarted)
                activityRecognitionPauseTimerStarted = true
        }

        override fun onFinish() {
            activityRecognitionPauseTimerStarted = false
            if (scpSmartDriveManager.tripInProgress) {
                return
            }
            Timber.e("Pausing Activity Recognition. No updates within last 5 minutes!")
            disableActivityRecognitionClient()
            currentActivity = DetectedActivity(100, 100)
        }
    }

    //endregion //state

    //region utils

    private val handler = Handler()

    // endregion //utils

    companion object {
        const val ONE_SECOND = 1000
        private const val LOCATION_BUFFER_SIZE = 5
        private const val IGNORE_DETECTED_ACTIVITIES_TIMER_IN_MILLIS = 60000
        private const val AVOID_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS = 5 * 60 * 1000
        private const val AVOID_BAD_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS = 1000 * 30
        private const val TRIP_START_LOCATION_BUFFER_SIZE = 5
        private const val DIALOG_NOTIFICATION_REF = 302
        private const val GFORCE_IN_METERS_PER_SEC = 9.81f

        private var accelerationBraking: MutableLiveData<Float> = MutableLiveData()
        private var accelerationAcc: MutableLiveData<Float> = MutableLiveData()
        private var accelerationCornering: MutableLiveData<Float> = MutableLiveData()
        private var eventLogging: MutableLiveData<String> = MutableLiveData()
    }
}
