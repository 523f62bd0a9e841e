package com.veldevan.mhub.app

import android.content.Context
import android.location.Location
import androidx.lifecycle.LifecycleService
import com.google.android.gms.location.DetectedActivity
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.common.models.TripStatus
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityRecognitionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.MOTManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.utils.isAirplaneModeOn
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import com.veldevan.mhub.utils.GPSDriftDetectionUtil
import com.veldevan.mhub.utils.SmartDriveUtils
import org.joda.time.DateTime
import timber.log.Timber

class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract {

    private lateinit var context: Context

    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var activityRecognitionManager: ActivityRecognitionManager

    private var endTimerIsRunning = false
    private var firstLocation: Location? = null
    private var location: Location? = null
    private var time = 0
    private var tripStartLocationBuffer = ArrayList<Location>()
    private var movementDirection = -1.0
    private var currentActivity = DetectedActivity(100, 100)
    private var allowRegularPositionUpdate = true
    private var currentTripStatus = TripStatus.UNKNOWN

    private fun onLocationChanged(newLocation: Location) {
        val previousLocation = location
        val airplaneModeOn = isAirplaneModeOn(context)
        if (airplaneModeOn) {
            Timber.i("New location received, AIRPLANE MODE ON - this is bad!")
        }
        // Do not use location if accuracy is not available or above threshold
        if (!newLocation.hasAccuracy() || newLocation.accuracy > configurationManager.regularLocationAccuracyThresholdPref) {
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
        scpSmartDriveManager.liveGPSSpeed.postValue(if (isSpeedAvailable) TripRecordingUtil.convertToKmPerHour(newLocation.speed) else 0.0F)
        scpSmartDriveManager.liveLocation.postValue(newLocation)

        if (newLocation.speed > 0) {
            allowRegularPositionUpdate = true
        }

        if (scpSmartDriveManager.useCalculatedSpeedInTripRecording() && !isSpeedAvailable && previousLocation != null) {
            Timber.i("No gps speed. Calculate speed manually")
            previousLocation?.let { newLocation.speed = calculateSpeed(previousLocation, newLocation) }
        } else if (!isSpeedAvailable) {
            Timber.i("No gps speed.")
        }

        // trip end calculation
        if (scpSmartDriveManager.tripInProgress) {
            cancelActivityRecognitionPauseTimer()

            cancelAvoidLocationUpdatesLoopTimer()
            cancelAvoidBadAccuracyLocationUpdatesLoopTimer()
            addLocationToTripEndBuffer(newLocation)
            if (isSpeedAvailable && newLocation.accuracy <= 12.0f) {
                gpsModeLocationUpdate(newLocation)
            } else {
                saveDraftAcceleration()
                saveDraftBreaking()
                saveDraftCornering()
            }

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
                Timber.i("Trip end timer started from GPS. GPS speed: %s", scpSmartDriveManager.gpsSpeed)
                startTripEndTimer()
            }

            // trip start calculation
            if (location == null) {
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

            if (!TripRecordingUtil.isLocationPossible(newLocation, location)) {
                Timber.i("New location is not possible. Skipping!")
                return
            }

            if (location != null) {
                if (TripRecordingUtil.convertToKmPerHour(newLocation.speed) > 1.0F && !endTimerIsRunning) {
                    val distance = newLocation.distanceTo(location!!) / 1000
                    if (configurationManager.showNotificationForValidTripOnly) {
                        val distanceMeters = configurationManager.distanceThreshold / 1000.0f
                        if (scpSmartDriveManager.trip.distance < distanceMeters &&
                                scpSmartDriveManager.trip.distance + distance >= distanceMeters) {
                            showNotification(context.getString(R.string.trip_in_progress))
                        }
                    }
                    scpSmartDriveManager.trip.distance += distance
                }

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
            location = newLocation
            return
        }

        // no trip in progress: collect locations to decide whether a trip starts
        if (tripStartLocationBuffer.isNotEmpty()) {
            val lastBufferedLocation = tripStartLocationBuffer.last()
            val timeGapSeconds = (newLocation.time - lastBufferedLocation.time) / 1000
            if (timeGapSeconds >= 30) {
                Timber.i("Reset trip start location buffer because time gap between two location updates is too long: %s", timeGapSeconds)
                firstLocation = null
                tripStartLocationBuffer = ArrayList()
                startAvoidLocationUpdatesLoopTimer()
            }
        }
        if (firstLocation == null) {
            firstLocation = newLocation
            Timber.i("Trip start location set to lat: " + newLocation.latitude + " lng: " + newLocation.longitude)
        }
        tripStartLocationBuffer.add(newLocation)
        printLocationDataInCSVFormat(newLocation)
        Timber.i("trip start location buffer size: %s", tripStartLocationBuffer.size)
        if (tripStartLocationBuffer.size > 5) {
            tripStartLocationBuffer.removeAt(0)
        }
        if (tripStartLocationBuffer.size >= 5) {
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
            if (!isAverageSpeedHighEnough) {
                Timber.i("Start trip buffer is full, but we received low speed update - starting avoid location updates loop solution")
                startAvoidLocationUpdatesLoopTimer()
            }
            if (isAverageSpeedHighEnough && isBufferReliable) {
                firstLocation = tripStartLocationBuffer.first()
                Timber.i("Re-setting trip start location to lat: " + firstLocation!!.latitude + " lng: " + firstLocation!!.longitude)
                cancelAvoidLocationUpdatesLoopTimer()
                onStartTripBasedOnLocationChanges()
                Timber.i("Trip start timer started " + this)
                return
            }
            if (tripStartLocationBuffer.size > 5) {
                startAvoidLocationUpdatesLoopTimer()
                return
            }
        }
    }
}
