/*
 * Holds one portal trip event as Gson fills it from the annotated JSON names, and maps its numeric
 * event type id onto two enums. getEventType covers trip start, trip end, regular position and
 * tachograph data codes. getEventExceptionType covers driving-exception codes. An id that a switch
 * does not match yields null from that method, so callers must check both results. The overspeed
 * field has no SerializedName annotation, unlike the other fields, and can be set after parsing
 * through setOverspeed.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;
import com.veldevan.common.models.EventExceptionType;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * One event of a portal trip (Trip.getTripEventList()).
 */
public class TripEvent implements Serializable {

    @SerializedName("Id")
    private long id;
    @SerializedName("EventTypeId")
    private int eventTypeId;
    @SerializedName("EventTypeDescription")
    private String eventTypeDescription;
    @SerializedName("LocalTimestamp")
    private DateTime localTimestamp;
    /**
     * Position stays a raw array whose length and order are whatever the JSON sends; the getter
     * returns this same array, so writes to it change the event.
     */
    @SerializedName("Position")
    private double[] position;
    @SerializedName("Speed")
    private int speed;

    private int overspeed;

    public long getId() {
        return id;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeDescription() {
        return eventTypeDescription;
    }

    public DateTime getLocalTimestamp() {
        return localTimestamp;
    }

    public double[] getPosition() {
        return position;
    }

    public int getSpeed() {
        return speed;
    }

    public int getOverspeed() {
        return overspeed;
    }

    public void setOverspeed(int overspeed) {
        this.overspeed = overspeed;
    }

    public EventType getEventType() {
        // Any id outside these four case labels falls through to the null return.
        switch (eventTypeId) {
            case EventCode.TRIP_START_EVENT:
                return EventType.TRIP_START;
            case EventCode.TRIP_END_EVENT:
                return EventType.TRIP_END;
            case EventCode.REGULAR_POSITION_EVENT:
                return EventType.REGULAR_POSITION;
            case EventCode.TACHOGRAPH_DATA_EVENT:
                return EventType.TACHOGRAPH_DATA;
        }
        return null;
    }

    /**
     * The kind of driving exception this event is, or null when it is none.
     */
    public EventExceptionType getEventExceptionType() {
        // Paired case labels share one return, so a behaviour code and its plain code give the
        // same type. Cornering, towing and each distraction code have a single label. Distraction
        // start and end map to two separate types, not one.
        switch (eventTypeId) {
            case EventCode.TEEN_SAFETY_SPEEDING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_SPEEDING:
                return EventExceptionType.SPEEDING;
            case EventCode.TEEN_SAFETY_IDLING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_IDLING:
                return EventExceptionType.IDLE;
            case EventCode.TEEN_SAFETY_ACCIDENT_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_ACCIDENT:
                return EventExceptionType.ACCIDENT;
            case EventCode.TEEN_SAFETY_ACCELERATION_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_ACCELERATION:
                return EventExceptionType.ACCELERATION;
            case EventCode.TEEN_SAFETY_BRAKING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_BRAKING:
                return EventExceptionType.BRAKING;
            case EventCode.TEEN_SAFETY_CORNERING_BEHAVIOUR:
                return EventExceptionType.CORNERING;
            case EventCode.TEEN_SAFETY_TOWING:
                return EventExceptionType.TOWING;
            case EventCode.DISTRACTION_BEHAVIOUR_START:
                return EventExceptionType.DISTRACTED_DRIVING_START;
            case EventCode.DISTRACTION_BEHAVIOUR_END:
                return EventExceptionType.DISTRACTED_DRIVING_END;
        }
        return null;
    }
}
