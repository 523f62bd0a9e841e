package com.veldevan.mhub.connection;

/**
 * Listener for transmission clients, notified of transmission events.
 */
public class TransmissionClientListener {

    /**
     * Empty bodies let subclasses override only the callbacks they need.
     */
    public void onTransmissionStart() {

    }

    public void onTransmissionEnds(ServiceError error) {
    }
}
