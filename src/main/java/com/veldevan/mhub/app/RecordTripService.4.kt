package com.veldevan.mhub.app

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.maps.model.LatLng
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.models.LocationWithSystemTimestamp
import com.veldevan.mhub.connection.RealTimeTransmissionManager
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.AccelerationHistoryEvent
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import com.veldevan.mhub.utils.GPSDriftDetectionUtil
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener, BackgroundHelper.Listener, CommunicationEventsContract {

    // #################################### Properties ################################################### //

    // Core objects
    private lateinit var context: Context

    // Smart drive Database Helper
    private lateinit var smartDriveDBHelper: SDDatabaseHelper

    // Configuration Manager
    private lateinit var configurationManager: SmartDriveConfigurationManager

    // General / Shared properties
    private var location: Location? = null
    private var finalLocation: Location? = null

    private var distractedDrivingNotificationShown = false

    private var locationBuffer = ArrayList<LocationWithSystemTimestamp>()
    private var tripEndLocationBuffer = ArrayList<Location>()

    // DAs
    private var eventAccelerationData = ArrayList<AccelerationHistoryEvent>()
    private var eventBreakingData = ArrayList<AccelerationHistoryEvent>()
    private var eventCorneringData = ArrayList<AccelerationHistoryEvent>()

    // Main connection class
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager

    private var currentActivity: DetectedActivity? = DetectedActivity(100, 100)

    // Unit serial number being detected via iBeacon
    private var unitSerialNumber: String? = null


    // #################################### Methods ################################################### //

    // ####################################################################################### //
    // #######################################  SmartDrive ################################# //
    // ##################################################################################### //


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

        scpSmartDriveManager.tripStatus = false


        currentActivity = DetectedActivity(100, 100)

        distractedDrivingNotificationShown = false

        locationBuffer.clear()
        tripEndLocationBuffer.clear()
        eventCorneringData.clear()
        eventAccelerationData.clear()
        eventBreakingData.clear()

        disableActivityRecognitionClient()

        // Stop timers
        cancelTimers()

        // remove unapproved / unacceptable events at the end of the trip
        removeAllUnapprovedEvents()

        Timber.i("EndTrip(). smartDriveManager.trip: " + scpSmartDriveManager.trip)
        Timber.i("EndTrip(). smartDriveManager.trip.mode: " + scpSmartDriveManager.trip.mode)

        when (scpSmartDriveManager.trip?.mode) {
            TripMode.Active -> {
                val finalLoc: Location? = when {
                    finalLocation != null -> finalLocation
                    else -> location
                }

                val tripLocationList = scpSmartDriveManager.trip.events.map {
                    LatLng(it.latitude, it.longitude)
                }

                val regularPositionEewentCount = scpSmartDriveManager.trip.events.count {
                    it.type == EventType.RegularPosition
                }

                val distance = scpSmartDriveManager.trip.distance
                val minDistInKm = configurationManager.distanceThreshold / 1000f
                val isWithinDistanceThreshold = distance <= minDistInKm
                val hasNoGpsLocation = finalLoc == null
                val hasFewerNedgativePositionEvents = regularPositionEewentCount <= 3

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
                        val isMOTClassifiedAsMOT = report.postTripReportAnalysis(scpSmartDriveManager.skipTripMOTs)

                        if (isMOTClassifiedAsMOT) {
                            Timber.i("Deleting trip - MOT detected at trip post processing")
                            smartDriveDBHelper.deleteTrip(scpSmartDriveManager.trip)
                            showNotification(context.getString(R.string.trip_ended))
                        } else {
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
                                EventGeocodingTask().execute(scpSmartDriveManager.trip.tripEnd, true, context)
                                // Updates the odometer
                                updateOdometer(scpSmartDriveManager.trip.distance)

                                Timber.i("Trip marked as recorded with beacon serial number: %s", scpSmartDriveManager.trip.unitSerialNumber)
                                smartDriveDBHelper.updateTrip(scpSmartDriveManager.trip)

                                // ############################ //
                                // save car location
                                val sp = PreferenceManager.getDefaultSharedPreferences(context)
                                sp.edit()
                                    .putFloat("CarLatitudePref", finalLoc.latitude.toFloat())
                                    .putFloat("CarLongitudePref", finalLoc.longitude.toFloat())
                                    .apply()

                                Timber.d("lat: " + sp.getFloat("CarLatitudePref", 0f) + " long: " + sp.getFloat("CarLongitudePref", 0f))
                                // ############################ //

                                showNotification(context.getString(R.string.trip_recorded))

                                // After 15 mins, if no new trip is in progress, show the trip ended notification
                                Timer().schedule(object : TimerTask() {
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
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                updateUI()
            }
            else -> {
                Timber.i("Deleting passive trip")
                smartDriveDBHelper.deleteTrip(scpSmartDriveManager.trip)
            }
        }

        // Stop Location Updates
        stopLocationUpdates()

        when {
            needActivityRecognition() -> {
                startIdleLocationUpdates()
            }
        }

        stopSensors()
        location = null

        scpSmartDriveManager.trip = null
        Timber.i("Trip ending!")
        scpSmartDriveManager.notifyTripEnding()
    }
}
