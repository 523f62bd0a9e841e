/*
 * Sends a trip's stored events to the server in batches and records the outcome on each event.
 * transferSingleTrip loads a trip's unsent events. getBatches cuts them into batches of at most 50
 * and turns each event into a message, appending each converted event to allEvents. sendTripEvents
 * marks the trip SENDING, sends the batches one by one and awaits each reply. onEventBatchResponse
 * maps a reply back to its events through batches and allEvents, marks them DELIVERED or
 * FAILED_TO_SEND, and counts down unsentBatchCounter so the listener is told once that the
 * transfer has ended; the other send methods post one-off batches with no status tracking.
 */
package com.veldevan.mhub.connection

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import androidx.preference.PreferenceManager
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.models.Batch
import com.veldevan.common.models.BatchResult
import com.veldevan.common.models.EventType
import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.models.Message
import com.veldevan.mhub.CommunicationUtils
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.models.Trip
import java.util.ArrayList
import java.util.LinkedList
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber

@Deprecated("Remove when we fully migrate from Portal -> MZone")
class TransmissionPortalClient(private val context: Context) {
    /**
     * A SupervisorJob keeps one failed launch from cancelling the other launches in the scope, and
     * every launched send and database update runs on the IO dispatcher.
     */
    private val coroutineSupervisor = SupervisorJob()
    private var coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + coroutineSupervisor)

    /**
     * Number of batches with messages still waiting for an outcome; each reply, and each batch
     * whose send call returns null, lowers it, and reaching zero ends the transmission.
     */
    private var unsentBatchCounter = 0
    /**
     * Batches of the trip most recently passed to sendTripEvents, replaced as a whole by each
     * call; replies are matched against this list by batch id.
     */
    private var batches = listOf<Batch>()
    /**
     * Events that produced a message, in message order across all batches of the current transfer;
     * getBatches resets it and getMessages appends to it.
     */
    private var allEvents = LinkedList<Event>()

    private var smartDriveDatabaseHelper: SDDatabaseHelper =
        OpenHelperManager.getHelper(context, SDDatabaseHelper::class.java)
    private val mSharedPref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * Builds the outgoing messages and reads the same default preferences as mSharedPref.
     */
    private val messagesUtil =
        TransmissionMessagesUtil(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))

    /**
     * Optional listener told when a trip transfer starts and ends; when it is null, transfers run
     * without callbacks.
     */
    var handler: TransmissionClientListener? = null

    companion object {
        /**
         * Upper bound on events per trip batch; a batch can carry fewer messages when getMessages
         * skips some events.
         */
        const val MAX_MESSAGES_PER_BATCH = 50

        @Volatile
        private var instance: TransmissionPortalClient? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check under the lock stops two threads from creating two clients. Only the
         * application context is passed in, so the singleton does not hold the caller's context.
         */
        @JvmStatic
        fun retrieveInstance(context: Context): TransmissionPortalClient =
            instance ?: synchronized(this) {
                val applicationContext = context.applicationContext
                instance ?: TransmissionPortalClient(applicationContext).also {
                    instance = it
                }
            }
    }

    /**
     * Cancels the shared scope, so this object launches no further sends, and drops the singleton
     * so the next retrieveInstance builds a fresh client.
     */
    fun clear() {
        coroutineScope.cancel()
        instance = null
    }

    /**
     * The database query runs on the caller's thread, while the send itself is launched in the
     * coroutine scope, so this returns before any batch goes out.
     */
    fun transferSingleTrip(trip: Trip) {
        val tripEvents = smartDriveDatabaseHelper.getAllUnsentEventsForTrip(trip)
        if (tripEvents.isEmpty()) {
            Timber.e("Cannot transfer trip - ${trip.id}, because tripEvents are empty!")
        } else {
            Timber.i("${tripEvents.size} all single trip events queued to be sent")

            val firstEvent = tripEvents.firstOrNull()
            val lastEvent = tripEvents.lastOrNull()

            if (firstEvent == null && lastEvent == null) {
                Timber.e("First and last event null. Events - $tripEvents")
            } else {
                Timber.i("Trip: ${trip.id} first event: ${firstEvent?.type} startTime: ${firstEvent?.startTime}")
                Timber.i("Trip: ${trip.id} last event: ${lastEvent?.type} startTime: ${lastEvent?.startTime}")
            }
            sendTripEvents(trip, tripEvents)
        }
    }

    /**
     * A null error tells the listener that the batch which brought the counter to zero succeeded.
     */
    private fun endTransmission(error: ServiceError?) {
        handler?.onTransmissionEnds(error)
    }

    /**
     * Skips events with no trip and events whose type has no builder. Each message takes its
     * event's id, and its event is appended to allEvents at the same moment, which keeps allEvents
     * aligned with the message counts that getEventsFromBatch adds up.
     */
    private fun getMessages(events: List<Event>): List<Message> {
        val listMessages = LinkedList<Message>()
        for (event in events) {
            if (event.trip == null) {
                Timber.e("Ignored event ${event.type} startTime: ${event.startTime} trip: ${event.trip}")
                continue
            }

            val message = when {
                event.type == EventType.RegularPosition -> messagesUtil.getPeriodicPositionMessage(
                    event
                )
                event.type == EventType.TachographData -> messagesUtil.getTachographMessage(event)
                event.type == EventType.TripStartup -> messagesUtil.getTripStartupMessage(event)
                event.type == EventType.TripShutdown -> messagesUtil.getTripShutdownMessage(event)
                event.type == EventType.DriverBehaviourAcceleration -> messagesUtil.getAccelerationMessage(
                    event
                )
                event.type == EventType.DriverBehaviourExcessiveBraking -> messagesUtil.getBreakingMessage(
                    event
                )
                event.type == EventType.DriverBehaviourCornering -> messagesUtil.getCorneringMessage(
                    event
                )
                // Both the start and the end of a distracted-driving period use the same builder.
                event.type == EventType.DistractedDrivingStart || event.type == EventType.DistractedDrivingEnd ->
                    messagesUtil.getDistractedDriverEventMessage(event)
                else -> null
            }

            if (message != null) {
                message.id = event.id
                listMessages.add(message)
                allEvents.add(event)
            } else {
                Timber.e("Failed to create message for event ${event.type} startTime: ${event.startTime}")
            }
        }
        return listMessages
    }

    /**
     * Batches go out one after another: each reply is awaited and handled before the next batch is
     * sent.
     */
    private fun sendTripEvents(trip: Trip, events: List<Event>) {
        coroutineScope.launch {
            batches = getBatches(events, MAX_MESSAGES_PER_BATCH) ?: emptyList()
            Timber.i("created batches - ${batches.size}")
            // An empty result means getBatches has already reported NO_DATA, so no start callback
            // is sent.
            if (batches.isEmpty()) return@launch

            // The trip and its PENDING events move to SENDING before any network call; the replies
            // later move the events on to DELIVERED or FAILED_TO_SEND.
            trip.status = EventStatus.SENDING
            smartDriveDatabaseHelper.updateSingleTripEventStatus(
                trip,
                EventStatus.PENDING,
                EventStatus.SENDING
            )
            smartDriveDatabaseHelper.updateTrip(trip)
            // Only batches with messages are counted and sent; if none has any, the listener gets
            // the start callback followed at once by NO_DATA.
            unsentBatchCounter = batches.count { it.hasMessages() }
            handler?.onTransmissionStart()
            if (unsentBatchCounter == 0) endTransmission(ServiceError.NO_DATA)

            for (batch in batches) {
                if (batch.hasMessages()) {
                    val result = CommunicationUtils.onSendTripEventBatch(
                        batch,
                        true
                    )
                    // When the send call returns null nothing is awaited; the batch still counts
                    // down, and its events keep status SENDING.
                    if (result != null) {
                        onEventBatchResponse(result.await())
                    } else if (--unsentBatchCounter == 0) {
                        endTransmission(ServiceError.SERVER_CONNECTION_ERROR)
                    }
                }
            }
        }
    }

    /**
     * When no batch matches the reply's id, no event status changes but the counter still drops.
     * The error passed to endTransmission depends only on the reply that brings the counter to
     * zero: with two batches, a failure followed by a success ends with null.
     */
    private fun onEventBatchResponse(response: BatchResult) {
        val batchId = response.response?.batchId ?: ""
        if (response.isSuccessful) {
            Timber.i("Send batch success: $batchId")
            val batch = getBatchWithId(batchId)
            if (batch != null) {
                val events = getEventsFromBatch(batch)
                changeStatusForEvents(events, EventStatus.DELIVERED)
            }

            // After the last counted batch succeeds, the stored odometer value is set to zero and
            // the notification flag is reset, and only then is the listener told.
            if (--unsentBatchCounter == 0) {
                mSharedPref.edit().putFloat("OdometerValue", 0f).apply()
                resetNotification()
                endTransmission(null)
            }
        } else {
            Timber.i("Send batch failure: $batchId")
            val batch = getBatchWithId(batchId)
            if (batch != null) {
                val events = getEventsFromBatch(batch)
                changeStatusForEvents(events, EventStatus.FAILED_TO_SEND)
            }

            if (--unsentBatchCounter == 0) {
                endTransmission(ServiceError.SERVER_CONNECTION_ERROR)
            }
        }
    }

    // The events of a batch are the slice of allEvents following the messages of the earlier batches
    private fun getEventsFromBatch(batch: Batch): List<Event> {
        // Example: with batches carrying 50 and 48 messages, the second has offset 50 and gets the
        // slice from 50 until 98; if allEvents is shorter than offset plus size, an empty list is
        // returned and no status changes.
        var events: List<Event> = LinkedList()
        val offset = batches.take(batches.indexOf(batch)).sumOf { it.Events.size }
        if (allEvents.size >= offset +
            batch.Events.size
        ) {
            // subList returns a view into allEvents, not a copy.
            events = allEvents.subList(
                offset,
                offset + batch.Events.size
            )
        }
        return events
    }

    /**
     * Each event is written back with its own database update.
     */
    private fun changeStatusForEvents(events: List<Event>, status: EventStatus) {
        for (event in events) {
            event.status = status
            smartDriveDatabaseHelper.updateEvent(event)
        }
    }

    /**
     * Ids are compared ignoring case, and the first matching batch is returned.
     */
    private fun getBatchWithId(batchId: String): Batch? {
        for (batch in batches) {
            if (batch.batch_id.equals(batchId, true)) {
                return batch
            }
        }
        return null
    }

    /**
     * Posts one batch with two messages, ids 0 and 1, for the start and end coordinates. It is not
     * counted or awaited, and it changes no event status and calls no listener.
     */
    fun sendGeofencingEvent(
        unitId: String,
        eventType: EventType,
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double
    ) {
        Timber.i("Sending geofencing event $eventType for unitId: $unitId")
        val startMessage = messagesUtil.getGeofencingMessage(unitId, eventType, startLat, startLng)
        startMessage.id = 0

        val endMessage = messagesUtil.getGeofencingMessage(unitId, eventType, endLat, endLng)
        endMessage.id = 1

        val messages = ArrayList<Message>()
        messages.add(startMessage)
        messages.add(endMessage)

        val batch = Batch()
        Timber.i("Creating batch (event type - $eventType): ${batch.batch_id}")
        batch.DeviceName = Build.MANUFACTURER + " " + Build.MODEL
        // Each one-off batch gets a random trip id and a zero-length time span at the current
        // time.
        batch.TripId = java.util.UUID.randomUUID().toString()
        batch.DeviceId = unitId
        batch.Start = DateTime.now().toString()
        batch.End = batch.Start
        batch.ForceSimplifiedProcessing = true
        batch.Events = messages
        coroutineScope.launch {
            CommunicationUtils.onSendTripEventBatch(batch)
        }
    }

    /**
     * Posts one alive message in its own batch without waiting for the reply.
     */
    fun sendImAliveEvent(eventType: EventType, unitId: String) {
        val aliveMessage = messagesUtil.getImAliveEventMessage(eventType, unitId, null)

        val messages = ArrayList<Message>()
        val batch = Batch()

        messages.add(aliveMessage)

        Timber.i("Creating batch (event type - $eventType): ${batch.batch_id}")
        batch.DeviceName = Build.MANUFACTURER + " " + Build.MODEL
        batch.TripId = java.util.UUID.randomUUID().toString()
        batch.DeviceId = unitId
        batch.Start = DateTime.now().toString()
        batch.End = batch.Start
        batch.ForceSimplifiedProcessing = true
        batch.Events = messages
        coroutineScope.launch {
            CommunicationUtils.onSendTripEventBatch(batch)
        }
    }

    fun sendIncidentEvent(
        unitId: String,
        eventType: EventType,
        incidentLocation: Location,
        incident: IncidentRecord
    ) {
        val incidentMessage =
            messagesUtil.getIncidentMessage(unitId, eventType, incidentLocation, incident)
        // The message id is taken from the incident record.
        incidentMessage.id = incident.id

        val messages = ArrayList<Message>()
        messages.add(incidentMessage)

        val batch = Batch()
        Timber.i("Creating batch (event type - $eventType): ${batch.batch_id}")
        batch.DeviceName = Build.MANUFACTURER + " " + Build.MODEL
        batch.TripId = UUID.randomUUID().toString()
        batch.DeviceId = unitId
        batch.Start = DateTime.now().toString()
        batch.End = batch.Start
        batch.ForceSimplifiedProcessing = true
        batch.Events = messages
        coroutineScope.launch {
            CommunicationUtils.onSendTripEventBatch(batch)
        }
    }

    /**
     * Walks the events in steps of batchSize: 120 events with size 50 give the slices 0 until 50,
     * 50 until 100 and 100 until 120. Trip id and device id come from the first event in the slice
     * that has a trip, End comes from the last event's end time or else its start time, and the
     * start and shutdown flags are set by any event of that type. Returns null and reports NO_DATA
     * for an empty list.
     */
    private fun getBatches(events: List<Event>, batchSize: Int): List<Batch>? {
        if (events.isEmpty()) {
            Timber.i("getBatches no events, no batches returned")
            endTransmission(ServiceError.NO_DATA)
            return null
        }

        var end: DateTime? = null
        // Reset here so the offsets computed in getEventsFromBatch start at zero for this
        // transfer.
        allEvents = LinkedList()
        val batches = LinkedList<Batch>()
        var fromIndex = 0
        while (fromIndex < events.size) {
            val exclusiveToIndex = fromIndex + min(events.size - fromIndex, batchSize)
            val batch = Batch()
            batch.DeviceName = Build.MANUFACTURER + " " + Build.MODEL
            // Start, End and the flags also take in events that getMessages later skips, since
            // this loop runs over the whole slice.
            val eventSubList = events.subList(fromIndex, exclusiveToIndex)
            for (event in eventSubList) {
                if (batch.TripId == null && event.trip != null) {
                    batch.TripId = event.trip?.portalId
                }
                if (batch.DeviceId == null && event.trip != null) {
                    batch.DeviceId = event.trip?.unitSerialNumber
                }
                if (batch.Start == null) {
                    // A following batch starts one second after the previous one ended
                    if (end != null) {
                        val start = end.plusSeconds(1)
                        batch.Start = start.toString()
                    } else {
                        batch.Start = event.startTime.toString()
                    }
                }
                if (event.endTime != null) {
                    batch.End = event.endTime.toString()
                    end = event.endTime
                } else {
                    batch.End = event.startTime.toString()
                    end = event.startTime
                }
                if (event.type == EventType.TripStartup) {
                    batch.ContainsTripStart = true
                }
                if (event.type == EventType.TripShutdown) {
                    batch.ContainsTripEnd = true
                }
            }
            batch.Events = getMessages(eventSubList)
            batches.add(batch)
            fromIndex += batchSize
        }
        return batches
    }

    /**
     * Sets the stored flag for the unsent-trip notification back to false.
     */
    private fun resetNotification() {
        mSharedPref.edit().putBoolean("UnsentTripNotificationShown", false).apply()
    }

    /**
     * Posts one position message, whose id comes from the event, in its own batch; the event's
     * status is not changed.
     */
    fun sendPositionEvent(unitId: String, event: Event) {
        val positionMessage =
            messagesUtil.getPositionMessage(unitId, event)
        positionMessage.id = event.id

        val messages = ArrayList<Message>()
        messages.add(positionMessage)

        val batch = Batch()
        Timber.i("Creating batch (event type - ${event.type}): ${batch.batch_id}")
        batch.DeviceName = Build.MANUFACTURER + " " + Build.MODEL
        batch.TripId = java.util.UUID.randomUUID().toString()
        batch.DeviceId = unitId
        batch.Start = DateTime.now().toString()
        batch.End = batch.Start
        batch.ForceSimplifiedProcessing = true
        batch.Events = messages
        coroutineScope.launch {
            CommunicationUtils.onSendTripEventBatch(batch)
        }
    }
}
