package com.veldevan.mhub.app

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Handler
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.DetectedActivity
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.models.LocationWithSystemTimestamp
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.Trip
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import java.util.ArrayList
import timber.log.Timber

class RecordTripService :
    LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract {

    private lateinit var context: Context

    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var smartDriveDBHelper: SDDatabaseHelper
    private lateinit var ddManager: DistractionDetectionManager

    private lateinit var scpSmartDriveManager: SCPSmartDriveManager

    private val handler = Handler()
    private var unitSerialNumber: String? = null
    private var unapprovedEvents = ArrayList<Event>()
    private var locationBuffer = ArrayList<LocationWithSystemTimestamp>()
    private var tripEndLocationBuffer = ArrayList<Location>()

    private var beaconForTripDetected: Boolean = false

    private var beaconInRange: Boolean = false

    private lateinit var skipMOTTripReceiver: SkipMOTTripReceiver

    private var currentActivity = DetectedActivity(100, 100)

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

            startSensors()

            currentActivity = DetectedActivity(DetectedActivity.IN_VEHICLE, 100)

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

            smartDriveDBHelper.createTrip(trip)

            Timber.i("Active Trip started. Beacon in range - $beaconForTripDetected")

            cancelTimers()

            val lbm = LocalBroadcastManager.getInstance(context)
            val tripStartedIntent = Intent(ACTION_TRIP_STARTED)
            lbm.sendBroadcast(tripStartedIntent)

            if (scpSmartDriveManager.skipTripMOTsEnabled()) {
                lbm.registerReceiver(skipMOTTripReceiver, IntentFilter(ACTION_SKIP_MOT_TRIP))
            }

            if (!configurationManager.showNotificationForValidTripOnly) {
                showNotification(context.getString(R.string.trip_in_progress))
            }

            handler.postDelayed(recordTripTask, 1000)
        } else {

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

}

private const val ACTION_SKIP_MOT_TRIP = "com.veldevan.android.ACTION_SKIP_MOT_TRIP"
private const val ACTION_TRIP_STARTED = "com.Scope.android.ACTION_TRIP_STARTED"
