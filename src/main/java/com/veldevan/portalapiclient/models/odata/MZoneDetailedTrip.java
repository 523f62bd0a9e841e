/*
 * Holds one MZone event as Gson fills it from lower-case OData field names, each exposed through a
 * getter.
 */
package com.veldevan.portalapiclient.models.odata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One MZone event of a vehicle (v1/api/Mzone/Events, v1/api/Mzone/Trips(id)/events).
 */
public class MZoneDetailedTrip implements Serializable {

    @SerializedName("id")
    private long id;
    /**
     * Unit and event type ids are strings here, unlike the int event type id in TripEvent.
     */
    @SerializedName("unit_Id")
    private String unitId;
    @SerializedName("eventType_Id")
    private String eventTypeId;
    @SerializedName("eventType_Description")
    private String eventTypeDescription;
    /**
     * The UTC timestamp stays the raw JSON string and nothing here parses it, so a malformed value
     * only shows up where a caller parses it.
     */
    @SerializedName("utcTimestamp")
    private String utcTimestamp;
    /**
     * Latitude and longitude are primitives, so a missing field reads as 0.0. That cannot be told
     * apart from a real zero coordinate.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * The same holds for speed and overspeed, which read as 0 when absent.
     */
    @SerializedName("speed")
    private int speed;
    @SerializedName("overspeed")
    private int overspeed;

    public long getId() {
        return id;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeDescription() {
        return eventTypeDescription;
    }

    public String getUtcTimestamp() {
        return utcTimestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSpeed() {
        return speed;
    }

    public int getOverspeed() {
        return overspeed;
    }
}
