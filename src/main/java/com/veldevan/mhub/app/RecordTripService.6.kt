package com.veldevan.mhub.app

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.MOTManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import org.joda.time.DateTime
import timber.log.Timber
import java.io.Serializable

// This part of RecordTripService covers the handling of unfinished trips,
// approval of pending events, broadcasting the trip state, the trip end timer
// and starting the sensors.
// Members used here but declared elsewhere in the class:
//   private fun resumeTrip(uTrip: Trip)
//   private inner class EndTripTimer : CountDownTimer
class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract {

    //region Class members
    //context
    private lateinit var context: Context

    //End Trip timer
    private lateinit var endTripTimer: EndTripTimer
    private var endTimerIsRunning = false

    //sdk managers
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var sSCPSensorManager: SCPSensorManager
    private lateinit var ddManager: DistractionDetectionManager

    //Database
    private lateinit var smartDriveDBHelper: SDDatabaseHelper

    //Internal
    private var location: Location? = null
    private val unapprovedEvents = ArrayList<Event>()
    private var finalLocation: Location? = null
    private var time: Int = 0

    //endregion
    //region Private methods
    private fun checkForUnfinishedTrips() {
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

            for (trip in uTrips) {
                if (trip.mode == TripMode.Passive) {
                    smartDriveDBHelper.deleteTrip(trip)
                    continue
                }

                if (scpSmartDriveManager.trip == null) {
                    smartDriveDBHelper.deleteAllPendingEventsForTrip(trip)
                    val now = DateTime()
                    if (now.millis - trip.startTime.millis < (60 * 1000 * 2).toLong()) {
                        resumeTrip(trip)
                        continue
                    }

                    val lastE = smartDriveDBHelper.getTripsLastPosition(trip)
                    if (lastE != null) {
                        if (now.millis - lastE.timestamp.millis <  120 * 1000L) {
                            resumeTrip(trip)
                            continue
                        }

                        if (trip.distance >= configurationManager.distanceThreshold / 1000f) {
                            Timber.i("Finalizing unfinished trip")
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
                        } else {
                            Timber.i("Deleting unfinished trip. It was shorter than 100m")
                            smartDriveDBHelper.deleteTrip(trip)
                        }
                    } else {
                        Timber.i("Deleting unfinished trip. Trip didn't have any events")
                        smartDriveDBHelper.deleteTrip(trip)
                    }
                } else if (trip !== scpSmartDriveManager.trip) {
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
                    val lpLocation = Location(" ")
                    lpLocation.latitude = event.latitude
                    lpLocation.longitude = event.longitude
                    val motManager = MOTManager.getInstance(context)
                    if (scpSmartDriveManager.MOTEnabled ||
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
            }
        }
        if (unapprovedEvents.size > 0) {
            val distance = scpSmartDriveManager.trip.distance
            smartDriveDBHelper.updateTrip(scpSmartDriveManager.trip)
        }

        unapprovedEvents.clear()
    }

    private fun removeAllUnapprovedEvents() {
        if (unapprovedEvents.isEmpty()) {
            return
        }
        for (event in unapprovedEvents) {
            smartDriveDBHelper.deleteEvent(event)
        }
        unapprovedEvents.clear()
    }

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
            i.putExtra("com.veldevan.android.START_TIME_KEY", scpSmartDriveManager.trip.startTime as Serializable)
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(i)
    }

    private fun startTripEndTimer() {
        endTimerIsRunning = true
        endTripTimer.start()
        finalLocation = location
    }

    private fun cancelTripEndTimer() {
        approveAllUnapprovedEvents()
        endTimerIsRunning = false
        endTripTimer.cancel()
    }

    private fun startSensors() {
        sSCPSensorManager.start()
        if (configurationManager.distractionDetectionPref) {
            ddManager.startMonitoring()
        }
    }

    //endregion Private methods
}
