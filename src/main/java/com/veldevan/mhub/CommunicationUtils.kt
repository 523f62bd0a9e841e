/*
 * Turns trip requests into events on CommunicationEventBus. Each event carries a
 * CompletableDeferred, which the event's handler completes with its result while the caller awaits
 * it.
 */
package com.veldevan.mhub

import com.veldevan.common.communication.CCEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.Batch
import com.veldevan.common.models.BatchResult
import com.veldevan.common.models.PortalTrip

import kotlinx.coroutines.CompletableDeferred

import org.joda.time.DateTime

object CommunicationUtils {

    suspend fun onGetSentTrips(unitSerialNumber: String, startDate: DateTime): CompletableDeferred<ArrayList<PortalTrip>> {
        val sentTripsDeferredResult: CompletableDeferred<ArrayList<PortalTrip>> =
            CompletableDeferred()
        // send a message with a Deferred for the call result
        CommunicationEventBus.emit(
            CCEvent.Trips.GetSentTrips(
                unitSerialNumber,
                startDate,
                sentTripsDeferredResult
            )
        )
        // This deferred comes back uncompleted and finishes only when a subscriber to the emitted
        // event completes it.
        return sentTripsDeferredResult
    }

    suspend fun onSendTripEventBatch( batch: Batch, shouldSuspend: Boolean = false): CompletableDeferred<BatchResult>? {
        // If shouldSuspend is false, the batch is emitted without a deferred and null is returned,
        // so its BatchResult cannot be awaited.
        val sendTripsDeferredResult: CompletableDeferred<BatchResult>? = if (shouldSuspend) CompletableDeferred() else null
        CommunicationEventBus.emit(
            CCEvent.Trips.SendEventBatch(batch, sendTripsDeferredResult)
        )
        return sendTripsDeferredResult
    }
}
