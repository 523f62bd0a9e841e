package com.veldevan.mhub.app

import android.Manifest
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.communication.SmartDriveEvent
import com.veldevan.common.models.EventType
import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.models.TripStatus
import com.veldevan.common.notification.ForegroundNotification
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetection
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityRecognitionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.EmergencyCallSpeakerManager
import com.veldevan.mhub.app.managers.IdleLocationManager
import com.veldevan.mhub.app.managers.MOTManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.models.LocationWithSystemTimestamp
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.app.utils.PermissionUtil
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.app.utils.isAirplaneModeOn
import com.veldevan.mhub.app.utils.toActivityString
import com.veldevan.mhub.connection.RealTimeTransmissionManager
import com.veldevan.mhub.connection.TransmissionManager
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.AccelerationHistoryEvent
import com.veldevan.mhub.models.DistractedDriverEvent
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.models.Trip
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import com.veldevan.mhub.utils.BatteryUtil
import com.veldevan.mhub.utils.GPSDriftDetectionUtil
import com.veldevan.mhub.utils.RequirementsVerifierUtil
import com.veldevan.mhub.utils.SmartDriveUtils
import com.veldevan.mhub.utils.isGPSProviderEnabled
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import timber.log.Timber
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.launch

/**
 * Records trip trajectory using location updates
 * (also controls sensor recording and computes alerts, too)
 *
 */
