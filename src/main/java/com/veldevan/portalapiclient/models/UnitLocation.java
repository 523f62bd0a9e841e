/*
 * Holds a unit's last known position as Gson fills it, plus a display form of its timestamp.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Last known position of a vehicle's unit (v1/api/InsuredPersons/LastKnownPosition).
 */
public class UnitLocation {

    @SerializedName("Location")
    private String location;
    @SerializedName("LocalTimestamp")
    private DateTime localTimestamp;
    @SerializedName("Position")
    private double[] position;

    public String getLocation() {
        return location;
    }

    public DateTime getLocalTimestamp() {
        return localTimestamp;
    }

    public double[] getPosition() {
        return position;
    }

    /**
     * Formats with Joda's medium date-time style for the default locale, and gives an empty string
     * rather than null when no timestamp arrived.
     */
    public String formattedTimestamp() {
        return localTimestamp != null ? localTimestamp.toString(DateTimeFormat.mediumDateTime()) : "";
    }
}
