package com.veldevan.mhub.app

import android.location.Location
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityRecognitionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.models.LocationWithSystemTimestamp
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.models.AccelerationHistoryEvent
import com.veldevan.mhub.utils.BackgroundHelper
import timber.log.Timber

class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener, BackgroundHelper.Listener,
    CommunicationEventsContract {
    companion object {
        private val GPS_RECORDING_START_THRESHOLD = 25 * 1000 * 3.6f
        private val NO_ACTIVITY_THRESHOLD_SPEED = 15 * 1000 * 3.6f
        private val AVG_SPEED_THRESHOLD = 25f
        private val END_TRIP_AVG_SPEED_THRESHOLD = 10f
        private val ACCURACY_THRESHOLD = 10f
        private val ACCIDENT_DETECTION_THRESHOLD_SPEED = 10f
    }

    private val localBroadCastManager: LocalBroadcastManager by appInstance()
    private val sharedPreferences: SharedPreferencesStore by appInstance()
    private lateinit var cloudEnvironment: SCPCloudEnvironment
    private lateinit var activityRecognitionManager: ActivityRecognitionManager
    private val distractionDetectionManager: DistractionDetectionManager by appInstance()
    private val scoringManager: SMHScoringManager by appInstance()
    private val backgroundHelper: BackgroundHelper by appInstance()
    private val accidentDetectionManager: AccidentDetectionManager by appInstance()
    private val webApi: WebSocketManager by appInstance()
    private val logger: EventsLogger by appInstance()
    private val ondemandPositioning: ODPManager by appInstance()
    private val db: SCPSmartDriveDatabase by appInstance()
    private val networkManager: NetworkManager by appInstance()
    private val fcmManager: FCMManager by appInstance()
    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private val activityTransitionsManager: ActivityTransitionsManager by appInstance()

    private var avoidLocationUpdatesLoopTimerStarted = false
    private val activityRecognitionPauseTimer = object: CountDownTimer(
        1000 * 60 * 5, 1000 * 60 * 5
    ) {
        override fun onTick(timerTick: Long) {
            //not used
        }

        override fun onFinish() {
            activityRecognitionPauseTimerStarted = false
            scpSmartDriveManager.tryToSubmitCurrentTripNow()
            Timber.i("Activity Recognition Pause Timer ended. Stopping Activity Recognition!")
            stopActivityRecognition()
        }
    }

    private val avoidLocationUpdatesLoopTimer = object: CountDownTimer(
        scoringManager.getGpsRecordingLoopTimerMilisInterval(), scoringManager.getGpsRecordingLoopTimerMilisInterval()
    ) {
        override fun onTick(timerTick: Long) {
            //not used
        }

        override fun onFinish() {
            avoidLocationUpdatesLoopTimerStarted = false
            if (!scpSmartDriveManager.tripInProgress && !scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange) {
                Timber.i("avoidLocationUpdatesLoopTimer() finished. Starting Normal Tracking!")
                startNormalTracking()
                startAvoidLocationUpdatesLoopTimer()
            }
        }
    }

    private var activityRecognitionPauseTimerStarted = false
    private var endTimerIsRunning = false

    private var starting = false
    var currentActivity: DetectedActivity =
        DetectedActivity(100, 100)

    private var tripStartLocationBuffer = mutableListOf<Location>()
    private var tripEndLocationBuffer = mutableListOf<Location>()

    private var locationBuffer = mutableListOf<LocationWithSystemTimestamp>()

    private var avoidBadAccuracyLocationUpdatesLoopTimerStarted = false
    private val avoidBadAccuracyLocationUpdatesLoopTimer = object: CountDownTimer(
        1000 * 60 * 10, 1000 * 60 * 10
    ) {
        override fun onTick(timerTick: Long) {
            //not used
        }

        override fun onFinish() {
            avoidBadAccuracyLocationUpdatesLoopTimerStarted = false
            if (!scpSmartDriveManager.tripInProgress && !scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange) {
                Timber.i("avoidBadAccuracyLocationUpdatesLoopTimer() finished. Starting Normal Tracking!")
                startNormalTracking()
                startAvoidLocationUpdatesLoopTimer()
            } else if (networkManager.primaryState == NetworkManager.NetworkState.DISCONNECTED) {
                Timber.i("avoidBadAccuracyLocationUpdatesLoopTimer() finished. " +
                        "Network state is disconnected. Starting Normal Tracking!")
                startNormalTracking()
                startAvoidLocationUpdatesLoopTimer()
            } else {
                Timber.i("avoidBadAccuracyLocationUpdatesLoopTimer() finished. " +
                        "Trip in progress and networkState is ${networkManager.primaryState}, not switching to normal tracking, just start timer again.")
                startAvoidBadAccuracyLocationUpdatesLoopTimer()
            }
        }
    }
    private var currentTimeMillisAtStartOfLoop = 0L
    private var elapsedRealTimeNanosAtStartOfLoop = 0L
    private var eventAccelerationData = ArrayList<AccelerationHistoryEvent>()
    private var eventBreakingData = ArrayList<AccelerationHistoryEvent>()
    private var eventCorneringData = ArrayList<AccelerationHistoryEvent>()
    private var accelerationDataClean = false
    private var location : Location? = null
    private var oldLocation : Location? = null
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

    private fun cancelActivityRecognitionPauseTimer() {
        if (activityRecognitionPauseTimerStarted) {
            Timber.i("Cancel Activity Recognition Pause Timer")
            activityRecognitionPauseTimer.cancel()
            activityRecognitionPauseTimerStarted = false
        }
    }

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

    private fun addLocationToTripEndBuffer(newLocation: Location) {
        tripEndLocationBuffer.add(newLocation)
        if (tripEndLocationBuffer.size > 5) {
            tripEndLocationBuffer.removeAt(0)
        }
    }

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

    override fun onTransitionsDetected(activityActivityTransitionEvents: List<ActivityTransitionEvent>) {
        Timber.i("onTransitionsDetected(${activityActivityTransitionEvents.map { it.activityType.toString() + " "  + it.transitionType}.joinToString(separator = ","){it}})")
        val secondaryNetworkThatIsAvailable = networkManager.availableNetworks > 1
        if (secondaryNetworkThatIsAvailable) {
            Timber.w("Secondary network available. Will try to setCurrentPreferredNetwork!")
            this.setCurrentPreferredNetwork()
        }
    }
    private fun gpsModeLocationUpdate(newLocation: Location) {
            locationBuffer.add(
                LocationWithSystemTimestamp(
                    newLocation,
                    System.currentTimeMillis(),
                    SystemClock.elapsedRealtime()
                )
            )
        if (locationBuffer.size > 5) {
            locationBuffer.removeAt(0)
        }
        analyzeSpeed()
    }

    private fun saveDraftAcceleration() {
        if (isDraftValid(EventType.DriverBehaviourAcceleration)) {
            if (scpSmartDriveManager.trip.tripEnd == null) {
                saveGPSEvent(EventType.DriverBehaviourAcceleration)
            }
            eventAccelerationData.clear()
        }
    }

    private fun saveDraftBreaking() {
        if (isDraftValid(EventType.DriverBehaviourExcessiveBraking)) {
            if (scpSmartDriveManager.trip.tripEnd == null) {
                saveGPSEvent(EventType.DriverBehaviourExcessiveBraking)
            }
            eventBreakingData.clear()
        }
    }

    private fun saveDraftCornering() {
        if (isDraftValid(EventType.DriverBehaviourCornering)) {
            if (scpSmartDriveManager.trip.tripEnd == null) {
                saveGPSEvent(EventType.DriverBehaviourCornering)
            }
            eventCorneringData.clear()
        }
    }

    private fun isDraftValid(type: EventType): Boolean
    {
        var data : MutableListIterator<AccelerationHistoryEvent>
        var mySensibility : Float

        when (type)
        {
            EventType.DriverBehaviourCornering -> {
                data = eventCorneringData.listIterator()
                mySensibility = configurationManager.corneringThreshold - 0.05f
            }
            EventType.DriverBehaviourAcceleration -> {
                data = eventAccelerationData.listIterator()
                mySensibility = configurationManager.accelerationThreshold - 0.1f
            }
            EventType.DriverBehaviourExcessiveBraking -> {
                data = eventBreakingData.listIterator()
                mySensibility = configurationManager.brakingThreshold - 0.05f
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

    private fun calculateSpeed(firstLocation: Location, secondLocation: Location) : Float{
        return firstLocation.distanceTo(secondLocation) / (Math.abs(secondLocation.time - firstLocation.time).toFloat() / 1000)
    }

}
