/*
 * A process-wide singleton passes communication events from emitters to subscribers through one
 * shared flow. Each subscriber is a collector launched in its caller's scope.
 */
package com.veldevan.common.communication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object CommunicationEventBus {

    /**
     * With no replay or buffer, an event emitted while nobody subscribes is dropped, and emit
     * suspends until every current subscriber has taken it.
     */
    private val eventFlow = MutableSharedFlow<CommunicationEvent>()

    /**
     * Returns the collecting Job, so cancelling it or its scope ends delivery to this block.
     */
    fun subscribe(scope: CoroutineScope, block: suspend (CommunicationEvent) -> Unit) = eventFlow.onEach(block).launchIn(scope)

    suspend fun emit(appEvent: CommunicationEvent) = eventFlow.emit(appEvent)
}
