/*
 * Trip entity persisted with ORMLite: its events ordered by timestamp, the start and end events,
 * an MOT report, and a status derived from the events' delivery states. setStatus stamps
 * lastStatusUpdate, and checkTripStatus routes through it. The formatting helpers produce
 * duration, average speed, maximum speed and distance text in the US locale.
 */
package com.veldevan.mhub.models;

import android.util.Log;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import timber.log.Timber;

@DatabaseTable(tableName = "Trips")
public class Trip implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int id;


    /**
     * A new random UUID is generated whenever a Trip object is constructed.
     */
    @DatabaseField
    public String portalId = UUID.randomUUID().toString();

    /**
     * Lazy and sorted by timestamp, so getTripStart and checkTripStatus walk the events from
     * earliest to latest.
     */
    @ForeignCollectionField(eager = false, orderAscending = true, orderColumnName = "timestamp")
    public ForeignCollection<Event> events;


    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    public Event tripStart;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    public Event tripEnd;


    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    public TripMode mode;

    /**
     * Stored as the enum's ordinal, with ordinal 0 as the database default.
     */
    @DatabaseField(defaultValue = "0", dataType = DataType.ENUM_INTEGER)
    public EventStatus status;

    @DatabaseField
    public DateTime lastStatusUpdate;

    /**
     * Set to the moment the object is constructed.
     */
    @DatabaseField
    public DateTime startTime = new DateTime();


    @DatabaseField
    public String unitSerialNumber;

    @DatabaseField
    public int driverKeyCode;


    @DatabaseField(defaultValue = "0")
    public float distance;


    @DatabaseField(defaultValue = "0")
    public float maxSpeed;


    @DatabaseField(canBeNull = false, defaultValue = "true")
    public Boolean canJoinUp;

    @DatabaseField(canBeNull = false, defaultValue = "true")
    public Boolean canJoinDown;

    @DatabaseField(canBeNull = false, defaultValue = "false")
    public Boolean isIBeaconDetected;

    @DatabaseField(canBeNull = false, defaultValue = "false")
    public Boolean isTripStartedFromSBeacon;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    public MOTReport motReport;

    /**
     * Unlike the four-argument constructor, this one leaves status and lastStatusUpdate unset.
     */
    public Trip() {
        this.mode = TripMode.Active;
    }

    public Trip(TripMode mode, boolean isIBeaconDetected, String unitSerialNumber, int driverKeyCode) {
        this.mode = mode;
        // Goes through setStatus so the change is logged and lastStatusUpdate is stamped.
        this.setStatus(EventStatus.NEW);
        this.isIBeaconDetected = isIBeaconDetected;
        this.unitSerialNumber = unitSerialNumber;
        this.driverKeyCode = driverKeyCode;
    }

    /**
     * Truncates to whole minutes; for example, 3725 s gives 1 hour and 125 s left over, so 2
     * minutes, and the text "01:02". Hours of 100 or more keep all their digits.
     */
    public String formattedDuration(Event tripStart, Event tripEnd) {
        if (tripStart == null || tripEnd == null || tripStart.timestamp == null || tripEnd.timestamp == null) {
            return "--:--";
        }
        Duration duration = new Duration(tripStart.timestamp, tripEnd.timestamp);
        long totalSeconds = duration.getStandardSeconds();
        int hours = (int) (totalSeconds / 3600);
        long remainingSeconds = totalSeconds - (hours * 3600);
        int minutes = (int) (remainingSeconds / 60);
        String hoursText = hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours);
        String minutesText = minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
        return hoursText + ":" + minutesText;
    }

    public String getUnitSerialNumberExcludingNullValues() {
        return unitSerialNumber == null ? " " : unitSerialNumber;
    }

    /**
     * Distance divided by hours, rounded; for example, a distance of 30 over 1800 s gives 30 / 0.5
     * = 60, so "60". A zero distance or zero duration gives "0".
     */
    public String formattedAverageSpeed(Event tripStart, Event tripEnd) {
        if (tripStart == null || tripEnd == null || tripStart.timestamp == null || tripEnd.timestamp == null) {
            return "--";
        }
        Duration duration = new Duration(tripStart.timestamp, tripEnd.timestamp);
        float speed = 0;
        long totalSeconds = duration.getStandardSeconds();
        if (distance != 0 && totalSeconds != 0)
            speed = distance / (totalSeconds / 3600.0f);
        long averageSpeed = Math.round(speed);
        return String.valueOf(averageSpeed);
    }

    /**
     * At most one decimal, with grouping; for example, 1234.56 becomes "1,234.6".
     */
    public String formatedSpeed() {
        return getSpeedFormat().format(maxSpeed);
    }

    /**
     * Exactly two decimals and no grouping; for example, 1234.5 becomes "1234.50".
     */
    public String formatedDistance() {
        return getDistanceFormat().format(distance);
    }

    /**
     * status must not be null, because its name is read for the log.
     */
    public void setStatus(EventStatus status) {
        Timber.i("Trip: " + id + " status changed to:" + status.name());
        this.status = status;
        this.lastStatusUpdate = DateTime.now();
    }

    public DecimalFormat getDistanceFormat() {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        DecimalFormat dfmt = (DecimalFormat) formatter;
        dfmt.setGroupingUsed(false);
        dfmt.setMaximumFractionDigits(2);
        dfmt.setMinimumFractionDigits(2);
        return dfmt;
    }

    public DecimalFormat getSpeedFormat() {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        DecimalFormat dfmt = (DecimalFormat) formatter;
        dfmt.setMaximumFractionDigits(1);
        return dfmt;
    }

    /**
     * Derives the trip status from the statuses of its events and updates it if it changed.
     */
    public boolean checkTripStatus() {
        // The earliest event that is NEW, SENDING or FAILED_TO_SEND decides the status and stops
        // the walk; otherwise any DELIVERED event makes the trip DELIVERED. For example, the
        // statuses [DELIVERED, SENDING, NEW] give SENDING. With no events the status is unchanged
        // and false is returned.
        EventStatus newStatus = status;
        for (Event event : events) {
            boolean isNew = event.status == EventStatus.NEW;
            boolean isPending = event.status == EventStatus.SENDING;
            boolean isFailed = event.status == EventStatus.FAILED_TO_SEND;

            if (isNew || isPending || isFailed) {
                newStatus = event.status;
                break;
            } else if (event.status == EventStatus.DELIVERED) {
                newStatus = EventStatus.DELIVERED;
            }
        }

        if (status != newStatus) {
            Log.i("TRIP", "update from checkTripStatus2");
            setStatus(newStatus);
            return true;
        } else {
            return false;
        }
    }

    public Event getTripStart() {
        // Returns null when tripStart is unset and there are no events.
        if (tripStart != null || events.size() <= 0) {
            return tripStart;
        }

        // Takes the earliest event by timestamp and caches it in the field, without saving it.
        for (Event e : events) {
            tripStart = e;
            break;
        }

        return tripStart;
    }

    public boolean overlapsWithTimeRange(DateTime tripBegin, DateTime tripEnd) {
        // The tripEnd parameter shadows the field, so this.tripEnd is the trip's own end event.
        // getTripStart must not return null here.
        long begin = Math.max(this.getTripStart().startTime.getMillis(), tripBegin.getMillis());
        // Without an end event the trip counts as open to the end of the range. The endpoints are
        // inclusive, so a trip from 10 to 20 overlaps a range from 20 to 30.
        long end = this.tripEnd == null ? tripEnd.getMillis() : Math.min(this.tripEnd.startTime.getMillis(), tripEnd.getMillis());

        return (begin <= end);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by database id alone, so two trips not yet saved, both with id 0, compare
        // equal.
        if (o == null || !(o instanceof Trip))
            return false;
        Trip other = (Trip) o;
        return other.id == this.id;
    }


    @Override
    public String toString() {
        return "Trip{" +
                "id=" + id +
                ", portalId='" + portalId + '\'' +
                '}';
    }

}