open class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener, BackgroundHelper.Listener,
    CommunicationEventsContract {
    //region vars and consts
    private val TAG = this::class.java.simpleName

    /**
     * Builds the ongoing foreground notification in showNotification, the distracted-driving local
     * notification, and clears the dialog notification by id.
     */
    private lateinit var notificationUtil: NotificationUtil
    /* Location Provider client. */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * High-accuracy request with a 1 s interval, built once in initializeManagers. It is used both
     * by startLocationUpdates and by the settings check in setupLocationApiClient, so changing it
     * changes what both of them ask for.
     */
    private lateinit var locationRequest: LocationRequest
    /**
     * The location of the device.
     */
    private var location: Location? = null
    /**
     * Location of the last event written by saveEvent. A distraction event sets it to the current
     * location instead. recordTripTask measures the heading change and the 3 m minimum move
     * against this value, so it decides when the next position event may be written.
     */
    private var savedLocation: Location? = null

    /** Receiver responsible for starting the trip. */
    private lateinit var startTripReceiver: StartTripReceiver
    /** Receiver responsible for ending the trip. */
    private lateinit var endTripReceiver: EndTripReceiver
    /** Receiver responsible for responsible listening for commands from the UI. */
    private lateinit var checkStatusReceiver: CheckStatusReceiver
    /** Receiver responsible for skipping the MOT trip */
    private lateinit var skipMOTTripReceiver: SkipMOTTripReceiver
    /** Receiver responsible for responsible listening for trips sent to server. */
    private lateinit var tripsSentReceiver: TripsSentReceiver
    /** Receiver responsible for killing the service */
    private lateinit var killServiceReceiver: KillServiceReceiver

    private lateinit var smartDriveDBHelper: SDDatabaseHelper
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var activityRecognitionManager: ActivityRecognitionManager

    /**
     * Both are counts of recordTripTask ticks. time grows by one per run, and savedTime keeps the
     * tick of the last regular-position decision. For example, with savedTime 40 the next regular
     * position is considered only once time reaches 61, because the test is time - savedTime > 20.
     */
    private var savedTime: Int = 0
    private var time: Int = 0
    /**
     * Holds up to LOCATION_BUFFER_SIZE (5) accurate fixes that carry a speed, each stamped with
     * wall-clock time and boot-elapsed time. analyzeSpeed compares the last two entries for
     * acceleration and braking, and the first, middle and last for cornering. The elapsed times
     * pick the matching accelerometer samples.
     */
    private var locationBuffer = ArrayList<LocationWithSystemTimestamp>()
    /** Whether the timer for ignoring detected activities is running */
    private var ignoreDetectedActivitiesTimerIsRunning = false
    /**
     * Both flags are set in the owning timer's onTick rather than in start, and they are cleared
     * by the matching cancel method or in onFinish. The start methods test them so a running
     * countdown is not restarted.
     */
    private var avoidLocationUpdatesLoopTimerStarted = false
    private var avoidBadAccuracyLocationUpdatesLoopTimerStarted = false
    /**
     * Lets at most one distracted-driving notification appear per trip. It is reset in endTrip.
     */
    private var distractedDrivingNotificationShown = false
    /**
     * Holds the last five accurate fixes of the running trip. avgSpeedOfEndBufferIsBelowThreshold
     * averages them to decide whether the car has slowed enough to arm the end timer, or is fast
     * enough to cancel it.
     */
    private var tripEndLocationBuffer = ArrayList<Location>()

    /**
     * Holds up to TRIP_START_LOCATION_BUFFER_SIZE fixes received while no trip runs.
     * onLocationChanged starts a trip once these look like reliable driving. stopLocationUpdates,
     * cancelTimers and onStartTripBasedOnLocationChanges empty it.
     */
    private var tripStartLocationBuffer = ArrayList<Location>()

    /**Buffer of unapproved events. */
    private var unapprovedEvents = ArrayList<Event>()
    /**
     * Passed into the Trip created by an active start as its beacon flag. cancelTimers clears it,
     * and onStartTripBasedOnLocationChanges sets it to beaconInRange after the trip has already
     * been built.
     */
    private var beaconForTripDetected: Boolean = false

    /**
     * Draft samples for an ongoing manoeuvre. analyzeSpeed appends a sample whenever the GPS
     * estimate and the accelerometer both exceed their thresholds. The matching saveDraft method
     * turns the collected samples into one event and empties the list once the manoeuvre stops.
     */
    private var eventAccelerationData = ArrayList<AccelerationHistoryEvent>()
    private var eventBreakingData = ArrayList<AccelerationHistoryEvent>()
    private var eventCorneringData = ArrayList<AccelerationHistoryEvent>()

    private lateinit var ecsManager: EmergencyCallSpeakerManager
    private lateinit var ddManager: DistractionDetectionManager
    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var adManager: AccidentDetectionManager
    private lateinit var batteryUtil: BatteryUtil
    private lateinit var requirementsVerifierUtil: RequirementsVerifierUtil
    /**Unit serial number of selected vehicle. */
    private var unitSerialNumber: String? = null

    /** Whether the beacon is in range */
    private var beaconInRange: Boolean = false

    /**
     * -1.0 means "no heading yet". saveEvent, saveDistractionEvent and saveGPSEvent copy the
     * heading onto an event only when it differs from this value. onLocationChanged updates it
     * whenever the position actually changes.
     */
    private var movementDirection: Double = -1.0

    /**
     * First fix of the current start attempt. Once the start buffer qualifies, it is replaced by
     * the buffer's oldest fix, and onLocationChanged uses it as the TripStartup position. Clearing
     * it in stopLocationUpdates and the validate methods makes each new attempt start fresh.
     */
    private var firstLocation: Location? = null
    /**
     * Position frozen when the end timer starts, or when an end or MOT skip is requested. endTrip
     * writes the TripShutdown event here, and onCollectAccidentData reports it while the timer
     * runs, because location may keep moving during the countdown.
     */
    private var finalLocation: Location? = null

    /** Whether the trip end timer is running */
    private var endTimerIsRunning: Boolean = false
    /**
     * Created in initializeTimers with the configured auto-stop duration. Any call that starts or
     * cancels it before configureService has run would hit an uninitialized lateinit.
     */
    private lateinit var endTripTimer: EndTripTimer

    /**
     * Marks the window after a validated accident during which each position written by
     * recordTripTask may also be sent through TransmissionManager. sendRegularPositionIfNeeded
     * spaces these sends by the configured interval.
     */
    private lateinit var positionAfterIncidentTimer: CountDownTimer
    /** Receiver responsible for sending positions after an incident */
    private lateinit var sendPositionsAfterIncidentReceiver: SendPositionsAfterIncidentReceiver
    private var positionAfterIncidentTimerIsRunning: Boolean = false

    /**Currently detected activity. */
    private var currentActivity = DetectedActivity(100, 100)
    /**
     * Set from the pause timer's first onTick and cleared on cancel or finish. It lets
     * startActivityRecognitionPauseTimer and cancelActivityRecognitionPauseTimer know whether the
     * five-minute countdown is live.
     */
    private var activityRecognitionPauseTimerStarted = false
    /**
     * Cleared after a regular position is written while the fix speed is zero, and set again by
     * onLocationChanged as soon as a fix reports speed above zero. While a standing car stays
     * still, this stops identical regular positions from piling up.
     */
    private var allowRegularPositionUpdate = true

    /**Current trip status. */
    private var currentTripStatus = TripStatus.UNKNOWN
    /**
     * Set to the application context in onCreate and again in configureService. Every manager and
     * broadcast in this class uses it.
     */
    private lateinit var context: Context
    private lateinit var sSCPSensorManager: SCPSensorManager
    /* Flag indicating if location updates were requested. */
    private var locationUpdatesStarted = false
    /**
     * Becomes true at the end of the first configureService. It guards against registering
     * receivers twice and against resetting timers while a trip is running, and the five-second
     * check in checkIfServiceSetup uses it to decide whether to configure.
     */
    private var serviceFinishedSetup = false

    /**
     * Time difference from now beyond which an event's time is logged as strange.
     */
    private val minAllowedEventTimeDiff: Long = 24 * 60 * 60 * 1000
    //endregion //vars

    //region listeners
    private inner class EndTripReceiver : BroadcastReceiver() {
        /**
         * Captures the position first, because endTrip clears location. If the activity was
         * IN_VEHICLE and the last fix gives more than 10 from convertToKmPerHour, a Passive trip
         * starts right away. That passive trip is deleted again by the next endTrip, since endTrip
         * only keeps Active trips.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (!endTimerIsRunning) {
                finalLocation = location
            }
            val lastLocation = finalLocation
            val wasInVehicle = currentActivity.type == DetectedActivity.IN_VEHICLE
            endTrip()
            if (wasInVehicle) {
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

    /**
     * An intent without the boolean extra defaults to true, so it runs the full unfinished-trip
     * check. Only an explicit false just re-broadcasts the current trip state through updateUI.
     */
    private inner class CheckStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("com.veldevan.android.IS_INTERNAL_STATUS_CHECK", true)) {
                checkForUnfinishedTrips()
            } else {
                updateUI()
            }
        }
    }

    /**
     * A manual start always opens an Active trip, whatever the current activity or speed.
     */
    private inner class StartTripReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            startTrip(TripMode.Active)
        }
    }

    /**
     * Replaces the ongoing notification text with the trip-ended string. This also calls
     * startForeground again through showNotification.
     */
    private inner class TripsSentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showNotification(context.getString(R.string.trip_ended))
        }

    }

    /**
     * stopSelf leads to onDestroy, which cancels every timer, stops updates and unregisters these
     * receivers.
     */
    private inner class KillServiceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@RecordTripService.stopSelf()
        }
    }

    /**
     * Each result batch passes only its newest fix to onLocationChanged, so earlier fixes in a
     * batched result are not analysed.
     */
    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            locationResult.lastLocation?.let {
                onLocationChanged(it)
            }
        }

        // Forwards the provider's availability flag as a local broadcast, so observers can show
        // whether location is currently obtainable.
        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("com.veldevan.android.ACTION_LOCATION_AVAILABILITY").putExtra("com.veldevan.android.KEY_LOCATION_AVAILABLE", availability.isLocationAvailable))
        }
    }

    /**
     * Posted five seconds after onCreate. It configures the service if onStartCommand has not yet
     * done so, and in every case announces that the service exists.
     */
    private val checkIfServiceSetupTask = Runnable {
        checkIfServiceSetup()
    }

    /**
     * Runs once per second while an Active trip or a resumed trip is recording. It tracks the
     * maximum speed, writes TachographData events on heading changes and RegularPosition events at
     * least every 20 ticks, and broadcasts the running distance. stopSensors removes it from the
     * handler.
     */
    private val recordTripTask = object : Runnable {
        override fun run() {
            // Re-posting comes first, so the one-second cadence keeps going even when a branch
            // below returns or throws later in the run.
            handler.postDelayed(this, ONE_SECOND.toLong())
            time += 1
            val speed = scpSmartDriveManager.gpsSpeed

            // The comparison reads gpsSpeed twice. Both reads happen on the same tick, so the
            // stored maximum is the value just compared.
            if (speed > scpSmartDriveManager.trip.maxSpeed) {
                scpSmartDriveManager.trip.maxSpeed = scpSmartDriveManager.gpsSpeed
            }

            // While the end timer runs, no positions are written. This keeps a parked car from
            // adding events while the service waits to confirm the stop.
            if (location != null && !endTimerIsRunning) {
                // A when takes only its first matching branch. Once a precise fix has turned more
                // than 5 degrees from savedLocation, the regular-position branch is skipped on
                // that tick, even if the inner distance or speed test writes nothing.
                when {
                    // Save the vector if the angle and distance between the recent vector and the following is bigger then a certain threshold
                    location!!.accuracy <= 12 &&
                            savedLocation != null &&
                            TripRecordingUtil.getMovementAngleBetween(savedLocation!!, location!!) > 5 -> {
                        // A heading change counts only after at least 3 m of movement and more
                        // than 10 from convertToKmPerHour. This filters the jitter of a car
                        // standing still or creeping.
                        if (location!!.distanceTo(savedLocation!!) > 3 &&
                                TripRecordingUtil.convertToKmPerHour(location!!.speed) > 10) {
                            smartDriveDBHelper.updateTrip(scpSmartDriveManager.trip)

                            // Each written position may also be forwarded while the post-incident
                            // window is open. sendRegularPositionIfNeeded does nothing when that
                            // window is closed.
                            val event = saveEvent(location!!, EventType.TachographData)
                            sendRegularPositionIfNeeded(event)
                        }
                    }
                    // Save a regular position if the accuracy is acceptable and more than 20 seconds passed since the last one
                    location!!.accuracy <= 320 &&
                            (time - savedTime) > 20 -> {
                        // Regular positions need an accuracy of 320 m or better and more than 20
                        // ticks since the last decision. When a previous event exists, the car
                        // must also be more than 3 m away from it and a moving fix must have
                        // re-enabled allowRegularPositionUpdate.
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
                            // savedTime is still advanced here, so the next attempt waits another
                            // 20 ticks. If the activity is not IN_VEHICLE, the shown speed is
                            // forced to 0 and the end timer starts, because no movement has been
                            // seen since the last position.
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

                // Sent every tick once a location exists, even when no event was written, so the
                // UI distance stays current.
                val intent = Intent("com.veldevan.android.ACTION_UPDATE_DISTANCE")
                intent.putExtra("com.veldevan.android.DISTANCE_INTENT_KEY", scpSmartDriveManager.trip.distance)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    //endregion //listeners

    //region state
    private val idleLocationCallback = object : LocationCallback() {
        // Receives low-power fixes between trips, and uses them as a trigger to pick an activity
        // source. The activity-recognition client is re-enabled if it is off. Its last result is
        // used when it is ready and came in within AVOID_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS.
        // Otherwise the activity that IdleLocationManager estimates from these fixes is used with
        // confidence 100.
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            if (context.isAirplaneModeOn()) {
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
            // For example, an update from 3 minutes ago with the manager ready uses the
            // recognition result. One from 6 minutes ago, or a missing timestamp, falls back to
            // the estimate because the 5-minute window is exceeded.
            if (lastUpdateTime != null && DateTime.now().millis - lastUpdateTime.millis < AVOID_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS && activityRecognitionManager.isReady()) {
                Timber.i("Using Activity Recognition API solution. State: %s", activityRecognitionManager.retrieveRecognitionActivityState())
                handleDetectedActivity(
                        ActivityRecognitionResult(activityRecognitionManager.retrieveLastDetectedActivity(),
                                System.currentTimeMillis(), System.currentTimeMillis()))
            } else {
                Timber.i("Using IdleLocationManager solution. No updates from Activity Recognition API longer than 5 mintues..")
                Timber.i("Idle Manager calculated activity: %s", calculatedActivity.toActivityString())
                handleDetectedActivity(
                        ActivityRecognitionResult(DetectedActivity(calculatedActivity, 100),
                                System.currentTimeMillis(), System.currentTimeMillis()))
            }
        }
    }

    /**
     * A 60-second window opened by an IN_VEHICLE detection outside a trip. While it runs,
     * handleDetectedActivity ignores other activities. onFinish re-validates using whatever
     * activity was recorded last.
     */
    private val ignoreDetectedActivitiesTimer = object : CountDownTimer(IGNORE_DETECTED_ACTIVITIES_TIMER_IN_MILLIS.toLong(), 1000L) {
        override fun onFinish() {
            onIgnoreDetectedActivitiesStop()
        }

        override fun onTick(millisUntilFinished: Long) {
            // do nothing
        }
    }

    /**
     * A five-minute countdown restarted on every recognition result outside a trip. If it runs out
     * without a trip, recognition is switched off and currentActivity is set to the placeholder
     * value 100, until idleLocationCallback or idleModeDisabled enables it again.
     */
    private val activityRecognitionPauseTimer = object : CountDownTimer(300000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            if (!activityRecognitionPauseTimerStarted)
                activityRecognitionPauseTimerStarted = true
        }

        // The flag is cleared before the trip check, so a later startActivityRecognitionPauseTimer
        // can start a fresh countdown even when this finish did nothing.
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
        // Tick length of recordTripTask, in milliseconds.
        const val ONE_SECOND = 1000
        private const val LOCATION_BUFFER_SIZE = 5
        // The three loop-guard durations are 60 s of ignoring activities, 5 minutes of start
        // collection or recognition silence, and 30 s without an accurate fix during a trip.
        private const val IGNORE_DETECTED_ACTIVITIES_TIMER_IN_MILLIS = 60000
        private const val AVOID_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS = 5 * 60 * 1000
        private const val AVOID_BAD_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS = 1000 * 30
        private const val TRIP_START_LOCATION_BUFFER_SIZE = 5
        private const val DIALOG_NOTIFICATION_REF = 302
        // Used to turn speed changes in m/s² into multiples of g. For example, a 4 m/s² change
        // gives 4 / 9.81, about 0.41.
        private const val GFORCE_IN_METERS_PER_SEC = 9.81f
        // Compared with the mean of the five end-buffer speeds from convertToKmPerHour.
        private val END_TRIP_AVG_SPEED_THRESHOLD = 10f
        const val ODOMETERVALUE = "OdometerValue"

        // Companion LiveData is shared by every instance and every observer in the process.
        // analyzeSpeed publishes each g estimate and a log line here with postValue, so observers
        // receive them on the main thread.
        var accelerationBraking = MutableLiveData<Float>()
        var accelerationAcc = MutableLiveData<Float>()
        var accelerationCornering = MutableLiveData<Float>()
        var eventLogging = MutableLiveData<String>()
    }

    /**
     * Stops a start attempt that never becomes a trip. If high-accuracy updates keep arriving for
     * five minutes without a trip starting, onFinish resets the activity, stops high-accuracy
     * updates and falls back to idle updates when recognition is in use. Fast recognition results
     * and a successful start cancel it.
     */
    private val avoidLocationUpdatesLoopTimer: CountDownTimer = object : CountDownTimer(AVOID_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS.toLong(), 1000) {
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

    /**
     * Runs during a trip when poor fixes arrive while the activity is not IN_VEHICLE. Any accurate
     * fix during the trip cancels it. If 30 s pass without one, onFinish starts the end timer,
     * unless it is already running.
     */
    private val avoidBadAccuracyLocationUpdatesLoopTimer: CountDownTimer = object : CountDownTimer(AVOID_BAD_LOCATION_UPDATE_LOOP_TIMER_IN_MILLIS.toLong(), 1000) {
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

    /**
     * Configures only when onStartCommand has not completed setup, so the five-second fallback
     * cannot configure twice.
     */
    private fun checkIfServiceSetup() {
        if (!serviceFinishedSetup) {
            configureService()
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.veldevan.android.ACTION_SERVICE_IS_CREATED"))
    }

    /**
     * Order matters here. Event subscriptions, receivers and managers are created before the
     * power, idle and thermal observers, the battery logging and the requirements check.
     * configureService runs either from onStartCommand or from the task posted five seconds later,
     * whichever comes first.
     */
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
        BackgroundHelper.enqueuePeriodicWakeUpWork(context)

        batteryUtil.startLoggingBatteryLevel()

        requirementsVerifierUtil.start()

        // run after 5 sec
        handler.postDelayed(checkIfServiceSetupTask, 5000)
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. Every start command
     * calls configureService again, and that method guards the parts that must run only once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Timber.i("Service started, start id $startId: $intent $this")

        configureService()

        return Service.START_STICKY
    }

    /**
     * Reapplies configuration on each start. It shows the foreground notification, resets timers
     * and trip status unless a trip is running, sets the wake lock, checks location settings,
     * enables recognition and idle updates in non-beacon mode, and registers receivers once. It
     * ends by looking for unfinished trips, and only then marks setup as finished.
     */
    private fun configureService() {
        context = applicationContext // FIXME set context out of configureService

        val configManager = SmartDriveConfigurationManager.retrieveInstance(context)
        configManager.configure()
        configurationManager = configManager

        // On the first call serviceFinishedSetup is false, so the manager is not read here yet and
        // the timers are always created. Later calls keep the running end timer when a trip is in
        // progress.
        val tripRunning = serviceFinishedSetup && scpSmartDriveManager.tripInProgress
        if (!tripRunning) initializeTimers()

        Timber.i("configureService: $this, context: $context")
        Timber.i("isGPSProviderEnabled: ${context.isGPSProviderEnabled()}")

        checkBatteryOptimizations()

        val notificationText = context.getString(R.string.trip_ended)
        // Calling startForeground through showNotification early keeps the service in the
        // foreground for the rest of the setup.
        showNotification(notificationText)

        if (configurationManager.emergencyCallPref) {
            ecsManager.startMonitoring()
        }

        // Reset the trip status unless a trip is being recorded
        if (!tripRunning) scpSmartDriveManager.setTripStatus(false)

        // The wake lock is held unless extreme battery saving is on. In that mode, startTrip takes
        // it and the delayed task in endTrip releases it.
        if (!configurationManager.extremeBatterySaverEnabled) {
            BackgroundHelper.setWakeLock(this, false)
        } else {
            BackgroundHelper.releaseWakeLock()
        }

        // Connect API
        // FIXME check if api connected
        setupLocationApiClient()
        // Outside beacon-only mode, recognition and low-power idle updates watch for the start of
        // a drive. In beacon-only mode, beacon status events drive the decisions instead.
        if (needActivityRecognition()) {
            // Check if activityRecognitionEnabled already
            if (!activityRecognitionManager.activityRecognitionEnabled()) {
                setupActivityRecognitionClient()
            }
            // Patch: Starting location idle updates
            startIdleLocationUpdates()
        }

        if (!serviceFinishedSetup) registerBroadcastReceivers() // once per service: a second start configures it again

        // In beacon-only mode, a coroutine block on the service lifecycle scope is launched. It is
        // cancelled together with the service.
        val useBeacons = scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
        if (useBeacons) {
            lifecycleScope.launch(block = RecordTripServiceConfigureServiceClosure2())
        }
        Timber.i("useBeacons: $useBeacons")

        // This runs on every configure, so a restart resumes a recent trip or finalizes a stale
        // one stored in the database.
        checkForUnfinishedTrips()

        serviceFinishedSetup = true
    }

    /**
     * Binding returns null, so callers reach the service only through start intents, local
     * broadcasts and the event bus.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null // We don't provide binding, so return null
    }

    /**
     * Shuts everything down roughly in reverse order of setup: timers, managers and sensors, then
     * recognition, both location streams, receivers, the database helper and the background
     * observers. Finally it clears the in-memory trip and transmission references and launches a
     * closing coroutine before super.onDestroy cancels the lifecycle scope.
     */
    override fun onDestroy() {
        Timber.i("Service destroyed: $this")

        requirementsVerifierUtil.stop()

        batteryUtil.stopLoggingBatteryLevel()

        ecsManager.stopMonitoring()

        // These two timers exist only after configureService, so destroying the service before its
        // first configure would otherwise touch an uninitialized lateinit.
        if (this::endTripTimer.isInitialized) endTripTimer.cancel()
        endTimerIsRunning = false
        if (this::positionAfterIncidentTimer.isInitialized) positionAfterIncidentTimer.cancel()
        positionAfterIncidentTimerIsRunning = false
        ignoreDetectedActivitiesTimer.cancel()
        activityRecognitionPauseTimer.cancel()
        avoidLocationUpdatesLoopTimer.cancel()
        avoidBadAccuracyLocationUpdatesLoopTimer.cancel()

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

        // Releases this service's reference taken with OpenHelperManager.getHelper in
        // initializeManagers.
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

        // Launched before super.onDestroy, while the lifecycle scope is still active.
        lifecycleScope.launch(block = RecordTripServiceOnDestroyClosure())

        super.onDestroy()
    }

    /**
     * Passes memory pressure to BackgroundHelper, which receives the level unchanged.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        BackgroundHelper.onTrimMemory(context, level)
    }

    /**
     * Each event type maps to one handler. Collection runs in lifecycleScope, so it stops when the
     * service is destroyed.
     */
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

    // region Private Methods

    private fun initializeManagers() {

        // Relies on context being set in onCreate just before. All managers below take the
        // application context.
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this.context)

        // High accuracy with both the interval and the minimum interval at 1 s.
        // setWaitForAccurateLocation(false) lets the first fixes arrive without waiting for a
        // precise one; onLocationChanged then filters them by accuracy.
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

        // Receives this service as its second argument, and is later used to start, stop and clear
        // sensor sampling and to read accelerometer peaks.
        this.sSCPSensorManager = SCPSensorManager.getInstance(this.context, this)

        // Get a helper for the mhub database
        this.smartDriveDBHelper = OpenHelperManager.getHelper(this.context, SDDatabaseHelper::class.java)

        this.scpSmartDriveManager = SCPSmartDriveManager.getInstance(this.context)

        // Created last among the managers because it needs scpSmartDriveManager, which is obtained
        // just above.
        this.ddManager = DistractionDetectionManager(this.context, this, this.scpSmartDriveManager, this)

        // IdleLocationManager keeps its own state, which idleLocationCallback feeds and reads.
        IdleLocationManager.init(this.context)
    }


    /**
     * Only instances are created here. registerBroadcastReceivers attaches them, and onDestroy
     * detaches them.
     */
    private fun initializeReceivers() {

        this.startTripReceiver = StartTripReceiver()
        this.endTripReceiver = EndTripReceiver()
        this.checkStatusReceiver = CheckStatusReceiver()
        this.tripsSentReceiver = TripsSentReceiver()
        this.killServiceReceiver = KillServiceReceiver()
        this.skipMOTTripReceiver = SkipMOTTripReceiver()
        this.sendPositionsAfterIncidentReceiver = SendPositionsAfterIncidentReceiver()
    }


    /**
     * The end timer lasts autoStopThresholdPref minutes and ticks every second for logging. For
     * example, a threshold of 3 gives 180000 ms. Both running flags are reset because fresh timers
     * are never started.
     */
    private fun initializeTimers() {

        this.endTripTimer = EndTripTimer(
            (1000 * 60 * this.configurationManager.autoStopThresholdPref).toLong(),
            1000
        )

        // The tick interval equals the whole duration, so the timer effectively only marks when
        // the post-incident window closes, which clears the running flag.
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


    /**
     * Only logs whether the app is excluded from battery optimisation. Nothing changes based on
     * the result.
     */
    private fun checkBatteryOptimizations() {
        val message: String = if (BackgroundHelper.isIgnoringBatteryOptimizations(context)) {
            "Battery optimization feature is disabled. Which is good."
        } else {
            "Battery optimization feature is enabled. Which is bad!"
        }
        Timber.i(message)
    }

    // endregion

    /**
     * Called when a Trip is done!
     * Disable all managers and features
     * Save all trip related data before closing
     */
    private fun endTrip() {

        Timber.i("endTrip()")
        if (scpSmartDriveManager.trip != null) {
            Timber.i("End trip. Trip marked as Beacon Trip - " + scpSmartDriveManager.trip.isIBeaconDetected)
        }

        // Clearing the status first matters. startIdleLocationUpdates near the end returns early
        // while a trip is in progress, and observers see the trip as finished before cleanup.
        scpSmartDriveManager.setTripStatus(false)


        // 100 is the placeholder activity value used throughout, so no stale IN_VEHICLE survives
        // into the next start decision.
        currentActivity = DetectedActivity(100, 100)

        distractedDrivingNotificationShown = false

        // Clears the speed, end and draft buffers, so an unfinished manoeuvre is dropped rather
        // than saved.
        locationBuffer.clear()
        tripEndLocationBuffer.clear()
        eventCorneringData.clear()
        eventAccelerationData.clear()
        eventBreakingData.clear()

        // Recognition is switched off here. It is switched back on when needed by
        // idleLocationCallback, idleModeDisabled or configureService.
        disableActivityRecognitionClient()

        // Stop timers
        cancelTimers()

        // remove unapproved / unacceptable events at the end of the trip
        removeAllUnapprovedEvents()

        Timber.i("EndTrip(). smartDriveManager.trip: " + scpSmartDriveManager.trip)
        Timber.i("EndTrip(). smartDriveManager.trip.mode: " + scpSmartDriveManager.trip?.mode)

        // Only Active trips go through validation. Passive trips and a null trip go to the else
        // branch and are deleted from the database.
        when (scpSmartDriveManager.trip?.mode) {
            TripMode.Active -> {
                // Prefers the position frozen when the end timer started, and falls back to the
                // latest fix, for example when an end broadcast arrives without a running timer.
                val finalLoc: Location? = when {
                    finalLocation != null -> finalLocation
                    else -> location
                }

                val tripLocationList = scpSmartDriveManager.trip.events.map {
                    LatLng(it.latitude, it.longitude)
                }

                // Counts only RegularPosition events in the trip's event list. The count decides
                // whether the trip is a ghost trip.
                val regularPositionEewentCount = scpSmartDriveManager.trip.events.count {
                    it.type == EventType.RegularPosition
                }

                val distance = scpSmartDriveManager.trip.distance
                // distanceThreshold is in metres, while trip.distance adds up kilometres. For
                // example, a threshold of 500 gives 0.5, and a 0.4 km trip is deleted.
                val minDistInKm = configurationManager.distanceThreshold / 1000f
                val isWithinDistanceThreshold = distance <= minDistInKm
                val hasNoGpsLocation = finalLoc == null
                val hasFewerNedgativePositionEvents = regularPositionEewentCount <= 3

                // The checks run in order, and the first failing one deletes the trip. The order
                // is: distance at or below the threshold, or no final position; then three or
                // fewer regular positions; then an MOT classification from the trip report; then
                // GPS drift. Only a trip that passes all four is finalized.
                if (isWithinDistanceThreshold || hasNoGpsLocation) {
                    Timber.i("Deleting trip that has lees than " + configurationManager.distanceThreshold + " distance")
                    // Trip wont be considered as valid, we must delete
                    smartDriveDBHelper.deleteTrip(scpSmartDriveManager.trip)
                    showNotification(context.getString(R.string.trip_ended))
                } else {

                    if (hasFewerNedgativePositionEvents) {
                        // ghost trips
                        Timber.i("Deleting trip (most likely ghost trip) - regular position event count <= 3")
                        scpSmartDriveManager.deleteTrip(scpSmartDriveManager.trip)
                        showNotification(context.getString(R.string.trip_ended))
                    } else {
                        val report = scpSmartDriveManager.trip.motReport
                        // Receives the manager's skip-MOT setting, and returns true when the trip
                        // should be discarded as MOT.
                        val isMOTClassifiedAsMOT = report.postTripReportAnalysis(scpSmartDriveManager.skipTripMOTs)

                        if (isMOTClassifiedAsMOT) {
                            Timber.i("Deleting trip - MOT detected at trip post processing")
                            smartDriveDBHelper.deleteTrip(scpSmartDriveManager.trip)
                            showNotification(context.getString(R.string.trip_ended))
                        } else {
                            // If at least 80 percent of event points lie close to the last point,
                            // as measured by GPSDriftDetectionUtil, the trip is treated as GPS
                            // drift and deleted. For example, 45 of 50 points (90 percent) near
                            // the end point deletes it.
                            val pointProximityAsPercentage = GPSDriftDetectionUtil.percentageOfPointsInCloseProximityToLastPoint(tripLocationList)

                            val minimumPointProximityPercentageThreshold = 80.0f
                            val isLikelyGpsDriftedTrip = pointProximityAsPercentage >= minimumPointProximityPercentageThreshold

                            if (isLikelyGpsDriftedTrip) {
                                // Trip is likely GPS drift. Remove trip.
                                Timber.i("Deleting trip - GPS drift detected - ${GPSDriftDetectionUtil.percentageOfPointsInCloseProximityToLastPoint(tripLocationList)}")
                                Timber.i("GPS drift values: $tripLocationList")
                                smartDriveDBHelper.deleteTrip(scpSmartDriveManager.trip)
                                showNotification(context.getString(R.string.trip_ended))
                            } else {
                                // Deleting pending events for this trip
                                smartDriveDBHelper.deleteAllPendingEventsForTrip(scpSmartDriveManager.trip)
                                // Saving the END of the trip
                                scpSmartDriveManager.trip.tripEnd = this.saveEvent(finalLoc!!, EventType.TripShutdown)
                                // Geocoding runs asynchronously on the shutdown event. The final
                                // argument marks it as the end point, whereas the startup call in
                                // onLocationChanged passes false.
                                EventGeocodingTask().execute(scpSmartDriveManager.trip.tripEnd, true, context)
                                // Updates the odometer
                                updateOdometer(scpSmartDriveManager.trip.distance)

                                Timber.i("Trip marked as recorded with beacon serial number: %s", scpSmartDriveManager.trip.unitSerialNumber)
                                // Saves the end event reference and the final distance before the
                                // trip is uploaded below.
                                smartDriveDBHelper.updateTrip(scpSmartDriveManager.trip)

                                // ############################ //
                                // save car location
                                val sp = PreferenceManager.getDefaultSharedPreferences(context)
                                // Stores the parked-car position as floats, which reduces
                                // coordinate precision compared with the doubles.
                                sp.edit()
                                    .putFloat("CarLatitudePref", finalLoc.latitude.toFloat())
                                    .putFloat("CarLongitudePref", finalLoc.longitude.toFloat())
                                    .apply()

                                Timber.d("lat: " + sp.getFloat("CarLatitudePref", 0f) + " long: " + sp.getFloat("CarLongitudePref", 0f))
                                // ############################ //

                                showNotification(context.getString(R.string.trip_recorded))

                                // After 15 mins, if no new trip is in progress, show the trip ended notification
                                Timer().schedule(object : TimerTask() {
                                    // Runs on a java.util.Timer thread after 15 minutes. It
                                    // restores the trip-ended text only if no new trip has started
                                    // meanwhile, and releases the wake lock taken by startTrip in
                                    // extreme battery-saver mode.
                                    override fun run() {
                                        if (!scpSmartDriveManager.tripInProgress) {
                                            showNotification(context.getString(R.string.trip_ended))

                                            if (configurationManager.extremeBatterySaverEnabled) {
                                                BackgroundHelper.releaseWakeLock()
                                            }
                                        }
                                    }
                                }, 60000L * 15)

                                Timber.i("Trip auto-sending enabled - " + scpSmartDriveManager.isIBeaconTripAutoSendingEnabled)
                                Timber.i("Trip marked as Beacon Trip - %s", scpSmartDriveManager.trip.isIBeaconDetected)

                                // Upload happens in normal mode, or in beacon-only mode when
                                // auto-sending is on and the trip saw the beacon. A trip without a
                                // unit serial number is deleted instead. Otherwise it is handed to
                                // real-time transmission or to the batch sender.
                                val recordBeaconProperty = !scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
                                val beaconAutoSendingEnabledAndTripIsBeaconTrip = (scpSmartDriveManager.isIBeaconTripAutoSendingEnabled && scpSmartDriveManager.trip.isIBeaconDetected)

                                if (recordBeaconProperty || beaconAutoSendingEnabledAndTripIsBeaconTrip) {

                                    if (scpSmartDriveManager.trip.unitSerialNumber != null) {
                                        // Let's call upload trip
                                        if (configurationManager.realTimeEventSending) {
                                            RealTimeTransmissionManager.retrieveInstance(context).onTripEnded(scpSmartDriveManager.trip)
                                        } else {
                                            scpSmartDriveManager.sendTrip(scpSmartDriveManager.trip, configurationManager.resendFailedTripsPref)
                                        }
                                    } else {
                                        // Trip wont be considered as valid, we must delete
                                        Timber.i("Deleting trip because it didn't have unit serial number")
                                        smartDriveDBHelper.deleteTrip(scpSmartDriveManager.trip)
                                    }
                                }
                            }
                        }
                    }

                }

                // Let's notify the activities anyway because they may need to update the UI
                val intent = Intent("com.Scope.android.ACTION_TRIP_ENDED")
                // Sent for every Active trip, whether it was kept or deleted, so screens refresh
                // in both cases.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                updateUI()
            }
            else -> {
                // This is how a skipped MOT trip ends. SkipMOTTripReceiver changes its mode to
                // Passive, so it lands here and is removed.
                Timber.i("Deleting passive trip")
                smartDriveDBHelper.deleteTrip(scpSmartDriveManager.trip)
            }
        }

        // Stop Location Updates
        stopLocationUpdates()

        // High-accuracy updates stop in every case. Idle updates restart only when recognition is
        // in use, which works because the trip status was cleared at the start of endTrip.
        when {
            needActivityRecognition() -> {
                startIdleLocationUpdates()
            }
        }

        // stopSensors also removes recordTripTask. location is cleared so the next trip's first
        // accurate fix becomes its TripStartup.
        stopSensors()
        location = null

        // The trip reference is dropped only after every branch above has read it.
        // notifyTripEnding then tells SCPSmartDriveManager's listeners.
        scpSmartDriveManager.trip = null
        Timber.i("Trip ending!")
        scpSmartDriveManager.notifyTripEnding()
    }

    /**
     * An Active start begins high-accuracy updates (if they are off), sensors, a new Trip stored
     * in the database, the start broadcast, the notification and the one-second recording task. A
     * Passive start only begins location updates and keeps an unsaved Trip in memory, so no
     * positions are recorded for it.
     */
    private fun startTrip(tripMode: TripMode) {

        if (configurationManager.extremeBatterySaverEnabled) {
            BackgroundHelper.setWakeLock(this, true)
        }

        checkBatteryOptimizations()

        unapprovedEvents.clear()
        Timber.i("startTrip() tripMode: %s %s", tripMode.name, this)

        if (tripMode == TripMode.Active) {

            tripEndLocationBuffer.clear()
            locationBuffer.clear()

            // The guard avoids a second request when a start detected from location is already
            // receiving updates.
            if (!locationUpdatesStarted) startLocationUpdates()
            startSensors()

            // The trip counts as in a vehicle from its first moment, so onLocationChanged does not
            // arm the end timer immediately.
            currentActivity = DetectedActivity(DetectedActivity.IN_VEHICLE, 100)

            // When no beacon has supplied a serial number, the last selected vehicle's serial is
            // used.
            if (unitSerialNumber == null) {
                unitSerialNumber = scpSmartDriveManager.lastSelectedUnitSerialNumber
                Timber.i(
                    "beacon serial number is null. reading last selected unit serial number: %s",
                    unitSerialNumber
                )
            }
            val trip = Trip(
                tripMode,
                beaconForTripDetected,
                unitSerialNumber,
                scpSmartDriveManager.driverKeyCode
            )

            scpSmartDriveManager.trip = trip

            scpSmartDriveManager.setTripStatus(true)

            updateUI()

            // The trip gets its database row here. From then on, saveEvent and updateTrip can
            // refer to it.
            smartDriveDBHelper.createTrip(trip)

            Timber.i("Active Trip started. Beacon in range - $beaconForTripDetected")

            // cancelTimers runs after the trip exists, so it can mark the trip as a beacon trip
            // when the beacon is in range at 10 or more gpsSpeed. It also clears
            // beaconForTripDetected, the unitSerialNumber when no beacon is in range, and the
            // start buffer.
            cancelTimers()

            val lbm = LocalBroadcastManager.getInstance(context)
            val tripStartedIntent = Intent(ACTION_TRIP_STARTED)
            lbm.sendBroadcast(tripStartedIntent)

            // The skip-MOT receiver is registered only when the feature is enabled.
            if (scpSmartDriveManager.skipTripMOTsEnabled()) {
                lbm.registerReceiver(skipMOTTripReceiver, IntentFilter(ACTION_SKIP_MOT_TRIP))
            }

            // When notifications are shown only for valid trips, onLocationChanged shows the
            // in-progress text once the distance threshold is crossed.
            if (!configurationManager.showNotificationForValidTripOnly) {
                showNotification(context.getString(R.string.trip_in_progress))
            }

            // The first recording tick comes one second after the start.
            handler.postDelayed(recordTripTask, 1000)
        } else {

            // The end timer and start buffers are cleared first, and updates start without
            // checking locationUpdatesStarted.
            Timber.i("Starting Passive trip")

            cancelTimers()

            startLocationUpdates()

            scpSmartDriveManager.trip = Trip(
                tripMode,
                beaconInRange,
                unitSerialNumber,
                scpSmartDriveManager.driverKeyCode
            )

            scpSmartDriveManager.setTripStatus(true)
        }
    }

    /**
     * Restores an unfinished database trip as the current one and restarts updates, sensors and
     * the recording task. For distraction detection, numbering continues from the last stored
     * distraction id.
     */
    private fun resumeTrip(uTrip: Trip) {
        Timber.i("Resuming trip")

        scpSmartDriveManager.trip = uTrip
        scpSmartDriveManager.setTripStatus(true)

        startLocationUpdates()
        startSensors()

        if (configurationManager.distractionDetectionPref) {
            ddManager.setCustomEventStartId(smartDriveDBHelper.getLastDistractionId(scpSmartDriveManager.trip))
        }

        updateUI()

        val lbm = LocalBroadcastManager.getInstance(context)
        val tripStartedIntent = Intent(ACTION_TRIP_STARTED)
        lbm.sendBroadcast(tripStartedIntent)
        showNotification(context.getString(R.string.trip_in_progress))

        handler.postDelayed(recordTripTask, 1000)
    }

    //region Private methods
    private fun checkForUnfinishedTrips() {
        // Reconciles unfinished trips in the database with the one in memory. If the only
        // unfinished trip is the current one, only the UI is refreshed. Passive leftovers are
        // deleted. With no current trip, a trip is resumed when it started within two minutes or
        // its last position is under two minutes old; older ones are finalized if long enough, and
        // deleted otherwise. A different trip found beside the current one is finalized or
        // deleted.
        Timber.i("Checking for unfinished trips..")
        val uTrips = smartDriveDBHelper.allUnfinishedTrips
        if (uTrips != null && uTrips.size > 0) {
            Timber.i("there are " + uTrips.size + " unfinished trips")
            if (uTrips.size == 1 && scpSmartDriveManager.trip != null) {
                val firstTrip = uTrips[0]
                if (scpSmartDriveManager.trip.id == firstTrip.id) {
                    updateUI()
                    return
                }
            }

            // More than one stored trip may pass the two-minute tests in the same loop. Each such
            // trip calls resumeTrip in turn and becomes the current trip.
            for (trip in uTrips) {
                if (trip.mode == TripMode.Passive) {
                    smartDriveDBHelper.deleteTrip(trip)
                    continue
                }

                if (scpSmartDriveManager.trip == null) {
                    // Pending events are removed before any decision, so a resumed or finalized
                    // trip keeps only its settled events.
                    smartDriveDBHelper.deleteAllPendingEventsForTrip(trip)
                    val now = DateTime()
                    // For example, a trip that started 90 s ago (90000 < 120000) is resumed
                    // without looking at its events.
                    if (now.millis - trip.startTime.millis < (60 * 1000 * 2).toLong()) {
                        resumeTrip(trip)
                        continue
                    }

                    val lastE = smartDriveDBHelper.getTripsLastPosition(trip)
                    if (lastE != null) {
                        // A trip whose last stored position is under 120 s old is still treated as
                        // live and resumed, even if it started long ago.
                        if (now.millis - lastE.timestamp.millis <  120 * 1000L) {
                            resumeTrip(trip)
                            continue
                        }

                        // Uses the same kilometre conversion as endTrip. A trip below the
                        // threshold is deleted in the else branch.
                        if (trip.distance >= configurationManager.distanceThreshold / 1000f) {
                            Timber.i("Finalizing unfinished trip")
                            // The last stored position is turned into the TripShutdown event and
                            // marked NEW, so the trip gets an end point without a fresh fix.
                            lastE.type = EventType.TripShutdown
                            lastE.status = EventStatus.NEW
                            trip.tripEnd = lastE
                            PreferenceManager.getDefaultSharedPreferences(context)
                                .edit()
                                .putFloat(
                                    "CarLatitudePref",
                                    lastE.latitude.toFloat()
                                )
                                .putFloat(
                                    "CarLongitudePref",
                                    lastE.longitude.toFloat()
                                )
                                .apply()

                            smartDriveDBHelper.updateEvent(lastE)
                            smartDriveDBHelper.updateTrip(trip)

                            // Need to check if we need to auto send beacon-triggered trips
                            val differentiatedTripAutoSendingEnabled =
                                !scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
                            val iBeaconTripAutoSendingEnabled =
                                scpSmartDriveManager.isIBeaconTripAutoSendingEnabled && trip.isIBeaconDetected
                            val shouldBeSent =
                                differentiatedTripAutoSendingEnabled || iBeaconTripAutoSendingEnabled

                            // Uses the same send rule as endTrip, but always uses the batch
                            // sender, and skips the serial-number check.
                            if (shouldBeSent) {
                                scpSmartDriveManager.sendTrip(
                                    trip,
                                    configurationManager.resendFailedTripsPref
                                )
                            }
                        } else {
                            Timber.i("Deleting unfinished trip. It was shorter than 100m")
                            smartDriveDBHelper.deleteTrip(trip)
                        }
                    } else {
                        Timber.i("Deleting unfinished trip. Trip didn't have any events")
                        smartDriveDBHelper.deleteTrip(trip)
                    }
                } else if (trip !== scpSmartDriveManager.trip) {
                    // The identity check skips the in-memory trip itself. Any other stored trip is
                    // closed out here, because only one trip can be current.
                    smartDriveDBHelper.deleteAllPendingEventsForTrip(trip)
                    if (trip.distance < configurationManager.distanceThreshold / 1000f) {
                        Timber.i(
                            "Active trip already selected. " + "Deleting unfinished trip. It was shorter than %dm",
                            configurationManager.distanceThreshold
                        )
                        smartDriveDBHelper.deleteTrip(trip)
                        continue
                    }

                    Timber.i("Active trip already selected. Finalizing unfinished trip")
                    // Without any stored position there is nothing to use as an end point, so the
                    // trip is deleted.
                    val lastE = smartDriveDBHelper.getTripsLastPosition(trip)
                    if (lastE == null) {
                        Timber.i("Deleting unfinished trip. Trip didn't have any events")
                        smartDriveDBHelper.deleteTrip(trip)
                        continue
                    }
                    lastE.type = EventType.TripShutdown
                    lastE.status = EventStatus.NEW
                    trip.tripEnd = lastE
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putFloat(
                            "CarLatitudePref",
                            lastE.latitude.toFloat()
                        )
                        .putFloat(
                            "CarLongitudePref",
                            lastE.longitude.toFloat()
                        )
                        .apply()

                    smartDriveDBHelper.updateEvent(lastE)
                    smartDriveDBHelper.updateTrip(trip)

                    // Need to check if we need to auto send beacon-triggered trips
                    val differentiatedTripAutoSendingEnabled =
                        !scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
                    val iBeaconTripAutoSendingEnabled =
                        scpSmartDriveManager.isIBeaconTripAutoSendingEnabled && trip.isIBeaconDetected
                    val shouldBeSent =
                        differentiatedTripAutoSendingEnabled || iBeaconTripAutoSendingEnabled

                    if (shouldBeSent) {
                        scpSmartDriveManager.sendTrip(
                            trip,
                            configurationManager.resendFailedTripsPref
                        )
                    }
                }
            }
        }
    }

    /**
     * Called when the end timer is cancelled, which means the car kept driving. Distraction events
     * buffered during the countdown are attached to the trip, their distance is increased by the
     * trip distance, and they are saved. Approved RegularPosition events are also fed to MOT when
     * MOT is enabled or its skip check applies.
     */
    private fun approveAllUnapprovedEvents() {
        if (unapprovedEvents.isEmpty()) {
            return
        }
        for (event in unapprovedEvents) {
            event.trip = scpSmartDriveManager.trip
            event.distance += scpSmartDriveManager.trip.distance
            smartDriveDBHelper.updateEvent(event)

            // Feed approved positions to MOT; log approved distraction events
            when (event.type) {
                EventType.RegularPosition -> {
                    // Only latitude and longitude are copied, so MOTManager receives a position
                    // with no time, speed or accuracy.
                    val lpLocation = Location(" ")
                    lpLocation.latitude = event.latitude
                    lpLocation.longitude = event.longitude
                    val motManager = MOTManager.getInstance(context)
                    if (scpSmartDriveManager.motEnabled ||
                        motManager.shouldDoSkipMOTCheck(scpSmartDriveManager.trip)) {
                        motManager.analyzeLocation(lpLocation, scpSmartDriveManager.trip)
                    }
                }
                EventType.DistractedDrivingStart -> {
                    Timber.d(
                        "Distraction: Approving start event with ID:%s",
                        event.distractionEventId
                    )
                }
                EventType.DistractedDrivingEnd -> {
                    Timber.d(
                        "Distraction: Approving end event with ID:%s",
                        event.distractionEventId
                    )
                }
                else -> { }
            }
        }
        if (unapprovedEvents.size > 0) {
            val distance = scpSmartDriveManager.trip.distance
            smartDriveDBHelper.updateTrip(scpSmartDriveManager.trip)
        }

        unapprovedEvents.clear()
    }

    /**
     * Called from endTrip. Events buffered while the end timer ran belong to the stop, so they are
     * deleted from the database.
     */
    private fun removeAllUnapprovedEvents() {
        if (unapprovedEvents.isEmpty()) {
            return
        }
        for (event in unapprovedEvents) {
            smartDriveDBHelper.deleteEvent(event)
        }
        unapprovedEvents.clear()
    }

    /**
     * The start/stop extra is true only while an Active trip is in progress. A Passive trip
     * reports false even though tripInProgress is true. The start time is included whenever a trip
     * object exists.
     */
    private fun updateUI() {
        val i = Intent("com.veldevan.android.START_STOP_INTENT_KEY")
        i.putExtra("com.veldevan.android.START_STOP_KEY", scpSmartDriveManager.tripInProgress)
        if (scpSmartDriveManager.trip != null) {
            if (scpSmartDriveManager.tripInProgress) {
                i.putExtra(
                    "com.veldevan.android.START_STOP_KEY",
                    scpSmartDriveManager.trip.mode != TripMode.Passive
                )
            }
            i.putExtra("com.veldevan.android.START_TIME_KEY", scpSmartDriveManager.trip.startTime)
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(i)
    }

    /**
     * Freezes finalLocation when the countdown begins. That position becomes the trip end if the
     * countdown completes.
     */
    private fun startTripEndTimer() {
        endTimerIsRunning = true
        endTripTimer.start()
        finalLocation = location
    }

    /**
     * Approving comes before clearing the flag, because the buffered events belong to a trip that
     * is continuing.
     */
    private fun cancelTripEndTimer() {
        approveAllUnapprovedEvents()
        endTimerIsRunning = false
        endTripTimer.cancel()
    }

    /**
     * Distraction monitoring starts only when its preference is on, while sensor sampling always
     * starts.
     */
    private fun startSensors() {
        sSCPSensorManager.start()
        if (configurationManager.distractionDetectionPref) {
            ddManager.startMonitoring()
        }
    }

    //endregion Private methods

	private fun stopSensors() {
		// Besides stopping sampling, this clears the accident manager and removes the pending
		// recordTripTask, so no position is written after the trip ends.
		sSCPSensorManager.stop()
		ddManager.stopMonitoring()
		adManager.clear()

		handler.removeCallbacks(recordTripTask)
	}

	/**
	 * Only checks the device location settings against locationRequest and logs the outcome. A
	 * failed check does not change what the service does next.
	 */
	private fun setupLocationApiClient() {

		val builder = LocationSettingsRequest.Builder()
		builder.addLocationRequest(locationRequest)

		val task = LocationServices
			.getSettingsClient(context)
			.checkLocationSettings(builder.build())

		task.addOnSuccessListener {
			Timber.i("All location settings are satisfied")
		}

		task.addOnFailureListener { exception ->

			val statusCode = (exception as ApiException).statusCode

			Timber.e("Location failed with status code: %s", statusCode)

			when (statusCode) {
				LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
					Timber.e("Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
				}

				LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
					Timber.e("Location settings are not satisfied.")
				}
			}
		}
	}

	/**
	 * Switches from idle to high-accuracy updates. On Android Q and later the background location
	 * permission is checked, and below Q fine location. The flag is set before the permission
	 * check. Callbacks arrive on the looper of the calling thread.
	 */
	private fun startLocationUpdates() {
		Timber.i("isGPSProviderEnabled: " + context.isGPSProviderEnabled())

		locationUpdatesStarted = true

		PermissionUtil.logLocationPermissions(context)

		val permissionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Manifest.permission.ACCESS_BACKGROUND_LOCATION
		} else {
			Manifest.permission.ACCESS_FINE_LOCATION
		}

		if (ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED) {

			Timber.i("Starting Location updates... $this $mLocationCallback")
			// Idle and high-accuracy streams use different callbacks. Stopping the idle one here
			// means only one stream feeds the service at a time.
			stopIdleLocationUpdates()

			val task = fusedLocationProviderClient
				.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper())

			task.addOnSuccessListener {
				Timber.i("Location updates started $this $mLocationCallback")
			}

			task.addOnFailureListener { e ->
				Timber.e("Failed to start Location updates: $e $this $mLocationCallback")
			}

		} else {
			Timber.i("Cannot start Location updates - location permission denied...")
		}
	}

	/**
	 * Removing updates is asynchronous, but the flag and start state are cleared at once. The
	 * start buffer and firstLocation are cleared so a later attempt does not reuse old fixes.
	 */
	private fun stopLocationUpdates() {
		Timber.i("Stopping Location updates... $this $mLocationCallback")

		val task = fusedLocationProviderClient.removeLocationUpdates(mLocationCallback)

		task.addOnSuccessListener {
			Timber.i("Location updates stopped $this $mLocationCallback")
		}

		task.addOnFailureListener { e ->
			Timber.e("Failed to stop Location updates: $e $this $mLocationCallback")
		}

		locationUpdatesStarted = false

		tripStartLocationBuffer.clear()

		firstLocation = null
		Timber.i("firstLocation set to null 3")
	}

    /**
     * Central handler for high-accuracy fixes. A fix that is too inaccurate only drives the loop
     * guards and, in beacon mode, the end timer. An accurate fix updates the live speed and
     * location, and then either advances the running trip (end timer, speed analysis, start event,
     * distance, MOT) or is added to the start buffer.
     */
    private fun onLocationChanged(newLocation: Location) {
        val previousLocation = location
        val airplaneModeOn = context.isAirplaneModeOn()
        if (airplaneModeOn) {
            Timber.i("New location received, AIRPLANE MODE ON - this is bad!")
        }
        // Do not use location if accuracy is not available or above threshold
        if (!newLocation.hasAccuracy() || newLocation.accuracy > configurationManager.regularLocationAccuracyThresholdPref) {
            // Rejected fixes are only logged. During a trip in beacon-only mode, an IDLE beacon
            // status starts the end timer. Otherwise a non-vehicle activity starts the 30 s
            // bad-accuracy guard. Outside a trip, the five-minute start guard runs.
            Timber.i("low accuracy location update accuracy:%s lat/lng:%s,%s speed:%s(km/h) ", newLocation.accuracy, newLocation.latitude, newLocation.longitude, TripRecordingUtil.convertToKmPerHour(newLocation.speed))
            printLocationDataInCSVFormat(newLocation)

            SmartDriveUtils.printSignalStrength(context)

            if (scpSmartDriveManager.tripInProgress) {
                if (!endTimerIsRunning) {
                    if (scpSmartDriveManager.getTripRecordingOnlyWhenBeaconInRange()){
                        if (currentTripStatus == TripStatus.IDLE) {
                            Timber.i("Trip end timer started because GPS accuracy is bad and currentTripStatus is IDLE")
                            startTripEndTimer()
                        }
                    } else {
                        Timber.i("activity recognition: ${activityRecognitionManager.retrieveLastDetectedActivity()}, last update: ${activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime()}")
                        if (currentActivity.type != DetectedActivity.IN_VEHICLE) {
                            startAvoidBadAccuracyLocationUpdatesLoopTimer()
                        }
                    }
                }
            } else {
                startAvoidLocationUpdatesLoopTimer()
            }
            return
        }

        // We can trust location updates with accuracy is less or equal to desired. Calculate speed manually if there is no gps speed info
        var isSpeedAvailable = newLocation.hasSpeed()
        // Without a GPS speed the live speed shows 0 here, even if a speed is calculated below.
        scpSmartDriveManager.liveGPSSpeed.postValue(if (isSpeedAvailable) TripRecordingUtil.convertToKmPerHour(newLocation.speed) else 0.0F)
        scpSmartDriveManager.liveLocation.postValue(newLocation)

        // Any moving fix re-enables regular positions that were blocked after a standing position.
        if (newLocation.speed > 0) {
            allowRegularPositionUpdate = true
        }

        // A calculated speed is used only when the manager allows it and a previous fix exists.
        // For example, 50 m covered in 2 s gives 25 m/s.
        if (scpSmartDriveManager.useCalculatedSpeedInTripRecording() && !isSpeedAvailable && previousLocation != null) {
            Timber.i("No gps speed. Calculate speed manually")
            previousLocation?.let { newLocation.speed = calculateSpeed(previousLocation, newLocation) }
        } else if (!isSpeedAvailable) {
            Timber.i("No gps speed.")
        }

        // trip end calculation
        if (scpSmartDriveManager.tripInProgress) {
            // An accurate fix during a trip ends every loop guard, and joins the end buffer
            // whether or not it has a speed.
            cancelActivityRecognitionPauseTimer()

            cancelAvoidLocationUpdatesLoopTimer()
            cancelAvoidBadAccuracyLocationUpdatesLoopTimer()
            addLocationToTripEndBuffer(newLocation)
            // Only fixes with a speed and 12 m accuracy or better enter speed analysis. Other
            // fixes close any open drafts, because the manoeuvre can no longer be followed.
            if (isSpeedAvailable && newLocation.accuracy <= 12.0f) {
                gpsModeLocationUpdate(newLocation)
            } else {
                saveDraftAcceleration()
                saveDraftBreaking()
                saveDraftCornering()
            }

            // A running end timer is cancelled once the five-fix average is back at 10 or more. In
            // beacon mode this happens at once. Otherwise it happens only if activity recognition
            // has been silent for 60 s or more, or is not ready, or reports something other than
            // walking, running, cycling, on foot or still.
            if (endTimerIsRunning && !avgSpeedOfEndBufferIsBelowThreshold()) {
                if (scpSmartDriveManager.getTripRecordingOnlyWhenBeaconInRange()) {
                    Timber.i("Trip end timer stopped from GPS")
                    cancelTripEndTimer()
                } else {
                    val activityRecognitionLastUpdateTime = activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime()
                    if (activityRecognitionLastUpdateTime == null ||
                            DateTime.now().millis - activityRecognitionLastUpdateTime.millis >= 60_000) {
                        Timber.i("Trip end timer stopped from GPS - activity recognition has no data in last 60 secs so we trust GPS instead")
                        cancelTripEndTimer()
                    } else if (activityRecognitionManager.isReady()) {
                        Timber.i("We want to stop trip end timer based on GPS data, but we do have Activity Recognition state not older than 60 secs - using for calc")
                        val activityRecognitionType = activityRecognitionManager.retrieveLastDetectedActivity().type
                        if (activityRecognitionType == DetectedActivity.WALKING ||
                                activityRecognitionType == DetectedActivity.RUNNING ||
                                activityRecognitionType == DetectedActivity.ON_BICYCLE ||
                                activityRecognitionType == DetectedActivity.ON_FOOT ||
                                activityRecognitionType == DetectedActivity.STILL) {
                            Timber.i("We think user is walking, running, riding bicycle or doing NOTHING - we keep trip end timer running!")
                        } else {
                            Timber.i("Trip end timer stopped from GPS - activity recognition cannot figure it out so we trust GPS")
                            cancelTripEndTimer()
                        }
                    } else {
                        Timber.i("Trip end timer stopped from GPS - activity recognition has no data in last 60 secs so we trust GPS instead")
                        cancelTripEndTimer()
                    }
                }
            } else if (currentActivity.type != DetectedActivity.IN_VEHICLE && !endTimerIsRunning && scpSmartDriveManager.gpsSpeed < 10 || !endTimerIsRunning && avgSpeedOfEndBufferIsBelowThreshold()) {
                // Because && binds tighter than ||, the timer arms in two cases: when the activity
                // is not IN_VEHICLE and gpsSpeed is below 10, or when the five-fix average is
                // below the threshold; in both cases the timer must not already be running.
                Timber.i("Trip end timer started from GPS. GPS speed: %s", scpSmartDriveManager.gpsSpeed)
                startTripEndTimer()
            }

            // trip start calculation
            if (location == null) {
                // The first accurate fix of a trip writes TripStartup, using the position cached
                // from the start buffer when there is one, and makes that position the reference
                // for distance.
                if (scpSmartDriveManager.trip != null && scpSmartDriveManager.trip.tripStart == null) {
                    var eventLocation: Location
                    if (firstLocation != null) {
                        eventLocation = firstLocation!!
                        Timber.i("setting TripStartup cashed location")
                        firstLocation = null
                        Timber.i("firstLocation set to null 2")
                    } else {
                        eventLocation = newLocation
                        Timber.i("setting new TripStartup lat:" + newLocation.latitude + " lng:" + newLocation.longitude)
                    }
                    scpSmartDriveManager.trip.tripStart = saveEvent(eventLocation, EventType.TripStartup)
                    EventGeocodingTask().execute(scpSmartDriveManager.trip.tripStart, false, context)
                    location = eventLocation
                }
            }

            // Fixes that TripRecordingUtil judges impossible relative to the last one are dropped
            // without updating location.
            if (!TripRecordingUtil.isLocationPossible(newLocation, location)) {
                Timber.i("New location is not possible. Skipping!")
                return
            }

            if (location != null) {
                // Distance is added only while the fix shows more than 1 from convertToKmPerHour
                // and the end timer is off. distanceTo gives metres, so dividing by 1000 adds
                // kilometres. For example, a 250 m step adds 0.25.
                if (TripRecordingUtil.convertToKmPerHour(newLocation.speed) > 1.0F && !endTimerIsRunning) {
                    val distance = newLocation.distanceTo(location!!) / 1000
                    if (configurationManager.showNotificationForValidTripOnly) {
                        // Despite its name, this holds the threshold in kilometres. The
                        // in-progress notification is shown once, on the step that crosses it.
                        val distanceMeters = configurationManager.distanceThreshold / 1000.0f
                        if (scpSmartDriveManager.trip.distance < distanceMeters &&
                                scpSmartDriveManager.trip.distance + distance >= distanceMeters) {
                            showNotification(context.getString(R.string.trip_in_progress))
                        }
                    }
                    scpSmartDriveManager.trip.distance += distance
                }

                // Heading and MOT analysis run only when the coordinates actually changed. For an
                // Active trip with MOT checks off, the early return stores the fix and skips the
                // rest.
                if (!(newLocation.latitude == location!!.latitude && newLocation.longitude == location!!.longitude)) {
                    movementDirection = TripRecordingUtil.getMovementDirection(newLocation, location!!)
                    val motManager = MOTManager.getInstance(context)
                    if (scpSmartDriveManager.trip.mode == TripMode.Active) {
                        if (scpSmartDriveManager.getMOTEnabled() || motManager.shouldDoSkipMOTCheck(scpSmartDriveManager.trip)) {
                            motManager.analyzeLocationForAirplaneMOT(newLocation, scpSmartDriveManager.trip)
                        } else {
                            location = newLocation
                            return
                        }
                    }
                }
            }
            // The accepted fix becomes the reference for the next distance step, for
            // recordTripTask and for accident data.
            location = newLocation
            return
        }

        // no trip in progress: collect locations to decide whether a trip starts
        if (tripStartLocationBuffer.isNotEmpty()) {
            // A gap of 30 s or more between fixes makes the buffered speeds stale, so the attempt
            // restarts and the start guard is armed.
            val lastBufferedLocation = tripStartLocationBuffer.last()
            val timeGapSeconds = (newLocation.time - lastBufferedLocation.time) / 1000
            if (timeGapSeconds >= 30) {
                Timber.i("Reset trip start location buffer because time gap between two location updates is too long: %s", timeGapSeconds)
                firstLocation = null
                tripStartLocationBuffer = ArrayList()
                startAvoidLocationUpdatesLoopTimer()
            }
        }
        // The first fix of an attempt is kept as a candidate start. It is replaced by the buffer
        // head when the trip actually starts.
        if (firstLocation == null) {
            firstLocation = newLocation
            Timber.i("Trip start location set to lat: " + newLocation.latitude + " lng: " + newLocation.longitude)
        }
        tripStartLocationBuffer.add(newLocation)
        printLocationDataInCSVFormat(newLocation)
        Timber.i("trip start location buffer size: %s", tripStartLocationBuffer.size)
        // Oldest first out, so the buffer always holds the latest five fixes.
        if (tripStartLocationBuffer.size > TRIP_START_LOCATION_BUFFER_SIZE) {
            tripStartLocationBuffer.removeAt(0)
        }
        // With five fixes, a trip starts when the average from convertToKmPerHour is above 10, at
        // least three fixes are above 10, the average accuracy is 70 m or better, and no drift is
        // found. For example, speeds of 12, 15, 8, 14 and 16 with accuracy around 20 m start a
        // trip.
        if (tripStartLocationBuffer.size >= TRIP_START_LOCATION_BUFFER_SIZE) {
            var highSpeedCount = 0
            var speedSum = 0.0f
            var accuracySum = 0.0f
            for (bufferedLocation in tripStartLocationBuffer) {
                speedSum += bufferedLocation.speed
                accuracySum += bufferedLocation.accuracy
                Timber.i("Start location buffer. Lat: " + bufferedLocation.latitude + ", lon: " + bufferedLocation.longitude + ". Speed: " + TripRecordingUtil.convertToKmPerHour(bufferedLocation.speed) + ", accuracy: " + bufferedLocation.accuracy)
                if (TripRecordingUtil.convertToKmPerHour(bufferedLocation.speed) > 10.0f) {
                    highSpeedCount++
                }
            }
            val averageSpeed = speedSum / tripStartLocationBuffer.size
            val averageAccuracy = accuracySum / tripStartLocationBuffer.size
            Timber.i("average speed: " + TripRecordingUtil.convertToKmPerHour(averageSpeed) + "(km/h) with average accuracy:" + averageAccuracy)
            Timber.i("activity recognition: ${activityRecognitionManager.retrieveLastDetectedActivity()}, last update: ${activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime()}")
            val isAverageSpeedHighEnough = TripRecordingUtil.convertToKmPerHour(averageSpeed) > 10.0f
            // enough fast fixes, acceptable accuracy and no drift in the buffer
            val isBufferReliable = highSpeedCount >= 3 && averageAccuracy <= 70.0f &&
                    !GPSDriftDetectionUtil.locationBufferHasGpsDrift(tripStartLocationBuffer)
            // A slow full buffer arms the five-minute guard, so high-accuracy collection cannot
            // run forever while the car stays slow.
            if (!isAverageSpeedHighEnough) {
                Timber.i("Start trip buffer is full, but we received low speed update - starting avoid location updates loop solution")
                startAvoidLocationUpdatesLoopTimer()
            }
            // The oldest buffered fix becomes the trip start, so the TripStartup event points to
            // where movement began rather than where it was confirmed.
            if (isAverageSpeedHighEnough && isBufferReliable) {
                firstLocation = tripStartLocationBuffer.first()
                Timber.i("Re-setting trip start location to lat: " + firstLocation!!.latitude + " lng: " + firstLocation!!.longitude)
                cancelAvoidLocationUpdatesLoopTimer()
                onStartTripBasedOnLocationChanges()
                Timber.i("Trip start timer started " + this)
                return
            }
            if (tripStartLocationBuffer.size > TRIP_START_LOCATION_BUFFER_SIZE) {
                startAvoidLocationUpdatesLoopTimer()
                return
            }
        }
    }

    /**
     * Logs one comma-separated row with a fixed column order. Columns with no value here hold "-",
     * so rows from different sources line up. Speed accuracy exists only from Android O, and 0 is
     * written below that.
     */
    private fun printLocationDataInCSVFormat(location: Location) {
        val speedAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            location.speedAccuracyMetersPerSecond
        } else {
            0f
        }
        val oriAz = "-"
        val oriPitch = "-"
        val oriRoll = "-"
        val gForce = "-"
        val gX = "-"
        val gY = "-"
        val csvLocationEntry = "" +
                "${location.latitude}," +
                "${location.longitude}," +
                "${location.altitude}," +
                "${location.time}," +
                "-," +
                "${location.speed}," +
                "-," +
                "${location.accuracy}," +
                "${speedAccuracy}," +
                "-," +
                "-," +
                "-," +
                "-," +
                "$currentActivity," +
                "-," +
                "${oriAz}," +
                "${oriPitch}," +
                "${oriRoll}," +
                "${gForce}," +
                "${gX}," +
                "${gY}"
        Timber.i("CSV entry:${csvLocationEntry}")
    }

    //Starts the activity recognition pause timer unless a trip is in progress, the end timer is running
    //or trip recording is limited to beacon range.
    private fun startActivityRecognitionPauseTimer() {
        // The countdown is restarted on each call, because cancelling first clears the started
        // flag. It is skipped during a trip, while the end timer runs, and in beacon-only mode.
        val tripRecordingOnlyWhenBeaconInRange = scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
        if (!scpSmartDriveManager.tripInProgress
            && !endTimerIsRunning
            && !tripRecordingOnlyWhenBeaconInRange
            ) {
            cancelActivityRecognitionPauseTimer()
            if (!activityRecognitionPauseTimerStarted) {
                Timber.i("Start Activity Recognition Pause Timer for 5 minutes!")
                activityRecognitionPauseTimer.start()
            }
        }
    }

    /**
     * Only a countdown that has already ticked is cancelled, since the flag is set in onTick.
     */
    private fun cancelActivityRecognitionPauseTimer() {
        if (activityRecognitionPauseTimerStarted) {
            Timber.i("Cancel Activity Recognition Pause Timer")
            activityRecognitionPauseTimer.cancel()
            activityRecognitionPauseTimerStarted = false
        }
    }

    /**
     * Never runs during a trip or in beacon-only mode, and a running countdown is not restarted,
     * so its five minutes are counted from the first trigger.
     */
    private fun startAvoidLocationUpdatesLoopTimer() {
        val tripRecordingOnlyWhenBeaconInRange = scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
        if (!scpSmartDriveManager.tripInProgress
            && !tripRecordingOnlyWhenBeaconInRange
            && !avoidLocationUpdatesLoopTimerStarted) {
            Timber.i("startAvoidLocationUpdatesLoopTimer()")
            avoidLocationUpdatesLoopTimer.start()
        }
    }

    private fun cancelAvoidLocationUpdatesLoopTimer() {
        if (avoidLocationUpdatesLoopTimerStarted) {
            Timber.i("cancelAvoidLocationUpdatesLoopTimer()")
            avoidLocationUpdatesLoopTimer.cancel()
            avoidLocationUpdatesLoopTimerStarted = false
        }
    }

    /**
     * Not restarted while running, so the 30 s are counted from the first poor fix.
     */
    private fun startAvoidBadAccuracyLocationUpdatesLoopTimer() {
        if (!avoidBadAccuracyLocationUpdatesLoopTimerStarted) {
            Timber.i("startAvoidBadAccuracyLocationUpdatesLoopTimer()")
            avoidBadAccuracyLocationUpdatesLoopTimer.start()
        }
    }

    private fun cancelAvoidBadAccuracyLocationUpdatesLoopTimer() {
        if (avoidBadAccuracyLocationUpdatesLoopTimerStarted) {
            Timber.i("cancelAvoidBadAccuracyLocationUpdatesLoopTimer()")
            avoidBadAccuracyLocationUpdatesLoopTimer.cancel()
            avoidBadAccuracyLocationUpdatesLoopTimerStarted = false
        }
    }

    /**
     * Keeps only the latest five fixes for the average speed used to end the trip.
     */
    private fun addLocationToTripEndBuffer(newLocation: Location) {
        tripEndLocationBuffer.add(newLocation)
        if (tripEndLocationBuffer.size > 5) {
            tripEndLocationBuffer.removeAt(0)
        }
    }

    /**
     * Returns false until five fixes are collected, so the average never decides on a partial
     * buffer. For example, values from convertToKmPerHour of 12, 8, 6, 9 and 10 average 9, which
     * is below 10 and returns true.
     */
    private fun avgSpeedOfEndBufferIsBelowThreshold(): Boolean {
        if (tripEndLocationBuffer.size < 5) {
            return false
        }

        var summarizedSpeed = 0f
        tripEndLocationBuffer.forEach {
            if (endTimerIsRunning) {
                Timber.i("End location buffer. Lat: ${it.latitude}, lon: ${it.longitude}. Speed: ${TripRecordingUtil.convertToKmPerHour(it.speed)}, accuracy: ${it.accuracy}")
            }
            summarizedSpeed += TripRecordingUtil.convertToKmPerHour(it.speed)
        }
        val averageSpeed = summarizedSpeed / tripEndLocationBuffer.size
        val lastLocation = tripEndLocationBuffer[tripEndLocationBuffer.size - 1]
        Timber.i("Activity Recognition state: ${activityRecognitionManager.activityRecognitionEnabled()}, activity: ${activityRecognitionManager.retrieveLastDetectedActivity()}, time: ${activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime()}"
                )
        Timber.i("Average speed (km): %s | Last speed (km): %s Last accuracy (m): %s Last LatLng:%s,%s",
            averageSpeed,
            TripRecordingUtil.convertToKmPerHour(lastLocation.speed),
            lastLocation.accuracy,
            lastLocation.latitude,
            lastLocation.longitude)
        return averageSpeed < END_TRIP_AVG_SPEED_THRESHOLD
    }

    /**
     * Keeps the speed buffer at five entries, stamping each one with wall-clock time and
     * boot-elapsed time, and analyses the latest pair.
     */
    private fun gpsModeLocationUpdate(newLocation: Location) {
            locationBuffer.add(
                LocationWithSystemTimestamp(
                    newLocation,
                    System.currentTimeMillis(),
                    SystemClock.elapsedRealtime()
                )
            )
        if (locationBuffer.size > LOCATION_BUFFER_SIZE) {
            locationBuffer.removeAt(0)
        }
        analyzeSpeed()
    }

    /**
     * Saves the acceleration draft only if some samples survive isDraftValid and the trip has no
     * end event yet. Either way the list ends empty, because isDraftValid removes weak samples and
     * this method clears the rest.
     */
    private fun saveDraftAcceleration() {
        if (isDraftValid(EventType.DriverBehaviourAcceleration)) {
            if (scpSmartDriveManager.trip.tripEnd == null) {
                saveGPSEvent(EventType.DriverBehaviourAcceleration)
            }
            eventAccelerationData.clear()
        }
    }

    /**
     * Same as acceleration, but for braking samples.
     */
    private fun saveDraftBreaking() {
        if (isDraftValid(EventType.DriverBehaviourExcessiveBraking)) {
            if (scpSmartDriveManager.trip.tripEnd == null) {
                saveGPSEvent(EventType.DriverBehaviourExcessiveBraking)
            }
            eventBreakingData.clear()
        }
    }

    /**
     * Same as acceleration, but for cornering samples.
     */
    private fun saveDraftCornering() {
        if (isDraftValid(EventType.DriverBehaviourCornering)) {
            if (scpSmartDriveManager.trip.tripEnd == null) {
                saveGPSEvent(EventType.DriverBehaviourCornering)
            }
            eventCorneringData.clear()
        }
    }

    /**
     * Removes every sample at or below the type's threshold minus its offset, so this call changes
     * the draft list. Other event types return false without touching any list.
     */
    private fun isDraftValid(type: EventType): Boolean
    {
        var data : MutableListIterator<AccelerationHistoryEvent>
        var mySensibility : Float

        when (type)
        {
            EventType.DriverBehaviourCornering -> {
                data = eventCorneringData.listIterator()
                mySensibility = configurationManager.corneringThreshold - MHubConstants.OFFSET_CORNERING
            }
            EventType.DriverBehaviourAcceleration -> {
                data = eventAccelerationData.listIterator()
                mySensibility = configurationManager.accelerationThreshold - MHubConstants.OFFSET_ACCELERATION
            }
            EventType.DriverBehaviourExcessiveBraking -> {
                data = eventBreakingData.listIterator()
                mySensibility = configurationManager.brakingThreshold - MHubConstants.OFFSET_BRAKING
            }
            else -> {
                return false
            }
        }

        while(data.hasNext())
        {
            val event = data.next()
            if(event.gForece <= mySensibility)
                data.remove()
        }

        // After a full pass, a previous element exists only if some events were kept
        if(data.hasPrevious())
            return true

        return false
    }

    /**
     * Speed is the distance divided by the absolute time difference in seconds. For example, 30 m
     * over 1500 ms gives 20 m/s.
     */
    private fun calculateSpeed(firstLocation: Location, secondLocation: Location) : Float{
        return firstLocation.distanceTo(secondLocation) / (Math.abs(secondLocation.time - firstLocation.time).toFloat() / 1000)
    }

    /**
     * Needs two buffered fixes, a running Active trip, a gap between 1 ms and 2000 ms, and a speed
     * on both fixes. Rising speed closes braking and may add acceleration. Falling speed does the
     * opposite. Equal speeds change neither. Cornering is evaluated separately once five fixes are
     * held.
     */
    private fun analyzeSpeed() {
        if(locationBuffer.size < 2) {return}
        if(!scpSmartDriveManager.tripInProgress) {
            return
        }
        if(SCPSmartDriveManager.getInstance(context).trip.mode != TripMode.Active) {
            return
        }

        val prevLocation = locationBuffer[locationBuffer.size-2].location
        val curLocation = locationBuffer[locationBuffer.size-1].location

        val prevTimeElapsedFromBoot = locationBuffer[locationBuffer.size-2].timeElapsedFromBoot
        val curTimeElapsedFromBoot = locationBuffer[locationBuffer.size-1].timeElapsedFromBoot

        // Uses the fixes' own timestamps, not the stamps added to the buffer. Those stamps are
        // only used to choose accelerometer data.
        val timeDifference = curLocation.time - prevLocation.time

        if(timeDifference > 2000 || timeDifference == 0L) {
            Timber.d("analyzeSpeed error timeDifference: $timeDifference")
            return
        }

        if(!curLocation.hasSpeed() || !prevLocation.hasSpeed()) {
            Timber.d("analyzeSpeed error curLocation.hasSpeed(): ${curLocation.hasSpeed()}, prevLocation.hasSpeed(): ${prevLocation.hasSpeed()}")
            return
        }

        val sMOTManager = MOTManager.getInstance(context)

        // feed the location to stop detection when MOT is enabled or its check is skipped
        if (scpSmartDriveManager.motEnabled || sMOTManager.shouldDoSkipMOTCheck(scpSmartDriveManager.trip)) {
            sMOTManager.analyzeLocationForStops(curLocation, scpSmartDriveManager.trip)
        }

        // acceleration
        if(curLocation.speed > prevLocation.speed) {
            // Rising speed means any braking manoeuvre is over, so its draft is saved first.
            saveDraftBreaking()

            // valid for acceleration?
            if(configurationManager.detectAcceleration) {
                // Speed change per second from the fix timestamps. For example, 10 to 14 m/s in
                // 1000 ms gives 4, and 4 / 9.81 gives about 0.41 g.
                val speedIncreasePerSeconds =
                    ((curLocation.speed - prevLocation.speed) / timeDifference) * 1000
                Timber.v("analyzeSpeed speedIncreasePerSeconds is %s", speedIncreasePerSeconds.toString())
                val approxAccGForce = speedIncreasePerSeconds / GFORCE_IN_METERS_PER_SEC
                Timber.v("analyzeSpeed approxAccGForce is %s", approxAccGForce.toString())

                val accelerationFromAccelerometer = sSCPSensorManager.getAccelerationFromAccelerometer(
                    prevTimeElapsedFromBoot, curTimeElapsedFromBoot)

                Timber.v("analyzeSpeed Sensor[ACCELERATION]: %s",accelerationFromAccelerometer)

                val eventString = "ACC" + " || CUR SP: ${String.format(Locale.US,"%.2f", curLocation.speed)}" + " PREV SP: ${String.format(Locale.US,"%.2f", prevLocation.speed)}" +
                " SPEED INCREASE: ${String.format(Locale.US,"%.2f", speedIncreasePerSeconds)}" + " APPROX G: ${String.format(Locale.US,"%.2f", approxAccGForce)}"
                eventLogging.postValue(eventString)
                accelerationAcc.postValue(approxAccGForce)

                // A sample counts only if the GPS estimate is above the absolute acceleration
                // threshold, the accelerometer peak is above the sensor threshold, and the speed
                // from convertToKmPerHour is above 10. A failed sensor check closes the draft. A
                // low speed only skips the sample.
                if(approxAccGForce > abs(configurationManager.accelerationThreshold)) {
                    Timber.d("analyzeSpeed [ACCELERATION] GPS g-force is higher than threshold: %s", approxAccGForce)
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        if(TripRecordingUtil.convertToKmPerHour(curLocation.speed) > 10) {
                            Timber.d("analyzeSpeed [ACCELERATION] Passed validation with value: %s", accelerationFromAccelerometer)
                            // 0.1 is subtracted from the stored value. isDraftValid later compares
                            // these stored values with the threshold minus its offset.
                            eventAccelerationData.add(AccelerationHistoryEvent(approxAccGForce - 0.1F, curLocation))
                        } else {
                            Timber.d("analyzeSpeed [ACCELERATION] Skipping event because speed is below 10kmhs. Speed was: %s", TripRecordingUtil.convertToKmPerHour(curLocation.speed))
                        }
                    } else {
                        Timber.d("analyzeSpeed [ACCELERATION] Failed validation with value: %s", accelerationFromAccelerometer)
                        saveDraftAcceleration()
                    }
                } else {
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [ACCELERATION] SensorManager suspected exception - %s but GPS g-force is too low: %s", accelerationFromAccelerometer, approxAccGForce)
                    }
                    saveDraftAcceleration()
                }
            }
        }
        // speed decrease
        else if(curLocation.speed < prevLocation.speed) {
            // Falling speed means any acceleration manoeuvre is over, so its draft is saved first.
            saveDraftAcceleration()

            // valid for braking?
            if(configurationManager.detectBraking) {
                // For example, 20 to 15 m/s in 1000 ms gives 5, and 5 / 9.81 gives about 0.51 g.
                // Braking has no minimum-speed condition, unlike acceleration.
                val speedDecreasePerSeconds =
                    ((prevLocation.speed - curLocation.speed) / timeDifference) * 1000
                val approxDecGForce = speedDecreasePerSeconds / GFORCE_IN_METERS_PER_SEC
                Timber.v("analyzeSpeed approxDecGForce is %s", approxDecGForce.toString())

                val accelerationFromAccelerometer =
                    sSCPSensorManager.getAccelerationFromAccelerometer(
                        prevTimeElapsedFromBoot,
                        curTimeElapsedFromBoot
                    )
                Timber.v("analyzeSpeed Sensor[BRAKING]: %s", accelerationFromAccelerometer)

                var eventString = "BR" + " || CUR SP: ${String.format(Locale.US,"%.2f",curLocation.speed)}" + " PREV SP: ${String.format(Locale.US,"%.2f",prevLocation.speed)}" +
                " SPEED DECREASE: ${String.format(Locale.US,"%.2f", speedDecreasePerSeconds)}" + " APPROX G: ${String.format(Locale.US,"%.2f", approxDecGForce)}"
                eventLogging.postValue(eventString)
                accelerationBraking.postValue(approxDecGForce)

                if(approxDecGForce > abs(configurationManager.brakingThreshold)) {
                    Timber.d("analyzeSpeed [BRAKING] GPS g-force is higher than threshold: %s", approxDecGForce)
                    if (accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [BRAKING] Passed validation with value: %s", accelerationFromAccelerometer)
                        // 0.05 is subtracted from the stored braking value before the draft is
                        // checked.
                        eventBreakingData.add(AccelerationHistoryEvent(approxDecGForce - 0.05f, curLocation))
                    } else {
                        Timber.d("analyzeSpeed [BRAKING] Failed validation with value: %s", accelerationFromAccelerometer)
                        saveDraftBreaking()
                    }
                } else {
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [BRAKING] SensorManager suspected exception - %s but GPS g-force is too low: %s", accelerationFromAccelerometer, approxDecGForce)
                    }
                    saveDraftBreaking()
                }
            }
        }

        // cornering
        if(locationBuffer.size < 5) {return}
        // Cornering needs the recognition preference on and no gap over 3 s in the five-fix
        // buffer. The middle index is 5 / 2 = 2.
        if(configurationManager.detectCornering && isLocationBufferValidForCornering()) {
            // we take 3 location data - from the front, center and from the back
            val startLocationPosition = 0
            val middleLocationPosition = locationBuffer.size / 2
            val endLocationPosition = locationBuffer.size - 1

            val startLocation = locationBuffer[startLocationPosition].location
            val midLocation = locationBuffer[middleLocationPosition].location
            val endLocation = locationBuffer[endLocationPosition].location
            val midTimeElapsedFromBoot = locationBuffer[middleLocationPosition].timeElapsedFromBoot


            //Side lengths of the triangle defined by the three points
            val aLengthOfSide: Double = startLocation.distanceTo(midLocation).toDouble()
            // The radius is that of the circle through the start, middle and end points, computed
            // with Heron's formula. For example, sides of 30, 30 and 50 m give s = 55, an area of
            // about 414.6 and a radius of about 27.1 m.
            val bLengthOfSide: Double = midLocation.distanceTo(endLocation).toDouble()
            val c: Double = startLocation.distanceTo(endLocation).toDouble()

            //Half of the perimeter of the triangle, need later on
            val s: Double = (aLengthOfSide + bLengthOfSide + c) * 0.5f

            //The area of the triangle following from Heron's Formula
            val sigma = sqrt((s - aLengthOfSide) * s * (s - bLengthOfSide) * (s - c))

            // A zero area (collinear points) leaves the radius at 0, and the radius test below
            // then rejects the sample.
            var radius = 0.0

            //Finally get the radius of the circle defined by the three points
            if (sigma > 0.0) radius = aLengthOfSide * bLengthOfSide * c / (4f * sigma)

            // The middle fix must exceed 10 in raw m/s, not a converted value, and the heading
            // between start and end must turn more than 10 degrees.
            if (midLocation.speed > 10F && radius > 0 && TripRecordingUtil.getMovementAngleBetween(startLocation, endLocation) > 10) {
                // Lateral g is v² / r / 9.81. For example, 12 m/s on a 27.1 m radius gives 144 /
                // 27.1 / 9.81, about 0.54.
                val approxCordGForce = abs((midLocation.speed.toDouble().pow(2.0) / radius / GFORCE_IN_METERS_PER_SEC)).toFloat()

                val accelerationFromAccelerometer = sSCPSensorManager.getAccelerationFromAccelerometer(midTimeElapsedFromBoot)

                Timber.v("analyzeSpeed approxCordGForce %s", approxCordGForce.toString())
                Timber.v("analyzeSpeed Sensor[CORNERING]: %s",accelerationFromAccelerometer)

                val eventString = "CRN" + " || SPEED: ${String.format(Locale.US,"%.2f", midLocation.speed)}" + " RADIUS: ${String.format(Locale.US,"%.2f", radius)}" +
                " APPROX G: ${String.format(Locale.US,"%.2f", approxCordGForce)}" + " ANGLE: ${String.format(Locale.US,"%.2f", TripRecordingUtil.getMovementAngleBetween(startLocation, endLocation))}"
                eventLogging.postValue(eventString)
                accelerationCornering.postValue(approxCordGForce)

                // As for acceleration, a sample is added only when the accelerometer agrees.
                // Otherwise the open cornering draft is closed.
                if(approxCordGForce > configurationManager.corneringThreshold) {
                    //cornering exception criteria met regarding calculated acceleration
                    Timber.d("analyzeSpeed [CORNERING] Calculated acceleration passed: %s",approxCordGForce)
                    if (accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [CORNERING] Passed validation with value: %s", accelerationFromAccelerometer)
                        eventCorneringData.add(AccelerationHistoryEvent(approxCordGForce - 0.05f, midLocation))
                    } else {
                        Timber.d("analyzeSpeed [CORNERING] Failed validation with value: %s", accelerationFromAccelerometer)
                        saveDraftCornering()
                    }
                } else {
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [CORNERING] SensorManager suspected exception - %s but GPS g-force is too low: %s", accelerationFromAccelerometer, approxCordGForce)
                    }
                    saveDraftCornering()
                }
            } else {
                //cornering exception criteria not met
                saveDraftCornering()
            }
        }
    }

    /**
     * Returns false as soon as two neighbouring fixes are more than 3000 ms apart by their own
     * timestamps. Otherwise it returns true.
     */
    private fun isLocationBufferValidForCornering(): Boolean {
        val maxLocationArrayPos = locationBuffer.size - 1
        for(i in 0..maxLocationArrayPos) {
            if(i + 1 <= locationBuffer.size - 1) {
                val startLocation = locationBuffer[i].location
                val stopLocation = locationBuffer[i + 1].location

                if(stopLocation.time - startLocation.time > 3000) {
                    Timber.i("We have a gps GAP. Cancel cornering exception calculation")
                    return false
                }
            }

            if(i == maxLocationArrayPos) {
                return true
            }
        }
        return true
    }

    /**
     * Builds and stores one event from a fix. It fills the position, time, speed from
     * convertToKmPerHour, odometer, trip duration since TripStartup, and heading. Start fields are
     * set only for types other than RegularPosition, TripStartup and TripShutdown. The event is
     * then saved, savedLocation is moved and, in real-time mode, the event is pushed immediately.
     */
    private fun saveEvent(l: Location, type: EventType): Event {
        // A fix time more than 24 h away from the clock is only logged, and the event is still
        // saved.
        if (abs(l.time - System.currentTimeMillis()) > minAllowedEventTimeDiff) {
            Timber.e("Strange time for event $type: ${l.time}")
        }

        val event = Event()
        event.status = EventStatus.NEW
        event.latitude = l.latitude
        event.longitude = l.longitude
        event.timestamp = DateTime(l.time)
        event.speed = TripRecordingUtil.convertToKmPerHour(l.speed).toDouble()
        event.startTime = DateTime(l.time)
        // The odometer is the stored value plus the current trip distance, so it increases during
        // the trip without being written until endTrip.
        event.odometer = getOdometer(scpSmartDriveManager.trip.distance)
        if (scpSmartDriveManager.trip.tripStart != null) {
            event.tripDuration =
                Duration(scpSmartDriveManager.trip.tripStart.timestamp, event.timestamp).standardSeconds
        }

        if (movementDirection != -1.0) {
            event.direction = movementDirection
        }

        if (type != EventType.RegularPosition && type != EventType.TripStartup && type != EventType.TripShutdown) {
            event.startLatitude = l.latitude
            event.startLongitude = l.longitude
            event.startSpeed = event.speed
        }
        val motManager: MOTManager = MOTManager.getInstance(context)
        // Only regular positions of a running Active trip feed MOT, and never during the end
        // countdown.
        if ((scpSmartDriveManager.motEnabled || motManager.shouldDoSkipMOTCheck(scpSmartDriveManager.trip)) && scpSmartDriveManager.trip.mode == TripMode.Active && !endTimerIsRunning && type == EventType.RegularPosition) { //For MOT
            motManager.analyzeLocation(l, scpSmartDriveManager.trip)
        }

        event.type = type
        event.trip = (scpSmartDriveManager.trip)
        event.distance = (scpSmartDriveManager.trip.distance)
        Timber.i("saveEvent type: %s distance:%s", type.eventName, event.distance)

        checkIsEventValid(event, false)

        smartDriveDBHelper.saveEvent(event)
        // Moving savedLocation is what resets recordTripTask's heading and 3 m comparisons.
        savedLocation = l

        // Passive trips are never streamed in real time.
        if (configurationManager.realTimeEventSending && scpSmartDriveManager.trip.mode == TripMode.Active) {
            RealTimeTransmissionManager.retrieveInstance(context)
                .onPriorityEventTriggered(scpSmartDriveManager.trip, event)
        }

        return event
    }

    /**
     * Turns a distraction detection into an event. Time and gyro data come from the detection, and
     * the position comes from its location. During the end countdown the event is buffered as
     * unapproved, without a trip, for approve or remove to settle later. Otherwise it is attached
     * to the trip. In both cases it is saved at once.
     */
    private fun saveDistractionEvent(
        distractedDriverEvent: DistractedDriverEvent?,
        eventType: EventType
    ) {
        if (distractedDriverEvent!!.location == null) {
            Timber.e("Failed to save distraction event - no location")
            return
        }
        val location = distractedDriverEvent.location

        if (location != null && abs(
                location.time - System.currentTimeMillis()
            ) > minAllowedEventTimeDiff
        ) {
            Timber.e("Strange time for event $eventType : ${location.time}")
        }

        val event = Event()
        event.status = EventStatus.NEW
        event.latitude = location!!.latitude
        event.longitude = location.longitude
        event.timestamp = DateTime(distractedDriverEvent.timestamp)
        event.speed = TripRecordingUtil.convertToKmPerHour(location.speed).toDouble()
        event.startTime = DateTime(location.time)
        event.odometer = getOdometer(scpSmartDriveManager.trip.distance)
        event.startLatitude = location.latitude
        event.startLongitude = location.longitude
        event.startSpeed = TripRecordingUtil.convertToKmPerHour(location.speed).toDouble()
        event.type = eventType
        event.distractionEventId = distractedDriverEvent.id
        event.distractionType = distractedDriverEvent.mProfilerDistractionType
        event.eventDuration = distractedDriverEvent.duration.toFloat()
        event.gyroX = distractedDriverEvent.gyroX
        event.gyroY = distractedDriverEvent.gyroY
        event.gyroZ = distractedDriverEvent.gyroZ
        if (scpSmartDriveManager.trip.tripStart != null) {
            event.tripDuration =
                Duration(scpSmartDriveManager.trip.tripStart.timestamp, event.timestamp).standardSeconds
        }

        if (movementDirection != -1.0) {
            event.direction = movementDirection
        }

        if (endTimerIsRunning) {
            // While the end timer runs, the event is kept as unapproved and not attached to the trip
            if (event.type == EventType.DistractedDrivingStart) {
                Timber.d(
                    "Distraction: New unapproved distraction start event generated with type:" + distractedDriverEvent.distractionType + ", DistractionId: " + distractedDriverEvent.id
                )
            } else if (event.type == EventType.DistractedDrivingEnd) {
                Timber.d(
                    "Distraction: New unapproved distraction end event generated with type:" + distractedDriverEvent.distractionType + ", DistractionId: " + distractedDriverEvent.id
                )
            }
            // While buffered, the event is saved without a trip. onDistractedDriverEventCanceled
            // therefore also deletes by id with a null trip.
            unapprovedEvents.add(event)
            event.distance = scpSmartDriveManager.trip.distance
        } else {
            if (event.type == EventType.DistractedDrivingStart) {
                Timber.d(
                    "Distraction: New distraction start event generated with type:" + distractedDriverEvent.distractionType + ", DistractionId: " + distractedDriverEvent.id
                )
            } else if (event.type == EventType.DistractedDrivingEnd) {
                Timber.d(
                    "Distraction: New distraction end event generated with type:" + distractedDriverEvent.distractionType + ", DistractionId: " + distractedDriverEvent.id
                )
            }
            event.trip = (scpSmartDriveManager.trip)
            event.distance = scpSmartDriveManager.trip.distance
        }

        checkIsEventValid(event, false)
        smartDriveDBHelper.saveEvent(event)
        // Uses the service's current location, not the detection's location, as the reference for
        // recordTripTask.
        savedLocation = this.location
    }

    /**
     * Summarises a non-empty draft list into one event. Position and start come from the first
     * sample, end data from the last, and the end time is now in UTC. Distance adds up the steps
     * when there are more than two samples. The g statistics go to the Y axis for acceleration and
     * braking, and to X for cornering. The event is broadcast before it is saved.
     */
    private fun saveGPSEvent(eventType: EventType) {
        val event = Event()
        event.status = EventStatus.NEW
        val eventLog: ArrayList<AccelerationHistoryEvent>
        if (eventType == EventType.DriverBehaviourCornering) {
            eventLog = eventCorneringData
            Timber.i("_____Cornering event detected_____")
        } else if (eventType == EventType.DriverBehaviourAcceleration) {
            eventLog = eventAccelerationData
            Timber.i("_____Acceleration event detected_____")
        } else if (eventType == EventType.DriverBehaviourExcessiveBraking) {
            eventLog = eventBreakingData
            Timber.i("_____Breaking event detected_____")
        } else {
            return
        }
        for (e in eventLog) {
            Timber.i(e.logEntry)
        }
        Timber.i("____________________________")
        // Callers reach here only after isDraftValid returned true, which leaves at least one
        // sample, so indexing the first and last entries is in range.
        val first = eventLog[0]
        val last = eventLog[eventLog.size - 1]
        event.latitude = first.location.latitude
        event.longitude = first.location.longitude
        event.timestamp = first.timestamp
        event.speed = TripRecordingUtil.convertToKmPerHour(first.location.speed).toDouble()
        event.distance = scpSmartDriveManager.trip.distance
        event.odometer = (getOdometer(event.distance))
        if (movementDirection != -1.0) {
            event.direction = movementDirection
        }
        val gforces = ArrayList<Float>()
        // With one or two samples, the two g values are both listed, so a single sample counts
        // twice in the average. For example, 0.6 twice averages 0.6.
        if (eventLog.size > 2) {
            var prevlocation = Location("")
            for (i in 0 until eventLog.size) {
                gforces.add(eventLog[i].gForece)
                if (i > 0) {
                    event.distance = event.distance + eventLog[i].location.distanceTo(prevlocation)
                }
                prevlocation = eventLog[i].location
            }
        } else {
            gforces.add(last.gForece)
            gforces.add(first.gForece)
            event.distance = first.location.distanceTo(last.location)
        }
        if (eventType == EventType.DriverBehaviourAcceleration || eventType == EventType.DriverBehaviourExcessiveBraking) {
            event.averageAccelerometerY = (calculateAverage(gforces))
            event.maximumAccelerometerY =
                (gforces.maxOrNull()
                    ?: 0.0f)
            event.minimumAccelerometerY = (gforces.minOrNull() ?: 0.0f)
        } else if (eventType == EventType.DriverBehaviourCornering) {
            val avgGForce: Float = calculateAverage(gforces)
            event.averageAccelerometerX = (avgGForce)
            event.maximumAccelerometerX = (gforces.maxOrNull() ?: 0.0f)
            event.minimumAccelerometerX = (gforces.minOrNull() ?: 0.0f)
        }
        event.endDirection = TripRecordingUtil.getMovementDirection(first.location, last.location)
        event.startTime = (first.timestamp)
        event.startLatitude = first.location.latitude
        event.startLongitude = first.location.longitude
        event.startSpeed = TripRecordingUtil.convertToKmPerHour(first.location.speed).toDouble()
        // The duration is the time from the first sample to now, in whole seconds from millisecond
        // integer division.
        event.endTime = (DateTime.now(DateTimeZone.UTC))
        event.endLatitude = last.location.latitude
        event.endLongitude = last.location.longitude
        event.endSpeed = TripRecordingUtil.convertToKmPerHour(last.location.speed).toDouble()
        event.eventDuration = (((event.endTime.millis - event.startTime.millis) / 1000).toFloat())
        event.trip = scpSmartDriveManager.trip
        event.type = eventType

        //broadcast event
        val intent = Intent("com.veldevan.android.RECEIVER_INTENT_KEY")
        // The event goes out by local broadcast before the database save.
        intent.putExtra("com.veldevan.android.EXCEPTION_KEY", event)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        checkIsEventValid(event, true)
        smartDriveDBHelper.saveEvent(event)
    }

    /**
     * Only logs a stack trace for events with a missing or zero timestamp or start time, and, when
     * asked, end time. Such events are still saved by the callers.
     */
    private fun checkIsEventValid(event: Event, checkEndTime: Boolean) {
        if (event.timestamp == null || event.timestamp.millis == 0L || event.startTime == null ||
            event.startTime.millis == 0L || (checkEndTime && (event.endTime == null || event.endTime.millis == 0L))
        ) {
            Timber.i(
                Log.getStackTraceString(
                    Exception(
                        "Event has wrong time $event"
                    )
                )
            )
        }
    }

    /**
     * Reads the stored odometer, or 0 when none is stored, and adds the given distance without
     * writing it back.
     */
    private fun getOdometer(distance: Float): Float {
        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        return sharedPreferences.getFloat(ODOMETERVALUE, 0.toFloat()) + distance
    }

    /**
     * Adds the given distance to the stored odometer value.
     * @param distance the input distance.
     */
    private fun updateOdometer(distance: Float) {
        // Called once per kept trip from endTrip, so each trip's distance is added exactly once.
        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val odometerValue = sharedPreferences.getFloat(ODOMETERVALUE, 0.toFloat())
        sharedPreferences.edit().putFloat(ODOMETERVALUE, odometerValue + distance).apply()
    }

    /**
     * Rebuilds the single ongoing notification with the given text, and calls startForeground on
     * every call, so the same notification id is updated. Tapping it sends a package-restricted
     * broadcast. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
     * its extras.
     */
    private fun showNotification(text: String) {
        Timber.i("showNotification: %s", text)
        val callTripBroadcastIntent = Intent(
            "com.veldevan.android.ACTION_CALL_CURRENT_TRIP_ACTIVITY")
        callTripBroadcastIntent.putExtra("com.veldevan.android.APP_ID_KEY", scpSmartDriveManager.appPrefix)
        callTripBroadcastIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        callTripBroadcastIntent.setPackage(packageName)

        // From Android R the PendingIntent is also marked immutable.
        val cTripBroadcastPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent.getBroadcast(
                applicationContext,
                0,
                callTripBroadcastIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                applicationContext,
                0,
                callTripBroadcastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val notificationBuilder = notificationUtil.getNotification(
            scpSmartDriveManager.appName,
            text,
            R.drawable.ic_notification
        )
            .setContentIntent(cTripBroadcastPendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setOngoing(true)

        ForegroundNotification.notification = notificationBuilder.build()
        startForeground(ForegroundNotification.NOTIFICATION_REF, ForegroundNotification.notification)
    }

    private fun removeDialogNotification() {
        notificationUtil.clearNotifications(DIALOG_NOTIFICATION_REF)
    }

    /**
     * Returns 0 for an empty list instead of dividing by zero.
     */
    private fun calculateAverage(list: ArrayList<Float>): Float {
        if (list.isNullOrEmpty()) return 0f

        var sum = 0f
        for (value in list) {
            sum += value
        }
        return sum / list.size
    }

    /**
     * When the device leaves idle mode outside a trip, a recognition client that is enabled but
     * has never delivered a result is switched off. Otherwise setupActivityRecognitionClient
     * re-registers it.
     */
    override fun idleModeDisabled() {
        if (!scpSmartDriveManager.tripInProgress && needActivityRecognition()) {
            val activityRecognitionIsStuck =
                activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime() == null

            if (activityRecognitionManager
                    .activityRecognitionEnabled() && activityRecognitionIsStuck
            ) {
                Timber.i("Activity recognition might be stuck. Manually disable it!")
                disableActivityRecognitionClient()
            } else {
                setupActivityRecognitionClient()
            }
        }
    }

    /**
     * During a trip, an IN_VEHICLE result cancels a running end timer. Outside one, it cancels the
     * start loop guard. Every result restarts the five-minute pause countdown and is then handled
     * like any other detection.
     */
    override fun onActivityRecognitionReceived(activity: DetectedActivity) {
        Timber.i("onActivityRecognitionReceived(): " + activity.type.toActivityString())

        if (scpSmartDriveManager.tripInProgress) {
            if (activity.type == DetectedActivity.IN_VEHICLE && endTimerIsRunning) {
                Timber.i("Activity Recognition thinks we're still IN_VEHICLE. Trust Activity Recognition.")
                cancelTripEndTimer()
            }
        } else {
            if (activity.type == DetectedActivity.IN_VEHICLE) {
                Timber.i("Activity Recognition thinks we're still IN_VEHICLE and start trip timer is running. Cancel safety loop.")
                cancelAvoidLocationUpdatesLoopTimer()
            }
        }
        startActivityRecognitionPauseTimer()

        handleDetectedActivity(
            ActivityRecognitionResult(
                activity,
                System.currentTimeMillis(),
                System.currentTimeMillis()
            )
        )
    }

    /**
     * Always disables first so registration starts from a clean state. Does nothing else in
     * beacon-only mode, and on Android Q and later needs the ACTIVITY_RECOGNITION permission.
     */
    private fun setupActivityRecognitionClient() {
        disableActivityRecognitionClient()

        if (scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACTIVITY_RECOGNITION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                activityRecognitionManager.enableActivityRecognition(this)
            } else {
                Timber.e("setupActivityRecognitionClient() - No permissions! Activity Recognition API will not work")
            }
        } else {
            activityRecognitionManager.enableActivityRecognition(this)
        }
    }

    /**
     * On Android Q and later, disabling is also skipped without the permission.
     */
    private fun disableActivityRecognitionClient() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACTIVITY_RECOGNITION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                activityRecognitionManager.disableActivityRecognition()
            } else {
                Timber.e("setupActivityRecognitionClient() - No permissions! Activity Recognition API will not work")
            }
        } else {
            activityRecognitionManager.disableActivityRecognition()
        }
    }

    /**
     * The most probable activity always replaces currentActivity, even when it is then ignored.
     * This way the ignore window's finish and myCarDetected see the latest value.
     */
    private fun handleDetectedActivity(detectedActivity: ActivityRecognitionResult) {
        if (!needActivityRecognition()) return

        val probableActivity = detectedActivity.mostProbableActivity

        val activityString = probableActivity.type.toActivityString()
        Timber.i("(handleDetectedActivity) DetectedActivity name: $activityString, confidence:${probableActivity.confidence}")

        // An IN_VEHICLE result opens or restarts the 60 s ignore window, outside a trip, before
        // the ignore check runs. So a vehicle result always goes on to validation.
        currentActivity = probableActivity


        // Always start ignore mode when IN_VEHICLE is detected
        if (probableActivity.type == DetectedActivity.IN_VEHICLE) {
            startIgnoringDetectedActivities()
        }

        // Other activities will be ignored for 60 seconds after an IN_VEHICLE is detected
        // After 60 seconds it will validate the activity and act accordingly
        if (ignoreDetectedActivitiesTimerIsRunning &&
            currentActivity.type != DetectedActivity.IN_VEHICLE
        ) {
            Timber.i("Ignoring detected activity: %s", activityString)
            return
        }

        validateActivityAndTripStatus()
    }

    /**
     * Low-power updates every 2.5 s, and only after 20 m of movement, used between trips. Nothing
     * starts while a trip is in progress. The same permission rule applies as for high-accuracy
     * updates.
     */
    private fun startIdleLocationUpdates() {
        if (scpSmartDriveManager.tripInProgress) {
            Timber.i("startIdleLocationUpdates canceled, we're still in trip...")
            return
        }

        PermissionUtil.logLocationPermissions(context)

        var permission: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            } else {
                Manifest.permission.ACCESS_FINE_LOCATION
            }

        if (ContextCompat.checkSelfPermission(
                this, permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            Timber.i("Starting idle Location updates...")

            val locationRequest: LocationRequest =
                LocationRequest.Builder(LocationRequest.PRIORITY_LOW_POWER, 2500L)
                    .setWaitForAccurateLocation(false)
                    .setMinUpdateDistanceMeters(20f)
                    .build()

            val requestLocation =
                fusedLocationProviderClient.requestLocationUpdates(
                    locationRequest,
                    idleLocationCallback,
                    Looper.myLooper()
                )
            requestLocation.addOnSuccessListener {
                Timber.i("Idle Location updates started")
            }
            requestLocation.addOnFailureListener { e ->
                Timber.e("Failed to start idle Location updates: $e")
            }

        } else {
            Timber.i("Cannot start idle Location updates - location permission denied...")
        }
    }

    /**
     * Removal is asynchronous. Results are only logged.
     */
    private fun stopIdleLocationUpdates() {
        Timber.i("Stopping idle Location updates...")

        val requestLocation =
            fusedLocationProviderClient.removeLocationUpdates(idleLocationCallback)
        requestLocation.addOnSuccessListener {
            Timber.i("Idle Location updates stopped")
        }
        requestLocation.addOnFailureListener { e ->
            Timber.e("Failed to stop idle Location updates: $e")
        }
    }

    /**
     * Beacon-only builds decide from beacon trip status. Other builds decide from activity
     * recognition.
     */
    private fun validateActivityAndTripStatus() {
        if (scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange) {
            validateActivityAndTripStatusBeaconBuilds(scpSmartDriveManager)
        } else {
            validateActivityAndTripStatusSmartBuilds(scpSmartDriveManager)
        }
    }

    /**
     * Moving means the beacon status is START or ACTIVE. During a trip, a stopped beacon with
     * gpsSpeed below 10 arms the end timer. When moving or fast, a running timer is cancelled and
     * high-accuracy updates start, provided the beacon is in range. With no movement and no trip,
     * updates stop only on an IDLE status.
     */
    private fun validateActivityAndTripStatusBeaconBuilds(smartDriveManager: SCPSmartDriveManager) {
        val isBeaconMoving =
            (currentTripStatus == TripStatus.START || currentTripStatus == TripStatus.ACTIVE)

        // For beacon, only the trip status is used
        Timber.i("Activity Update beacon is moving: $isBeaconMoving " +
                 " Beacon still in range: " + beaconInRange)

        // The else-if also runs when the end timer is already running or no trip exists.
        if (isBeaconMoving || smartDriveManager.tripInProgress) {
            if (!endTimerIsRunning && smartDriveManager.tripInProgress) {
                if (smartDriveManager.gpsSpeed < 10f && !isBeaconMoving) {
                    Timber.i("Trip end timer started from TripStatus update")
                    startTripEndTimer()
                }
            } else if (smartDriveManager.gpsSpeed >= 10f || isBeaconMoving) {
                if (endTimerIsRunning) {
                    Timber.i("Trip end timer canceled from TripStatus update")
                    cancelTripEndTimer()
                }

                // Only if GPS speed or the beacon confirm we're moving, start location updates
                if (!smartDriveManager.tripInProgress) {
                    // Always true here, because this method is called only in beacon-only mode. A
                    // beacon out of range blocks the start.
                    if (smartDriveManager.tripRecordingOnlyWhenBeaconInRange) {
                        if (!beaconInRange) return
                    }

                    if (!locationUpdatesStarted) {
                        startLocationUpdates()
                        firstLocation = null
                        Timber.i("[BB] firstLocation set to null 1")
                        Timber.i(
                            "[BB] Start Location updates - activity confidence lvl:%s",
                            currentActivity.confidence
                        )
                    }
                }
            }
        } else {
            // Updates that are running while the end timer is idle stop only after the beacon
            // reported IDLE. The idle stream is not restarted, since recognition is not used in
            // this mode.
            if (!endTimerIsRunning && locationUpdatesStarted) {
                if (currentTripStatus == TripStatus.IDLE) {
                    stopLocationUpdates()
                }
            }
        }
    }

    /**
     * During a trip, a non-vehicle activity with gpsSpeed below 10 arms the end timer. In a
     * vehicle, a running timer is cancelled and, with no trip, high-accuracy updates start to look
     * for a trip start. Otherwise, updates that run outside an end countdown fall back to idle
     * updates.
     */
    private fun validateActivityAndTripStatusSmartBuilds(smartDriveManager: SCPSmartDriveManager) {
        val isInVehicle = currentActivity.type == DetectedActivity.IN_VEHICLE
        Timber.i("validateActivityAndTripStatusSmartBuilds - isInVehicle: " + isInVehicle)
        Timber.i("validateActivityAndTripStatusSmartBuilds - actual activity recognition state: ${activityRecognitionManager.retrieveLastDetectedActivity()}, last update: ${activityRecognitionManager.retrieveLastActivityRecognitionUpdateTime()}")

        if (isInVehicle || smartDriveManager.tripInProgress) {

            if (!endTimerIsRunning && smartDriveManager.tripInProgress) {
                if (smartDriveManager.gpsSpeed < 10f && !isInVehicle) {
                    Timber.i("Trip end timer started from Activity")
                    startTripEndTimer()
                }
            } else {
                if (endTimerIsRunning && isInVehicle) {
                    Timber.i("Trip end timer canceled from Activity")
                    cancelTripEndTimer()
                }

                // Only start location updates when we're in a vehicle and no trip is running
                if (!smartDriveManager.tripInProgress && isInVehicle) {
                    if (!locationUpdatesStarted) {
                        startLocationUpdates()
                        firstLocation = null
                        Timber.i("[SB] firstLocation set to null 1")
                        Timber.i(
                            "[SB] Start Location updates - activity confidence lvl:%s",
                            currentActivity.confidence
                        )
                    }
                }
            }
        } else {
            // Stopping high-accuracy updates is safe here because the trip either does not exist
            // or the end timer is not running.
            if (!endTimerIsRunning && locationUpdatesStarted) {
                stopLocationUpdates()
                if (needActivityRecognition()) {
                    startIdleLocationUpdates()
                }
            }
        }
    }

    /**
     * Only outside a trip, a running window is cancelled and started again, giving another full 60
     * s from this detection.
     */
    private fun startIgnoringDetectedActivities() {
        Timber.i("Trying to start ignoring for detected activities. Timer running: %s", ignoreDetectedActivitiesTimerIsRunning)
        if (!scpSmartDriveManager.tripInProgress) {
            if (ignoreDetectedActivitiesTimerIsRunning) {
                Timber.i("Restarting to ignore detected activities for 60 seconds")
                ignoreDetectedActivitiesTimer.cancel()
            } else {
                Timber.i("Start to ignore detected activities for 60 seconds")
            }
            onIgnoreDetectedActivitiesStart()
        }
    }

    /**
     * The flag is set first, so a detection handled before the first tick is already ignored.
     */
    private fun onIgnoreDetectedActivitiesStart() {
        ignoreDetectedActivitiesTimerIsRunning = true
        ignoreDetectedActivitiesTimer.start()
    }

    /**
     * When the window ends, the last recorded activity is validated, so a non-vehicle result seen
     * during the window is acted on now.
     */
    private fun onIgnoreDetectedActivitiesStop() {
        Timber.i("Stopping to ignore detected activities - force stop everything!")
        ignoreDetectedActivitiesTimerIsRunning = false
        validateActivityAndTripStatus()
    }


    /**
     * Resets every countdown and guard tied to starting or ending. It is called at trip start and
     * end, so it also marks an active trip as a beacon trip when the beacon is in range at 10 or
     * more gpsSpeed, forgets the serial number without a beacon, and empties the start buffer.
     */
    private fun cancelTimers() {
        endTripTimer.cancel()

        if (scpSmartDriveManager.activeTripInProgress() && !scpSmartDriveManager.trip.isIBeaconDetected) {
            // Only mark trip as beacon trip during an active trip
            if (beaconInRange && scpSmartDriveManager.gpsSpeed >= 10f ) {
                scpSmartDriveManager.trip.isIBeaconDetected = true
            }
        }

        endTimerIsRunning = false

        Timber.i("Disabling ignore detected activities timer")
        ignoreDetectedActivitiesTimer.cancel()
        ignoreDetectedActivitiesTimerIsRunning = false
        stopPositionAfterIncidentTimer()

        cancelAvoidLocationUpdatesLoopTimer()
        cancelActivityRecognitionPauseTimer()

        beaconForTripDetected = false

        // The serial number is kept only while the beacon is in range, so a later trip without a
        // beacon falls back to the last selected vehicle.
        if (!beaconInRange) unitSerialNumber = null

        tripStartLocationBuffer.clear()

        removeDialogNotification()

        Timber.i("Timers canceled")
    }

    /**
     * Start recording the trip
     */
    private fun onStartTripBasedOnLocationChanges() {
        // startTrip runs first and builds the trip with the previous beacon flag and serial
        // number. Both are updated only after the trip exists.
        startTrip(TripMode.Active)

        beaconForTripDetected = beaconInRange

        if (!beaconForTripDetected) unitSerialNumber = null

        tripStartLocationBuffer.clear()
    }

    // region Lifecycle
    /**
     * Registers receivers for various types of broadcasts
     */
    private fun registerBroadcastReceivers() {
        // All receivers use the local broadcast manager, so only broadcasts sent inside this app
        // reach them. configureService calls this once per service instance.
        with(LocalBroadcastManager.getInstance(context)) {
            registerReceiver(startTripReceiver, IntentFilter("com.Scope.android.ACTION_START_TRIP"))
            registerReceiver(endTripReceiver, IntentFilter("com.Scope.android.ACTION_END_TRIP"))
            registerReceiver(checkStatusReceiver, IntentFilter("com.veldevan.android.ACTION_CHECK_SERVICE_STATUS"))
            registerReceiver(tripsSentReceiver, IntentFilter("com.veldevan.android.ACTION_NO_TRIPS"))
            registerReceiver(killServiceReceiver, IntentFilter("com.veldevan.android.ACTION_KILL_SERVICE"))
            // The skip-MOT receiver is registered here as well as in startTrip. It unregisters
            // itself after one broadcast, and unregisterReceiver removes every filter registered
            // for it.
            registerReceiver(skipMOTTripReceiver, IntentFilter("com.veldevan.android.ACTION_SKIP_MOT_TRIP"))
            registerReceiver(sendPositionsAfterIncidentReceiver,
                IntentFilter("com.veldevan.android.ACTION_SEND_POSITIONS_AFTER_INCIDENT"))
        }
    }

    /** Unregisters receivers for various types of messages */
    private fun unregisterBroadcastReceivers() {
        // Unregisters each receiver registered above, then switches recognition off.
        with(LocalBroadcastManager.getInstance(context)) {
            unregisterReceiver(startTripReceiver)
            unregisterReceiver(endTripReceiver)
            unregisterReceiver(checkStatusReceiver)
            unregisterReceiver(tripsSentReceiver)
            unregisterReceiver(killServiceReceiver)
            unregisterReceiver(skipMOTTripReceiver)
            unregisterReceiver(sendPositionsAfterIncidentReceiver)
        }

        disableActivityRecognitionClient()
    }

    private fun setIBeaconInRange(inRange: Boolean) {
        beaconInRange = inRange
    }

    // endregion

    private fun myCarDetected(unitSerialNumber: String?) {
        // An empty or null serial from the beacon is replaced by the last selected vehicle's
        // serial. An active moving trip, with no end countdown, is marked as a beacon trip. If the
        // ignore window runs with IN_VEHICLE, a vehicle detection is replayed, which restarts the
        // window and re-validates.
        Timber.i("MyCar beacon detected %s", unitSerialNumber)
        setIBeaconInRange(true)
        this.unitSerialNumber = unitSerialNumber
        if (unitSerialNumber.isNullOrEmpty()) {
            this.unitSerialNumber = scpSmartDriveManager.lastSelectedUnitSerialNumber
            Timber.i(
                "Assuming that unit serial number is last selected vehicle's serial number: %s",
                this.unitSerialNumber
            )
        }

        // Mark the beacon as detected only while no trip end is pending and the car is moving
        if (scpSmartDriveManager.activeTripInProgress() && !scpSmartDriveManager.trip.isIBeaconDetected
            && !endTimerIsRunning
        ) {
            if (scpSmartDriveManager.gpsSpeed >= 10) {
                scpSmartDriveManager.trip.isIBeaconDetected = true
            }
        }

        if (ignoreDetectedActivitiesTimerIsRunning && currentActivity.type == DetectedActivity.IN_VEHICLE) {
            Timber.i("Just found myCar beacon and ignore act. detection still running - lets mock in vehicle")
            handleDetectedActivity(
                ActivityRecognitionResult(
                    DetectedActivity(DetectedActivity.IN_VEHICLE, 100),
                    System.currentTimeMillis(),
                    System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Losing the beacon is treated like an IDLE status, so the beacon validation can arm the end
     * timer or stop updates.
     */
    private fun myCarNotDetected() {
        Timber.i("MyCar beacon lost")
        setIBeaconInRange(false)
        currentTripStatus = TripStatus.IDLE
        validateActivityAndTripStatus()
    }

    /**
     * Any status update means a beacon is present, so the current trip is flagged as a beacon trip
     * started from the beacon. Every known status then runs the same validation. The branches
     * differ only in their log lines.
     */
    private fun onTripStateChanged(tripStatus: TripStatus) {

        if (scpSmartDriveManager.trip != null) {
            scpSmartDriveManager.trip.isIBeaconDetected = true
            scpSmartDriveManager.trip.isTripStartedFromSBeacon = true
        }
        currentTripStatus = tripStatus
        setIBeaconInRange(true)
        when (tripStatus) {
            TripStatus.START -> {
                if (!scpSmartDriveManager.tripInProgress) {
                    Timber.i("Starting trip from SBeacon trip status update")
                }
                validateActivityAndTripStatus()
            }
            TripStatus.END -> {
                if (scpSmartDriveManager.tripInProgress) {
                    Timber.i("Ending trip from SBeacon trip status update")
                }
                validateActivityAndTripStatus()
            }
            TripStatus.IDLE -> {
                validateActivityAndTripStatus()
            }
            TripStatus.ACTIVE -> {
                validateActivityAndTripStatus()
            }
            else -> { }
        }
    }

    /**
     * Only detections that have a location and happen during a trip are stored. Others are
     * ignored.
     */
    override fun onDistractedDriverStartEventDetected(event: DistractedDriverEvent) {
        Timber.i(
            "onDistractedDriverStartEventDetected! eventId: ${event.id}, show notification: $distractedDrivingNotificationShown, speed: ${event.location?.speed}, location: ${event.location?.latitude}, ${event.location?.longitude}"
        )

        // Save only if we have a location.
        if (event.location != null) {
            if (scpSmartDriveManager.tripInProgress) {
                saveDistractionEvent(event, EventType.DistractedDrivingStart)
            }
        }
    }

    /**
     * A cancelled detection is removed by its id. A buffered copy is also taken out of
     * unapprovedEvents and deleted both with no trip and with the current trip, since it may have
     * been saved before being attached.
     */
    override fun onDistractedDriverEventCanceled(event: DistractedDriverEvent) {
        if (endTimerIsRunning) {
            // Edge case 1: If event is in unapprovedEvents buffer, we need to delete it from buffer and DB (key: eventId)
            val eventToDelete = unapprovedEvents.find { it.distractionEventId == event.id }
            if (eventToDelete != null) {
                unapprovedEvents.remove(eventToDelete)
                Timber.d("Distraction: Deleting event from unapproved event buffer eventId:${event.id}")
                smartDriveDBHelper.deleteDistractionEventWithId(event.id, null)
                smartDriveDBHelper.deleteDistractionEventWithId(event.id, scpSmartDriveManager.trip)
            }
            // Edge case 2: If event is not in buffer, we need to safely delete it from DB (key: eventId)
            else {
                Timber.d("Distraction: Deleting event from DB eventId:${event.id}")
                smartDriveDBHelper.deleteDistractionEventWithId(event.id, scpSmartDriveManager.trip)
            }
        } else {
            // End timer not running: delete the event by Id from DB
            Timber.d("Distraction: Deleting event from DB eventId:${event.id}")
            smartDriveDBHelper.deleteDistractionEventWithId(event.id, scpSmartDriveManager.trip)
        }
    }

    // endregion

    override fun onDistractedDriverEndEventDetected(event: DistractedDriverEvent) {
        // Stores the end event under the same rules as the start event, and shows the
        // distracted-driving notification once per trip when it is enabled.
        Timber.i("onDistractedDriverEndEventDetected! eventId: ${event.id}, show notification: $distractedDrivingNotificationShown, speed: ${event.location?.speed}, location: ${event.location?.latitude}, ${event.location?.longitude}")
        if (event.location != null) {
            if (scpSmartDriveManager.tripInProgress) {
                saveDistractionEvent(event,EventType.DistractedDrivingEnd)
                if(configurationManager.showDistractedDriverNotification && !distractedDrivingNotificationShown) {
                    showDistractedDriverNotification()
                }
            }
        }
    }

    /**
     * Shows the distracted driving notification and marks it as shown.
     *
     */
    private fun showDistractedDriverNotification(){
        // The flag is set first, so later end events in the same trip do not notify again before
        // endTrip resets it.
        distractedDrivingNotificationShown = true
        val title: String = getString(R.string.distracted_driver_notification_title)
        val message: String = getString(R.string.distracted_driver_notification_msg)
        val backIntent = Intent(this, RecordTripService::class.java)
        notificationUtil.sendLocalNotification(backIntent,NotificationUtil.LOCAL_DISTRACTED_DRIVING_NOTIFICATION_ID,NotificationUtil.LOCAL_DISTRACTED_DRIVING_NOTIFICATION_TYPE,title, message,false,false)
    }

    /**
     * Recognition and idle updates are used only when trip recording is not limited to beacon
     * range.
     */
    private fun needActivityRecognition(): Boolean{
        return !scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
    }

    /**
     * Handler of the 'AccidentDetector' notifications
     *
     * @param incident incident record
     */
    private fun onPotentialAccidentDetected(incident: IncidentRecord) {
        // Monitoring starts with the current location, which may be null, and only during a trip.
        Timber.i("onPotentialAccidentDetected incident id: ${incident.id} time: ${DateTime(incident.actualIncidentTimestamp)}")
        if (scpSmartDriveManager.tripInProgress) {
            adManager.startMonitoring(location, incident)
        }
        else {
            Timber.e("Failed to handle incident: trip in not in progress.")
        }
    }

    /**
     * Callback invoked by AccidentDetectionManager to collect the
     * data required to form an accident detection event.
     *
     */
    override fun onCollectAccidentData(): AccidentDetection? {
        // Reports the frozen end position while the end timer runs, and the latest fix otherwise.
        // It returns null when neither is known.
        val tripStatus = currentTripStatus
        val textLoc = if (endTimerIsRunning) finalLocation else location
        return if (textLoc == null) null else AccidentDetection(tripStatus, textLoc)
    }

    /**
     * Callback invoked by AccidentDetectionManager which is
     * responsible for validating the incident as an 'accident'.
     */
    override fun onAccidentValidationFailed() {
        // Clears the detection buffer before broadcasting, so the next incident starts with empty
        // data.
        Timber.i("onAccidentValidationFailed()")
        adManager.clearDetectionBuffer()
        LocalBroadcastManager.getInstance(context)
                             .sendBroadcast(Intent("com.Scope.android.ACTION_TRIP_ACCIDENT_FAILED"))
    }

    /**
     * Callback invoked by AccidentDetectionManager which is
     * responsible for validating the incident as an 'accident'.
     *
     * @param location for the accident
     * @param incident data for the accident
     */
    override fun onAccidentValidationSuccessful(location: Location, incident: IncidentRecord) {
        // Opens the post-incident position window unless it is already open, then broadcasts the
        // location and the incident serialised to JSON with Gson.
        Timber.i("onAccidentValidationSuccessful(): location = $location, incident = $incident")

        if (!positionAfterIncidentTimerIsRunning) {
            startPositionAfterIncidentTimer()
        } else {
            Timber.w("Positions After Incident timer is already running.")
        }

        val intent = Intent("com.Scope.android.ACTION_TRIP_ACCIDENT_SUCCESSFUL")
            .putExtra("com.Scope.android.EXTRA_TRIP_ACCIDENT_LOCATION", location)
            .putExtra("com.Scope.android.EXTRA_TRIP_ACCIDENT_INCIDENT", Gson().toJson(incident))
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Starts the timer for sending positions after incident detected.
     */
    private fun startPositionAfterIncidentTimer() {
        // Cancelling before starting makes the window count its full configured duration from now.
        positionAfterIncidentTimerIsRunning = true
        positionAfterIncidentTimer.cancel()
        positionAfterIncidentTimer.start()
    }

    /**
     * Stops the timer for sending positions after incident detected.
     */
    private fun stopPositionAfterIncidentTimer() {
        // Cancels only a window that is open. Called from cancelTimers at trip start and end.
        if (positionAfterIncidentTimerIsRunning) {
            positionAfterIncidentTimerIsRunning = false
            positionAfterIncidentTimer.cancel()
        }
    }

    /**
     * Sends a position if the Positions After Incident timer is running.
     */
    private fun sendRegularPositionIfNeeded(event: Event) {
        // Sends at most one position per configured interval while the window is open. For
        // example, with a 30000 ms interval and the last send 20000 ms ago, this position is
        // skipped, while at 31000 ms it is sent and the time recorded.
        if (positionAfterIncidentTimerIsRunning) {
            val now = System.currentTimeMillis()
            val deltaTime = now - configurationManager.positionAfterIncidentLastTimeSent
            if (deltaTime > configurationManager.positionAfterIncidentInterval) {
                val serialNumber = scpSmartDriveManager.lastSelectedUnitSerialNumber
                TransmissionManager.retrieveInstance(context)
                    .sendPositionEvent(serialNumber, event)
                configurationManager.positionAfterIncidentLastTimeSent = now
            }
        }
    }

    /**
     * Counts down the configured auto-stop time and logs the remaining seconds and speed every
     * second. Cancelling it on movement is how a trip continues.
     */
    private inner class EndTripTimer internal constructor(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            Timber.i("timer seconds:${millisUntilFinished/1000}   speed:${scpSmartDriveManager.gpsSpeed}")
        }

        override fun onFinish() {
            Timber.i("Timer Finished")
            // The activity placeholder and the cleared flag are set before endTrip, so nothing
            // inside it sees a running timer.
            currentActivity = DetectedActivity(100, 100)
            endTimerIsRunning = false
            endTrip()
        }
    }

    /**
     * Turns the current trip Passive, so the next endTrip deletes it instead of finalizing it, and
     * records its id in MOTManager's checked trips. It then restores the trip-ended notification
     * and stops listening.
     */
    private inner class SkipMOTTripReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            Timber.i("SkipMOTTripReceiver.onReceive")
            val motManager = MOTManager.getInstance(context)
            if(!endTimerIsRunning){
                finalLocation = location
            }
            if (scpSmartDriveManager.trip != null) {
                Timber.i("Mark trip as passive")
                //mark this trip as passive and remember it as checked
                scpSmartDriveManager.trip?.mode = TripMode.Passive
                // Adds to the collection held by MOTManager, so the id stays marked after this
                // receiver returns.
                val checkedTrips = motManager.checkedTrips
                checkedTrips.add(scpSmartDriveManager.trip.id)
            }
            showNotification(resources.getString(R.string.trip_ended))
            LocalBroadcastManager.getInstance(context).unregisterReceiver(skipMOTTripReceiver)
        }
    }

    /**
     * Opens the post-incident window on request, but only during a trip and only when it is not
     * already open.
     */
    private inner class SendPositionsAfterIncidentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (scpSmartDriveManager.tripInProgress) {
                if (!positionAfterIncidentTimerIsRunning) {
                    startPositionAfterIncidentTimer()
                } else {
                    Timber.w("Positions After Incident timer is already running.")
                }
            } else {
                Timber.e("Failed to start Positions After Incident timer: tripInProgress = false")
            }
        }
    }
}

/**
 * Action names for the skip-MOT and trip-started local broadcasts used in startTrip and
 * resumeTrip.
 */
private const val ACTION_SKIP_MOT_TRIP = "com.veldevan.android.ACTION_SKIP_MOT_TRIP"
private const val ACTION_TRIP_STARTED = "com.Scope.android.ACTION_TRIP_STARTED"
