package com.veldevan.common.communication

interface CommunicationEventsContract {
    /**
     * Subscribes to communication related events.
     */
    fun subscribeToCommunicationEvents()
}
