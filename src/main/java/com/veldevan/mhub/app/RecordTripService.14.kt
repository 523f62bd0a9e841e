package com.veldevan.mhub.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.CountDownTimer
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.DetectedActivity
import com.google.gson.Gson
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.EventType
import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.models.TripStatus
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.mhub.R
import com.veldevan.mhub.app.managers.AccidentDetection
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.MOTManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.connection.TransmissionManager
import com.veldevan.mhub.models.DistractedDriverEvent
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import org.joda.time.DateTime
import timber.log.Timber

class RecordTripService: LifecycleService(), DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract {

    companion object {
        var accelerationBraking = MutableLiveData<Float>()
        var accelerationAcc = MutableLiveData<Float>()
        var accelerationCornering = MutableLiveData<Float>()

        var eventLogging = MutableLiveData<String>()
    }

    private var distractedDrivingNotificationShown = false
    private lateinit var context: Context
    private lateinit var scpSmartDriveManager: SCPSmartDriveManager

    private lateinit var configurationManager: SmartDriveConfigurationManager
    private lateinit var notificationUtil: NotificationUtil
    private var endTimerIsRunning = false
    private var currentActivity = DetectedActivity(100, 100)
    private var location: Location? = null
    private var finalLocation: Location? = null
    private var currentTripStatus: TripStatus = TripStatus.UNKNOWN
    private lateinit var adManager: AccidentDetectionManager
    private lateinit var skipMOTTripReceiver: SkipMOTTripReceiver

    private lateinit var positionAfterIncidentTimer: CountDownTimer
    private var positionAfterIncidentTimerIsRunning = false

    override fun onDistractedDriverEndEventDetected(event: DistractedDriverEvent) {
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
        distractedDrivingNotificationShown = true
        val title: String = getString(R.string.distracted_driver_notification_title)
        val message: String = getString(R.string.distracted_driver_notification_msg)
        val backIntent = Intent(this, RecordTripService::class.java)
        notificationUtil.sendLocalNotification(backIntent,101,"LOCAL_DISTRACTED_DRIVING_NOTIFICATION_TYPE",title, message,false,false)
    }

    private fun needActivityRecognition(): Boolean{
        return !scpSmartDriveManager.tripRecordingOnlyWhenBeaconInRange
    }

    /**
     * Handler of the 'AccidentDetector' notifications
     *
     * @param incident incident record
     */
    private fun onPotentialAccidentDetected(incident: IncidentRecord) {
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
        val tripStatus = currentTripStatus
        val textLoc = finalLocation
        return if (textLoc == null) null else AccidentDetection(tripStatus, textLoc)
    }

    /**
     * Callback invoked by AccidentDetectionManager which is
     * responsible for validating the incident as an 'accident'.
     */
    override fun onAccidentValidationFailed() {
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
        positionAfterIncidentTimerIsRunning = true
        positionAfterIncidentTimer.cancel()
        positionAfterIncidentTimer.start()
    }

    /**
     * Stops the timer for sending positions after incident detected.
     */
    private fun stopPositionAfterIncidentTimer() {
        if (positionAfterIncidentTimerIsRunning) {
            positionAfterIncidentTimerIsRunning = false
            positionAfterIncidentTimer.cancel()
        }
    }

    /**
     * Sends a position if the Positions After Incident timer is running.
     */
    private fun sendRegularPositionIfNeeded(event: Event) {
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

    private inner class EndTripTimer internal constructor(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            Timber.i("timer seconds:${millisUntilFinished/1000}   speed:${scpSmartDriveManager.GPSSpeed}")
        }

        override fun onFinish() {
            Timber.i("Timer Finished")
            currentActivity = DetectedActivity(100, 100)
            endTimerIsRunning = false
            endTrip()
        }
    }

    private inner class StartTripReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            startTrip(TripMode.Active)
        }
    }


    private inner class EndTripReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if(!endTimerIsRunning){
                finalLocation = location
            }
            val tempLocation = finalLocation
            endTrip()
            //start passive trip -> if in vehicle and moving over 10km/h
            if (currentActivity.type == DetectedActivity.IN_VEHICLE && tempLocation != null && TripRecordingUtil.convertToKmPerHour(tempLocation.speed) > 10){
                startTrip(TripMode.Passive)
            }
        }
    }


    private inner class CheckStatusReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val isInternalCall =
                intent.getBooleanExtra("com.veldevan.android.IS_INTERNAL_STATUS_CHECK",
                                      true)
            if (isInternalCall) {
                checkForUnfinishedTrips()
            } else {
                updateUI()
            }
        }
    }

    private inner class TripsSentReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            showNotification(context.getString(R.string.trip_ended))
        }
    }

    private inner class KillServiceReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            stopSelf()
        }
    }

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
                val checkedTrips = motManager.checkedTrips
                checkedTrips.add(scpSmartDriveManager.trip.id)
            }
            showNotification(resources.getString(R.string.trip_ended))
            LocalBroadcastManager.getInstance(context).unregisterReceiver(skipMOTTripReceiver)
        }
    }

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
