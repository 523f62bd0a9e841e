package com.veldevan.mhub.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.common.notification.ForegroundNotification
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.MOTManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.connection.RealTimeTransmissionManager
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.AccelerationHistoryEvent
import com.veldevan.mhub.models.DistractedDriverEvent
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import timber.log.Timber
import kotlin.math.abs

class RecordTripService : LifecycleService(), DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener, BackgroundHelper.Listener,
    CommunicationEventsContract {

    /**
     * Time difference from now beyond which an event's time is logged as strange.
     */
    private val minAllowedEventTimeDiff: Long = 24 * 60 * 60 * 1000

    private var time = 0;

    /**
     * Whether the end-of-trip timer is running.
     */
    private var endTimerIsRunning = false

    private lateinit var smartDriveDBHelper: SDDatabaseHelper

    /**
     * The location of the device.
     */
    private var location: Location? = null
    private var savedLocation: Location? = null
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager
    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var notificationUtil: NotificationUtil
    private lateinit var context: Context
    private var movementDirection = -1.0

    private fun saveEvent(l: Location, type: EventType): Event {
        if (abs(l.time - System.currentTimeMillis()) > minAllowedEventTimeDiff) {
            Timber.e("Strange time for event $type: ${l.time}")
        }

        val event = Event()
        event.status = EventStatus.NEW
        event.latitude = l.latitude
        event.longitude = l.longitude
        event.timestamp = DateTime(l.time)
        event.speed = TripRecordingUtil.convertToKmPerHour(l.speed)
        event.startTime = DateTime(l.time)
        event.odometer = getOdometer(event.distance)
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
        if ((scpSmartDriveManager.MOTEnabled || motManager.shouldDoSkipMOTCheck(scpSmartDriveManager.trip)) && scpSmartDriveManager.trip.mode == TripMode.Active && !endTimerIsRunning && type == EventType.RegularPosition) { //For MOT
            motManager.analyzeLocation(l, scpSmartDriveManager.trip)
        }

        event.type = type
        event.trip = (scpSmartDriveManager.trip)
        event.distance = (scpSmartDriveManager.trip.distance)
        Timber.i("saveEvent type: %s distance:%s", type.eventName, event.distance)

        checkIsEventValid(event, false)

        smartDriveDBHelper.saveEvent(event)
        savedLocation = l

        if (configurationManager.realTimeEventSending && scpSmartDriveManager.trip.mode == TripMode.Active) {
            RealTimeTransmissionManager.retrieveInstance(context)
                .onPriorityEventTriggered(scpSmartDriveManager.trip, event)
        }

        return event
    }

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
        event.speed = TripRecordingUtil.convertToKmPerHour(location.speed)
        event.startTime = DateTime(location.time)
        event.odometer = getOdometer(event.distance)
        event.startLatitude = location.latitude
        event.startLongitude = location.longitude
        event.startSpeed = TripRecordingUtil.convertToKmPerHour(location.speed)
        event.type = eventType
        event.distractionEventId = distractedDriverEvent.id
        event.distractionType = distractedDriverEvent.mProfilerDistractionType
        event.eventDuration = distractedDriverEvent.duration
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
        savedLocation = this.location
    }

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
        val first = eventLog[0]
        val last = eventLog[eventLog.size - 1]
        event.latitude = first.location.latitude
        event.longitude = first.location.longitude
        event.timestamp = first.timestamp
        event.speed = TripRecordingUtil.convertToKmPerHour(first.location.speed)
        event.distance = scpSmartDriveManager.trip.distance
        event.odometer = (getOdometer(event.distance))
        if (movementDirection != -1.0) {
            event.direction = movementDirection
        }
        val gforces = ArrayList<Float>()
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
        event.startSpeed = TripRecordingUtil.convertToKmPerHour(first.location.speed)
        event.endTime = (DateTime.now(DateTimeZone.UTC))
        event.endLatitude = last.location.latitude
        event.endLongitude = last.location.longitude
        event.endSpeed = TripRecordingUtil.convertToKmPerHour(last.location.speed)
        event.eventDuration = (((event.endTime.millis - event.startTime.millis) / 1000))
        event.trip = scpSmartDriveManager.trip
        event.type = eventType

        //broadcast event
        val intent = Intent("com.veldevan.android.RECEIVER_INTENT_KEY")
        intent.putExtra("com.veldevan.android.EXCEPTION_KEY", event)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        checkIsEventValid(event, true)
        smartDriveDBHelper.saveEvent(event)
    }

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
     * Local variable to hold a list of unapproved Events.
     */
    private val unapprovedEvents = ArrayList<Event>()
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
        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val odometerValue = sharedPreferences.getFloat(ODOMETERVALUE, 0.toFloat())
        sharedPreferences.edit().putFloat(ODOMETERVALUE, odometerValue + distance).apply()
    }

    private val eventAccelerationData = ArrayList<AccelerationHistoryEvent>()
    private val eventBreakingData = ArrayList<AccelerationHistoryEvent>()
    private val eventCorneringData = ArrayList<AccelerationHistoryEvent>()
    private fun showNotification(text: String) {
        Timber.i("showNotification: %s", text)
        val callTripBroadcastIntent = Intent(
            "com.veldevan.android.ACTION_CALL_CURRENT_TRIP_ACTIVITY")
        callTripBroadcastIntent.putExtra("com.veldevan.android.APP_ID_KEY", scpSmartDriveManager.appPrefix)
        callTripBroadcastIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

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
        startForeground(301, ForegroundNotification.notification)
    }

    companion object {
        const val ODOMETERVALUE = "OdometerValue"
    }
}
