package com.veldevan.mhub.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.CountDownTimer
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.TripStatus
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityRecognitionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.utils.PermissionUtil
import com.veldevan.mhub.app.utils.toActivityString
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import timber.log.Timber

open class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener, ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener, CommunicationEventsContract {


    private lateinit var activityRecognitionManager: ActivityRecognitionManager
    private lateinit var context: Context
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var notificationUtil: NotificationUtil
    private lateinit var endTripTimer: EndTripTimer
    private var firstLocation: Location? = null
    private var currentActivity = DetectedActivity(100, 100)
    private var endTimerIsRunning = false
    private var locationUpdatesStarted: Boolean = false
    private var currentTripStatus: TripStatus = TripStatus.UNKNOWN
    private var beaconForTripDetected: Boolean = false
    private var beaconInRange: Boolean = false
    private var unitSerialNumber: String? = null
    private var ignoreDetectedActivitiesTimerIsRunning: Boolean = false
    private var tripStartLocationBuffer: ArrayList<Location> = arrayListOf()

    private val ignoreDetectedActivitiesTimer = object :
        CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            onIgnoreDetectedActivitiesStop()
        }
    }

    private fun removeDialogNotification() {
        notificationUtil.clearNotifications(302)
    }

    private fun calculateAverage(list: ArrayList<Float>): Float {
        if (list.isNullOrEmpty()) return 0f

        var sum = 0f
        for (value in list) {
            sum += value
        }
        return sum / list.size
    }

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

    private fun handleDetectedActivity(detectedActivity: ActivityRecognitionResult) {
        if (!needActivityRecognition()) return

        val probableActivity = detectedActivity.mostProbableActivity

        val activityString = probableActivity.type.toActivityString()
        Timber.i("(handleDetectedActivity) DetectedActivity name: $activityString, confidence:${probableActivity.confidence}")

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

    private fun validateActivityAndTripStatus() {
        if (scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange) {
            validateActivityAndTripStatusBeaconBuilds(scpSmartDriveManager)
        } else {
            validateActivityAndTripStatusSmartBuilds(scpSmartDriveManager)
        }
    }

    private fun validateActivityAndTripStatusBeaconBuilds(smartDriveManager: SCPSmartDriveManager) {
        val isBeaconMoving =
            (currentTripStatus == TripStatus.START || currentTripStatus == TripStatus.ACTIVE)

        // For beacon, only the trip status is used
        Timber.i("Activity Update beacon is moving: $isBeaconMoving " +
                 " Beacon still in range: " + beaconInRange)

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
            if (!endTimerIsRunning && locationUpdatesStarted) {
                if (currentTripStatus == TripStatus.IDLE) {
                    stopLocationUpdates()
                }
            }
        }
    }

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
            if (!endTimerIsRunning && locationUpdatesStarted) {
                stopLocationUpdates()
                if (needActivityRecognition()) {
                    startIdleLocationUpdates()
                }
            }
        }
    }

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

    private fun onIgnoreDetectedActivitiesStart() {
        ignoreDetectedActivitiesTimerIsRunning = true
        ignoreDetectedActivitiesTimer.start()
    }

    private fun onIgnoreDetectedActivitiesStop() {
        Timber.i("Stopping to ignore detected activities - force stop everything!")
        ignoreDetectedActivitiesTimerIsRunning = false
        validateActivityAndTripStatus()
    }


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

        if (!beaconInRange) unitSerialNumber = null

        tripStartLocationBuffer.clear()

        removeDialogNotification()

        Timber.i("Timers canceled")
    }

    /**
     * Start recording the trip
     */
    private fun onStartTripBasedOnLocationChanges() {
        startTrip(TripMode.Active)

        beaconForTripDetected = beaconInRange

        if (!beaconForTripDetected) unitSerialNumber = null

        tripStartLocationBuffer.clear()
    }
}
