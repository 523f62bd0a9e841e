/*
 * Checks that an event emitted on the bus reaches a subscriber launched in the test's own
 * coroutine scope.
 */
package com.veldevan.common

import com.veldevan.common.communication.CommunicationEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.SmartDriveEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunicationEventBusTest {

    @Test
    fun deliversAnEmittedEventToASubscriber() = runBlocking {
        val received = CompletableDeferred<CommunicationEvent>()
        val job = CommunicationEventBus.subscribe(this) { received.complete(it) }
        // yield lets the subscriber coroutine run up to its collection point before the emit.
        yield()
        CommunicationEventBus.emit(SmartDriveEvent.SelectedVehicleChanged("SN-1"))
        assertEquals(SmartDriveEvent.SelectedVehicleChanged("SN-1"), withTimeout(5_000) { received.await() })
        // Cancelling the subscription job lets runBlocking return instead of waiting on its child.
        job.cancel()
    }
}
