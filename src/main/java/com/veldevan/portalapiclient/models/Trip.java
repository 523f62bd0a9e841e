/*
 * Portal trip as read by Gson: start and end times, places and positions, distance, speeds,
 * exception counts and, optionally, the trip's events. Most fields have only getters. isBusiness,
 * the number of distracted driving events and the score per trip can also be set. getTripEventList
 * guarantees a non-null list, which getExceptions relies on when it picks out the events that have
 * an exception type. formatedDistance renders the distance for display.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * A trip as the portal returns it from v1/api/Trips (with its events when asked for).
 */
public class Trip implements Serializable {

    @SerializedName("Id")
    private long id;
    @SerializedName("Distance")
    private double distance;
    @SerializedName("EndLocalTimestamp")
    private DateTime endLocalTimestamp;
    @SerializedName("EndLocation")
    private String endLocation;
    /**
     * The positions are boxed Double arrays exactly as sent, so single entries can be null.
     */
    @SerializedName("EndPosition")
    private Double[] endPosition;
    @SerializedName("MaxSpeed")
    private double maxSpeed;
    @SerializedName("NumberOfDriverBehaviourExceptions")
    private int numberOfDriverBehaviourExceptions;
    @SerializedName("NumberOfExceptions")
    private int numberOfExceptions;
    @SerializedName("StartLocalTimestamp")
    private DateTime startLocalTimestamp;
    @SerializedName("StartLocation")
    private String startLocation;
    @SerializedName("StartPosition")
    private Double[] startPosition;
    @SerializedName("IsBusiness")
    private boolean isBusiness;
    @SerializedName("SourceKey")
    private String sourceKey;
    /**
     * The duration is kept as the portal's string and is not parsed.
     */
    @SerializedName("Duration")
    private String duration;
    @SerializedName("Events")
    private List<TripEvent> tripEventList;

    private int numberOfDistractedDrivingEvents;
    private float scorePerTrip;

    public Trip() {
    }

    /**
     * The passed arrays and the event list are stored by reference, so the caller changing them
     * later also changes this trip.
     */
    public Trip(long id, double distance, DateTime endLocalTimestamp, String endLocation, Double[] endPosition,
                double maxSpeed, int numberOfDriverBehaviourExceptions, int numberOfExceptions,
                DateTime startLocalTimestamp, String startLocation, Double[] startPosition, boolean isBusiness,
                String sourceKey, String duration, List<TripEvent> tripEventList) {
        this.id = id;
        this.distance = distance;
        this.endLocalTimestamp = endLocalTimestamp;
        this.endLocation = endLocation;
        this.endPosition = endPosition;
        this.maxSpeed = maxSpeed;
        this.numberOfDriverBehaviourExceptions = numberOfDriverBehaviourExceptions;
        this.numberOfExceptions = numberOfExceptions;
        this.startLocalTimestamp = startLocalTimestamp;
        this.startLocation = startLocation;
        this.startPosition = startPosition;
        this.isBusiness = isBusiness;
        this.sourceKey = sourceKey;
        this.duration = duration;
        this.tripEventList = tripEventList;
    }

    public long getId() {
        return id;
    }

    public double getDistance() {
        return distance;
    }

    public DateTime getEndLocalTimestamp() {
        return endLocalTimestamp;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public Double[] getEndPosition() {
        return endPosition;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public int getNumberOfDriverBehaviourExceptions() {
        return numberOfDriverBehaviourExceptions;
    }

    public int getNumberOfExceptions() {
        return numberOfExceptions;
    }

    public DateTime getStartLocalTimestamp() {
        return startLocalTimestamp;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public Double[] getStartPosition() {
        return startPosition;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    /**
     * This changes only this object; nothing is sent to the portal from here.
     */
    public void setIsBusiness(boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getDuration() {
        return duration;
    }

    public List<TripEvent> getTripEventList() {
        // A missing Events key leaves the field null, so it is replaced here with an empty list
        // that is kept for later calls.
        if (tripEventList == null) {
            tripEventList = new ArrayList<>();
        }
        return tripEventList;
    }

    /**
     * The trip's events that are driving exceptions (speeding, braking...).
     */
    public List<TripEvent> getExceptions() {
        // A new list is built on each call: it is empty when there are no events, and changing it
        // leaves the trip's own event list unchanged.
        List<TripEvent> exceptions = new ArrayList<>();
        for (TripEvent event : getTripEventList()) {
            if (event.getEventExceptionType() != null) {
                exceptions.add(event);
            }
        }
        return exceptions;
    }

    public int getNumberOfDistractedDrivingEvents() {
        return numberOfDistractedDrivingEvents;
    }

    public void setNumberOfDistractedDrivingEvents(int numberOfDistractedDrivingEvents) {
        this.numberOfDistractedDrivingEvents = numberOfDistractedDrivingEvents;
    }

    public float getScorePerTrip() {
        return scorePerTrip;
    }

    public void setScorePerTrip(float scorePerTrip) {
        this.scorePerTrip = scorePerTrip;
    }

    public String formatedDistance() {
        // Locale.US fixes the decimal separator as a dot whatever the device's locale, and the
        // cast relies on the US number instance being a DecimalFormat.
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        DecimalFormat dfmt = (DecimalFormat) formatter;
        // Grouping is turned off and exactly two decimals are forced. For example, a distance of
        // 1234.5 becomes "1234.50", and 12.3456 becomes "12.35".
        dfmt.setGroupingUsed(false);
        dfmt.setMaximumFractionDigits(2);
        dfmt.setMinimumFractionDigits(2);
        return dfmt.format(distance);
    }
}
