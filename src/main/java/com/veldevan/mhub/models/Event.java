/*
 * Maps one driving event, either a feedback-triggering manoeuvre or a distraction, to a row of the
 * Events table through OrmLite annotations, and is also Java-serializable. Each event carries
 * position, speed, sensor summaries and three lists of raw acceleration samples that addSamples
 * grows together. It also offers threshold arithmetic on the averaged X and Y readings and a
 * same-minute check on its timestamp.
 */
package com.veldevan.mhub.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldevan.common.models.EventType;
import com.veldevan.common.proto.DistractedDrivingTypeProto;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Class representing an Event for which alerts (feedback) are generated (or a distraction event)
 */
@DatabaseTable(tableName = "Events")
public class Event implements Serializable {
    public static final int MAX_EVENT_SPEED = 300;

    /**
     * Pinned so that serialized copies stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert; before that it holds the Java default of 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering or inserting EventType constants
     * changes the meaning of rows already stored; the column may not be null.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.ENUM_INTEGER)
    public EventType type;
    @DatabaseField
    public int distractionEventId;
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    public DistractedDrivingTypeProto.DistractedDrivingType distractionType;
    @DatabaseField(canBeNull = false)
    public double latitude;
    @DatabaseField(canBeNull = false)
    public double longitude;
    @DatabaseField
    public String location;
    @DatabaseField
    public DateTime timestamp;
    @DatabaseField
    public float distance;
    @DatabaseField
    public long tripDuration;
    @DatabaseField(defaultValue = "-1")
    public double direction;
    @DatabaseField(defaultValue = "-1")
    public double speed;
    /**
     * foreignAutoRefresh loads the referenced trip whenever an event is read, following nested
     * foreign objects at most two levels deep.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 2)
    public Trip trip;
    @DatabaseField
    public double startLatitude;
    @DatabaseField
    public double startLongitude;
    @DatabaseField
    public double endLatitude;
    @DatabaseField
    public double endLongitude;
    @DatabaseField
    public double startSpeed;
    @DatabaseField
    public double endSpeed;
    @DatabaseField
    public double endDirection;
    @DatabaseField
    public int maxSpeed;
    @DatabaseField
    public float minimumAccelerometerY;
    @DatabaseField
    public float minimumAccelerometerX;
    @DatabaseField
    public float maximumAccelerometerY;
    @DatabaseField
    public float maximumAccelerometerX;
    @DatabaseField
    public float averageAccelerometerY;
    @DatabaseField
    public float averageAccelerometerX;
    @DatabaseField
    public float eventDuration;
    @DatabaseField
    public int eventDistance;
    @DatabaseField
    public float accelerometerX;
    @DatabaseField
    public float accelerometerY;
    @DatabaseField
    public float accelerometerZ;
    @DatabaseField
    public float gyroX;
    @DatabaseField
    public float gyroY;
    @DatabaseField
    public float gyroZ;
    @DatabaseField
    public DateTime startTime;
    @DatabaseField
    public DateTime endTime;
    /**
     * SERIALIZABLE columns hold the whole list as one serialized value; the lists start empty so
     * that addSamples needs no null check.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<Float> samplesX = new ArrayList<Float>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<Float> samplesY = new ArrayList<Float>();
    /**
     * Also stored as an ordinal, so the order of the EventStatus constants is part of the stored
     * format.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    public EventStatus status;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<Float> samplesZ = new ArrayList<Float>();


    /**
     * Adds acceleration samples to the event object.
     *
     * @param x The acceleration in X
     * @param y The acceleration in Y
     * @param z The acceleration in Z
     */
    public void addSamples(float x, float y, float z) {
        // All three lists are appended together, so index i in each refers to the same sample;
        // adding to one list alone would break that pairing.
        samplesX.add(x);
        samplesY.add(y);
        samplesZ.add(z);
    }

    /*
     * get units for the y axis that are above the threshold
     */
    public float getExceededAccelerometerY(float userThreshold) {
        // Compares magnitudes, so signs are ignored: an average of -0.5 with a threshold of 0.3
        // gives 0.2, and an average of 0.2 with a threshold of -0.3 gives 0.
        float exceeded = Math.abs(this.averageAccelerometerY) - Math.abs(userThreshold);
        if (exceeded > 0) return exceeded;
        return 0;
    }

    /*
     * get units for the x axis that are above the threshold
     */
    public float getExceededAccelerometerX(float userThreshold) {
        // Same magnitude rule as the Y version, applied to the averaged X reading.
        float exceeded = Math.abs(this.averageAccelerometerX) - Math.abs(userThreshold);
        if (exceeded > 0) return exceeded;
        return 0;
    }

    public boolean isEqualToDate(DateTime date) {
        boolean equalDates = false;
        // A null timestamp on either side gives false.
        if (this.timestamp != null && date != null) {
            // Both sides are moved to UTC first, so the same instant recorded in different zones
            // matches. Only the day of year and the minute of day are compared, so seconds are
            // ignored: 08:15:02 and 08:15:59 on the same date are equal.
            DateTime selfDate = this.timestamp.withZone(DateTimeZone.UTC);
            DateTime otherDate = date.withZone(DateTimeZone.UTC);
            if (selfDate.getDayOfYear() == otherDate.getDayOfYear() &&
                    selfDate.getMinuteOfDay() == otherDate.getMinuteOfDay())
                equalDates = true;
        }
        return equalDates;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", type=" + type +
                ", distractionEventId=" + distractionEventId +
                ", distractionType=" + distractionType +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", location='" + location + '\'' +
                ", timestamp=" + timestamp +
                ", distance=" + distance +
                ", tripDuration=" + tripDuration +
                ", direction=" + direction +
                ", speed=" + speed +
                ", trip=" + trip +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                ", startSpeed=" + startSpeed +
                ", endSpeed=" + endSpeed +
                ", endDirection=" + endDirection +
                ", maxSpeed=" + maxSpeed +
                ", minimumAccelerometerY=" + minimumAccelerometerY +
                ", minimumAccelerometerX=" + minimumAccelerometerX +
                ", maximumAccelerometerY=" + maximumAccelerometerY +
                ", maximumAccelerometerX=" + maximumAccelerometerX +
                ", averageAccelerometerY=" + averageAccelerometerY +
                ", averageAccelerometerX=" + averageAccelerometerX +
                ", eventDuration=" + eventDuration +
                ", eventDistance=" + eventDistance +
                ", accelerometerX=" + accelerometerX +
                ", accelerometerY=" + accelerometerY +
                ", accelerometerZ=" + accelerometerZ +
                ", gyroX=" + gyroX +
                ", gyroY=" + gyroY +
                ", gyroZ=" + gyroZ +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", odometer=" + odometer +
                ", status=" + status +
                '}';
    }

    /**
     * Declared after toString but still mapped to a column like the fields above.
     */
    @DatabaseField
    public float odometer;
}
