package com.veldevan.mhub.models;

import android.location.Location;

import org.joda.time.DateTime;

/*
 * records an acceleration spike together with the location and time at which it occurred
 */
public class AccelerationHistoryEvent {
    public Location location;
    public float gForece;
    public DateTime timestamp;


    /**
     * timestamp is taken when this object is created, not from the location fix.
     */
    public AccelerationHistoryEvent(float aGForce, Location aLocation) {
        super();
        gForece = aGForce;
        location = aLocation;
        timestamp = DateTime.now();
    }

    // returns a string representation of this object
    public String getLogEntry() {
        // location must not be null. The timestamp is written as epoch millis.
        StringBuilder sb = new StringBuilder();
        sb.append("lat:");
        sb.append(location.getLatitude());
        sb.append(" lng:");
        sb.append(location.getLongitude());
        sb.append(" speed:");
        sb.append(location.getSpeed());
        sb.append(" timestamp:");
        sb.append(timestamp.getMillis());
        sb.append(" accuracy:");
        sb.append(location.getAccuracy());
        sb.append(" gForce:");
        sb.append(gForece);
        return sb.toString();
    }

}
