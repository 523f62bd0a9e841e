package com.veldevan.mhub.connection

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location

import androidx.preference.PreferenceManager

import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.models.EventType
import com.veldevan.common.models.IncidentRecord
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.models.Trip

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.joda.time.DateTime

import timber.log.Timber

class TransmissionManager
/**
 * This manager class controls sending events to either Fleet Managers Portal using
 * [TransmissionPortalClient] or sending events to mProfiler using [TransmissionMProfilerClient].
 *
 *
 * Only one [TransmissionManager] should be created. Use
 * singleton from [.retrieveInstance].
 *
 *
 */
@SuppressLint("StaticFieldLeak") private constructor(
    private val context: Context
) {
    private val dbHelper: SDDatabaseHelper =
        OpenHelperManager.getHelper(context.applicationContext, SDDatabaseHelper::class.java)

    private var eventsEndpoint: EventsEndpoint = EventsEndpoint.PORTAL

    private val portalClient: TransmissionPortalClient =
        TransmissionPortalClient.retrieveInstance(context.applicationContext)
    private val mprofilerClient: TransmissionMProfilerClient =
        TransmissionMProfilerClient.retrieveInstance(context.applicationContext)

    private val coroutineSupervisor: CompletableJob = SupervisorJob()
    // The SupervisorJob stops one failed launch from cancelling other work started on this scope.
    // IO suits the blocking database and network calls made inside it.
    private var coroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)

    private val messagesUtil: TransmissionMessagesUtil

    private var listeners: ArrayList<TransmissionManagerListener> = ArrayList()

    init {
        messagesUtil =
            TransmissionMessagesUtil(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))

        // The endpoint is read only here, at construction. A change to the real-time sending
        // preference takes effect only after clear() and a new retrieveInstance().
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).also { prefs ->
            val isRealTimeSending =
                prefs.getBoolean("com.veldevan.mhub.PREF_REAL_TIME_TRIP_DATA_SENDING_ENABLED", false)

            // If the preference is missing it defaults to false, so the portal is used.
            val endpoint = when (isRealTimeSending) {
                true -> EventsEndpoint.MPROFILER
                false -> EventsEndpoint.PORTAL
            }
            this.eventsEndpoint = endpoint

            Timber.e("TransmissionManager configuration - $endpoint")
        }

        //Set any events with SENDING status to FAILED_TO_SEND
        dbHelper.updateEventStatus(EventStatus.SENDING, EventStatus.FAILED_TO_SEND)
        //Set any PENDING events to FAILED_TO_SEND
        dbHelper.updateEventStatus(EventStatus.PENDING, EventStatus.FAILED_TO_SEND)
        //Delete trips that have no events
        dbHelper.deleteTripsWithNoEvents()
    }

    /**
     * Clears both clients, cancels running coroutines and nullifies static instance of this class.
     */
    fun clear() {
        Timber.e("TransmissionManager clear()")
        portalClient.clear()
        mprofilerClient.clear()

        // Once cancelled, later launches on this scope never start. Callers must get a new
        // instance through retrieveInstance(), which the nulling below allows.
        coroutineScope.cancel()

        //Static instance null
        instance = null
    }

    /**
     * Method to transfer one trip when NOT using the real-time sending. With real-time sending,
     * left-over unsent events are sent to mProfiler and cleaned up instead.
     */
    fun transferSingleTrip(trip: Trip, resendFailedTrips: Boolean = false) {
        Timber.i("transferTrip: ${trip.id} portalId: ${trip.portalId}")
        when (eventsEndpoint) {
            EventsEndpoint.PORTAL -> {
                // The PENDING status is set only in memory. It reaches the database in
                // onTransmissionEnds. If the process restarts first, init turns any stored PENDING
                // into FAILED_TO_SEND.
                trip.status = EventStatus.PENDING
                // Each call assigns the client's handler again, so a handler set by an earlier
                // call is replaced.
                portalClient.handler = object : TransmissionClientListener() {
                    override fun onTransmissionStart() {
                        super.onTransmissionStart()
                        Timber.i("onTransmissionStart: ${trip.id} portalId: ${trip.portalId}")

                        for (listener in listeners) {
                            listener.onTripTransmissionStarted(trip)
                        }
                    }

                    override fun onTransmissionEnds(error: ServiceError?) {
                        super.onTransmissionEnds(error)
                        val errorMsg: String = if (error != null) context.getString(
                            ServiceError.getErrorMessage(error)
                        ) else "null"

                        Timber.i(
                            "onTransmissionEnds: ${trip.id} portalId: ${trip.portalId} error: $errorMsg"
                        )

                        if (error != null) {
                            trip.status = EventStatus.FAILED_TO_SEND
                        } else {
                            trip.status = EventStatus.DELIVERED
                        }

                        dbHelper.updateTrip(trip)

                        for (listener in listeners) {
                            listener.onTripTransmissionFinished(trip, error)
                        }

                        // The failed-trip resend chains only after a success and only when the
                        // caller asks for it. transferTrips calls back here with the default
                        // false, so the chain is at most one level deep.
                        if (error == null && resendFailedTrips) {
                            val unsentTrips = dbHelper.getAllFailedTrips()
                            unsentTrips?.let {
                                Timber.i("after trip: ${trip.portalId} unsentTrips: ${it.size}")
                                transferTrips(it)
                            }
                        }
                    }
                }
                portalClient.transferSingleTrip(trip)
            }
            EventsEndpoint.MPROFILER -> {
                Timber.e("We're using real-time trip sending (trip events should be sent already). Cleaning up any left-overs.")
                coroutineScope.launch {
                    val mprofilerDbHelper = mprofilerClient.smartDriveDatabaseHelper
                    val allTripsWithUnsentEvents =
                        mprofilerDbHelper.allFinishedAndUnsentTrips
                    for (aTrip in allTripsWithUnsentEvents) {
                        val allUnsentEvents =
                            mprofilerDbHelper.getAllUnsentEventsForTrip(aTrip)
                        if (allUnsentEvents.isNotEmpty()) {
                            // async followed at once by await sends each trip's events in turn,
                            // and the cleanup below waits for that send.
                            val sendToMProfilerResult = async {
                                mprofilerClient.sendEventsToMProfiler(allUnsentEvents)
                            }
                            sendToMProfilerResult.await()
                        }
                        // Cleanup runs for every trip, including trips with no unsent events left.
                        mprofilerDbHelper.deleteDeliveredEvents()
                        mprofilerDbHelper.deleteTripsWithNoEvents()
                    }
                }
            }
        }
    }

    /**
     * Method to transfer list of trips when NOT using the real-time sending.
     */
    fun transferTrips(trips: List<Trip>) {
        for (trip in trips) {
            // A trip still SENDING is resent only when it looks stuck. A recent SENDING trip is
            // skipped so the same trip is not sent twice at once.
            if (trip.status == EventStatus.SENDING) {
                // Example: at 12:00 the limit is 11:55. A trip last updated at 11:54 is resent,
                // and one updated at 11:56 is left alone.
                val timeLimit = DateTime.now().minusMinutes(5).millis
                if (trip.lastStatusUpdate.isBefore(timeLimit)) {
                    Timber.i("Trip with id - ${trip.id} was last updated more than 5 mins ago, but status is still SENDING. We assume trip is stuck and we resend it again!")
                    transferSingleTrip(trip)
                }
            } else if (trip.status != EventStatus.DELIVERED) {
                // Any status other than SENDING or DELIVERED, such as FAILED_TO_SEND, is sent
                // again.
                transferSingleTrip(trip)
            }
        }
    }

    /**
     * Method to send geofence entry event. When real-time sending is OFF it is sent to Fleet Manager's portal,
     * otherwise it is sent as messages to mProfiler.
     */
    fun sendDidEnterEvent(
        unitId: String?,
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double
    ) {
        Timber.i("Send geofencing event: %s", EventType.GeofenceEntry.eventName)
        when (eventsEndpoint) {
            // unitId must not be null on either branch. A null value throws NullPointerException
            // before anything is sent.
            EventsEndpoint.PORTAL -> {
                portalClient.sendGeofencingEvent(
                    unitId!!,
                    EventType.GeofenceEntry,
                    startLat, startLng,
                    endLat, endLng
                )
            }
            EventsEndpoint.MPROFILER -> {
                val sendToMProfilerMessages = messagesUtil.getGeofencingMessages(
                    unitId!!,
                    EventType.GeofenceEntry,
                    startLat,
                    startLng,
                    endLat,
                    endLng
                )
                mprofilerClient.sendMProfilerMessages(sendToMProfilerMessages)
            }
        }
    }

    /**
     * Method to send geofence exit event. When real-time sending is OFF it is sent to Fleet Manager's portal,
     * otherwise it is sent as messages to mProfiler.
     */
    fun sendDidExitEvent(
        unitId: String?,
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double
    ) {
        Timber.i("Send geofencing event: %s", EventType.GeofenceExit.eventName)
        when (eventsEndpoint) {
            EventsEndpoint.PORTAL -> {
                portalClient.sendGeofencingEvent(
                    unitId!!, EventType.GeofenceExit,
                    startLat, startLng,
                    endLat, endLng
                )
            }
            EventsEndpoint.MPROFILER -> {
                val sendToMProfilerMessages = messagesUtil.getGeofencingMessages(
                    unitId!!,
                    EventType.GeofenceExit,
                    startLat,
                    startLng,
                    endLat,
                    endLng
                )
                mprofilerClient.sendMProfilerMessages(sendToMProfilerMessages)
            }
        }
    }

    /**
     * This methods dispatches I'm alive event to Fleet Manager's portal, or as messages to mProfiler
     * when real-time sending is ON.
     */
    fun sendImAliveEvent(unitId: String?) {
        Timber.i("Send ImAlive event: %s", EventType.ImAlive.eventName)
        when (eventsEndpoint) {
            EventsEndpoint.PORTAL -> {
                val eventType = EventType.ImAlive
                portalClient.sendImAliveEvent(eventType, unitId!!)
            }
            EventsEndpoint.MPROFILER -> {
                val eventType = EventType.ImAlive
                val imAliveMessages = messagesUtil.getImAliveMessages(eventType, unitId!!)
                mprofilerClient.sendMProfilerMessages(imAliveMessages)
            }
        }
    }

    /**
     * Sends I'm alive messages to mProfiler and waits for the response. Caller code is suspended until response is obtained.
     * To be used only when needed.
     */
    suspend fun sendImAliveEventAndWait(unitId: String?, odometer: Int): Boolean {
        // Unlike sendImAliveEvent, this always sends to mProfiler, whatever eventsEndpoint is. The
        // result is the Boolean from sendMProfilerMessagesAndWait.
        Timber.i("Send ImAlive event: %s", EventType.ImAlive.eventName)
        val eventType = EventType.ImAlive
        // The odometer goes into the messages only on this path. unitId must not be null.
        val imAliveMessages = messagesUtil.getImAliveMessages(eventType, unitId!!, odometer)
        return mprofilerClient.sendMProfilerMessagesAndWait(imAliveMessages)
    }

    /**
     * This method dispatches accelerometer incident event to Fleet Manager's portal, or as messages to mProfiler
     * when real-time sending is ON.
     */
    fun sendIncidentEvent(
        unitId: String?,
        incidentLocation: Location?,
        incident: IncidentRecord?
    ) {
        Timber.i(
            "Send incident event: %s",
            EventType.AccidentAnalysisPeakAboveThreshold.eventName
        )
        when (eventsEndpoint) {
            // unitId, incidentLocation and incident must all be non-null on both branches, or
            // NullPointerException is thrown.
            EventsEndpoint.PORTAL -> {
                val eventType = EventType.AccidentAnalysisPeakAboveThreshold
                portalClient.sendIncidentEvent(unitId!!, eventType, incidentLocation!!, incident!!)
            }
            EventsEndpoint.MPROFILER -> {
                val eventType = EventType.AccidentAnalysisPeakAboveThreshold
                val incidentMessages =
                    messagesUtil.getIncidentMessages(unitId!!, eventType, incidentLocation!!, incident!!)
                mprofilerClient.sendMProfilerMessages(incidentMessages)
            }
        }
    }

    /**
     * Method sends position event to Fleet Manager's portal, or as messages to mProfiler when real-time sending is ON.
     */
    fun sendPositionEvent(unitId: String?, event: Event) {
        Timber.i("Send position event: %s", event.type.eventName)
        when (eventsEndpoint) {
            EventsEndpoint.PORTAL -> {
                portalClient.sendPositionEvent(unitId!!, event)
            }
            EventsEndpoint.MPROFILER -> {
                val positionMessages = messagesUtil.getPositionMessages(unitId!!, event)
                mprofilerClient.sendMProfilerMessages(positionMessages)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: TransmissionManager? = null

        /**
         * Use this method to retrieve instance of [TransmissionManager] so there can be
         * only one instance created.
         *
         * @param context
         * @return [TransmissionManager] instance.
         */
        @JvmStatic
        fun retrieveInstance(context: Context): TransmissionManager {

            // The volatile field is read once into a local, so the value checked for null is the
            // same value returned.
            var sInstance = instance
            if (sInstance == null) {
                synchronized(this) {
                    // Only the application context is passed in, so the static instance keeps no
                    // Activity alive. This is why the StaticFieldLeak lint warning is suppressed.
                    sInstance = TransmissionManager(context.applicationContext)
                    this.instance = sInstance
                }
            }
            return sInstance!!
        }
    }
}
