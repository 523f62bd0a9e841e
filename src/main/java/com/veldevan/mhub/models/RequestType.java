package com.veldevan.mhub.models;

/**
 *  In an MOTReport, corresponds to a request between the application and the external Map service:
 *  - WaterAndRailway:  Used to determine MOT by checking water and railway pixels
 *  - Stop:             Used to requests stops (e.g the Public motion state)
 */

public enum RequestType {
    /**
     * Persisted by ordinal, so append new constants rather than reorder them.
     */
    WaterAndRailway, Stop, Aircraft
}
