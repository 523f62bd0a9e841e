package com.veldevan.mhub.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.common.models.TripStatus
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.DistractedDriverEvent
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import timber.log.Timber

class RecordTripService : LifecycleService(), DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener, ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract {

    // region Properties
    private lateinit var context: Context

    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var smartDriveDBHelper: SDDatabaseHelper

    /**Unit serial number of selected vehicle. */
    private var unitSerialNumber: String? = null

    /**Buffer of unapproved events. */
    private var unapprovedEvents = ArrayList<Event>()

    /**Currently detected activity. */
    private var currentActivity: DetectedActivity = DetectedActivity(
        100,
        100
    )

    /**Current trip status. */
    private var currentTripStatus: TripStatus = TripStatus.UNKNOWN

    /** Whether the beacon is in range */
    private var beaconInRange: Boolean = false

    private var distractedDrivingNotificationShown: Boolean = false

    // endregion

    // region Receivers

    /** Receiver responsible for starting the trip. */
    private lateinit var startTripReceiver: StartTripReceiver

    private inner class StartTripReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            startTrip(TripMode.Active) // always Active
        }
    }

    /** Receiver responsible for ending the trip. */
    private lateinit var endTripReceiver: EndTripReceiver

    private inner class EndTripReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // While the end timer is running, the previously saved final location is kept
            if (!endTimerIsRunning) {
                finalLocation = location
            }
            val storedLocation = finalLocation
            endTrip()

            if (currentActivity.type == DetectedActivity.IN_VEHICLE) {
                if (storedLocation != null && TripRecordingUtil.convertToKmPerHour(storedLocation.speed) > 10) {
                    startTrip(TripMode.Passive)
                }
            }
        }
    }

    /** Receiver responsible for responsible listening for commands from the UI. */
    private lateinit var checkStatusReceiver: CheckStatusReceiver

    private inner class CheckStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isInternalReq =
                intent.getBooleanExtra("com.veldevan.android.IS_INTERNAL_STATUS_CHECK", true)
            if (isInternalReq) {
                checkForUnfinishedTrips()
            } else {
                updateUI()
            }
        }
    }

    /** Receiver responsible for responsible listening for trips sent to server. */
    private lateinit var tripsSentReceiver: TripsSentReceiver

    private inner class TripsSentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showNotification(context.getString(R.string.trip_ended))
        }
    }

    /** Receiver responsible for killing the service */
    private lateinit var killServiceReceiver: KillServiceReceiver

    private inner class KillServiceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopSelf()
        }
    }

    /** Receiver responsible for skipping the MOT trip */
    private lateinit var skipMOTTripReceiver: SkipMOTTripReceiver

    /** Receiver responsible for sending positions after an incident */
    private lateinit var sendPositionsAfterIncidentReceiver: SendPositionsAfterIncidentReceiver

    // endregion

    // region Timers / Jobs

    /** Whether the timer for ignoring detected activities is running */
    private var ignoreDetectedActivitiesTimerIsRunning: Boolean = false


    /** Whether the trip end timer is running */
    private var endTimerIsRunning: Boolean = false

    // region Lifecycle
    /**
     * Registers receivers for various types of broadcasts
     */
    private fun registerBroadcastReceivers() {
        with(LocalBroadcastManager.getInstance(context)) {
            registerReceiver(startTripReceiver, IntentFilter("com.Scope.android.ACTION_START_TRIP"))
            registerReceiver(endTripReceiver, IntentFilter("com.Scope.android.ACTION_END_TRIP"))
            registerReceiver(checkStatusReceiver, IntentFilter("com.veldevan.android.ACTION_CHECK_SERVICE_STATUS"))
            registerReceiver(tripsSentReceiver, IntentFilter("com.veldevan.android.ACTION_NO_TRIPS"))
            registerReceiver(killServiceReceiver, IntentFilter("com.veldevan.android.ACTION_KILL_SERVICE"))
            registerReceiver(skipMOTTripReceiver, IntentFilter("com.veldevan.android.ACTION_SKIP_MOT_TRIP"))
            registerReceiver(sendPositionsAfterIncidentReceiver,
                IntentFilter("com.veldevan.android.ACTION_SEND_POSITIONS_AFTER_INCIDENT"))
        }
    }

    /** Unregisters receivers for various types of messages */
    private fun unregisterBroadcastReceivers() {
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

    private fun myCarNotDetected() {
        Timber.i("MyCar beacon lost")
        setIBeaconInRange(false)
        currentTripStatus = TripStatus.IDLE
        validateActivityAndTripStatus()
    }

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
}
