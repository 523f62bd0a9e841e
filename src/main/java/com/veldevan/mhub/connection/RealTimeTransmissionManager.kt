package com.veldevan.mhub.connection

import android.content.Context

import com.veldevan.common.models.EventType
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.Trip

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import timber.log.Timber

class RealTimeTransmissionManager(val context: Context) {
    private val transmissionMProfilerClient: TransmissionMProfilerClient
    /**
     * A SupervisorJob means one failing send does not cancel the other jobs launched in this
     * scope.
     */
    private val coroutineSupervisor: CompletableJob = SupervisorJob()

    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)

    init {
        transmissionMProfilerClient = TransmissionMProfilerClient.retrieveInstance(context)
    }

    /**
     * When a priority event is triggered events for the current trip are sent.
     *
     * @param trip         the trip which the current events belong to.
     * @param triggerEvent the event which has just been created.
     */
    fun onPriorityEventTriggered(
        trip: Trip,
        triggerEvent: Event,
    ) {
        // Returns at once; the lookup and send run on the IO dispatcher, and the caller never sees
        // the outcome.
        coroutineScope.launch {
            // Skip sending for these event types.
            if (triggerEvent.type == EventType.TachographData ||
                triggerEvent.type == EventType.TripShutdown
            ) {
                return@launch
            }
            val allUnsentEvents =
                transmissionMProfilerClient.smartDriveDatabaseHelper.getAllUnsentEventsForTrip(
                    trip,
                )
            if (allUnsentEvents.isNotEmpty()) {
                async { sendEvents(allUnsentEvents) }.await()
            }
        }
    }

    /**
     * Sends whatever is still unsent for the trip, then purges delivered events and trips left
     * with no events.
     */
    fun onTripEnded(trip: Trip) {
        Timber.i("Trip ended - do last checks for real time event sending. Trip - $trip")
        coroutineScope.launch {
            with(transmissionMProfilerClient.smartDriveDatabaseHelper) {
                val allUnsentEvents = getAllUnsentEventsForTrip(trip)
                if (allUnsentEvents.isNotEmpty()) {
                    async { sendEvents(allUnsentEvents) }.await()
                }
                // Runs only after the awaited send has returned, so cleanup always follows the
                // send.
                deleteDeliveredEvents()
                deleteTripsWithNoEvents()
            }
        }
    }

    /**
     * Send events to mProfiler and return the client's result.
     *
     * @param allUnsentEvents events from a trip that have not been sent yet.
     */
    private suspend fun sendEvents(allUnsentEvents: List<Event>): Boolean =
        transmissionMProfilerClient.sendEventsToMProfiler(allUnsentEvents)

    /**
     * Clear the transmission client and cancel all coroutines.
     */
    fun clear() {
        transmissionMProfilerClient.clear()
        // After cancel, this scope starts no new work, so the instance cannot be reused.
        coroutineScope.cancel()
        // The identity check stops a stale instance from clearing a newer singleton; the next
        // retrieveInstance then builds a fresh one.
        synchronized(Companion) { if (instance === this) instance = null }
    }

    companion object {
        @Volatile
        private var instance: RealTimeTransmissionManager? = null

        @JvmStatic
        fun retrieveInstance(context: Context): RealTimeTransmissionManager =
            instance ?: synchronized(this) {
                instance ?: RealTimeTransmissionManager(
                    context.applicationContext,
                ).also { instance = it }
            }
    }
}
