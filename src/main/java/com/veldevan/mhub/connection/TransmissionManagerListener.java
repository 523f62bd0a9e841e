package com.veldevan.mhub.connection;

import com.veldevan.mhub.models.Trip;

/**
 * Interface for the listener to the TransmissionManager
 */
public interface TransmissionManagerListener {
    /**
     * Callbacks around one trip's transmission; the finish call reports its outcome as a
     * ServiceError.
     */
    public void onTripTransmissionStarted(Trip trip);

    public void onTripTransmissionFinished(Trip trip, ServiceError error);
}
