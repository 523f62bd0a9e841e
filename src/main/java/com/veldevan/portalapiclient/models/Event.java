/*
 * Holds one event record mapped from JSON by Gson through the annotated keys, and carries it
 * between Android components as a Parcelable (it is also marked Serializable). The private Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. The timestamp travels
 * through a parcel as epoch milliseconds and is rebuilt in the default zone, so setTimeZone can
 * re-zone it afterwards. getEventDescription and getNotificationFontIconId both switch on the
 * event type id against EventCode constants to choose string resources.
 */
package com.veldevan.portalapiclient.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.veldevan.portalapiclient.R;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Event implements  Parcelable, Serializable {

    @SerializedName("Id")
    private long id;
    @SerializedName("UnitId")
    private String unitId;
    @SerializedName("EventTypeId")
    private int eventTypeId;
    @SerializedName("EventTypeDescription")
    private String eventTypeDescription;
    @SerializedName("LocalTimestamp")
    private DateTime localTimestamp;
    @SerializedName("Position")
    private double[] position;
    @SerializedName("Speed")
    private int speed;
    @SerializedName("UnitOfDistanceCode")
    private String unitOfDistanceCode;

    public long getId() {
        return id;
    }

    public String getUnitId() {
        return unitId;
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

    /**
     * Returns the same instance as getLocalTimestamp.
     */
    public DateTime getLocalDateTime() {
        return localTimestamp;
    }

    /**
     * Returns the field itself, so changes the caller makes to the array show up in this event.
     */
    public double[] getPosition() {
        return position;
    }

    public int getSpeed() {
        return speed;
    }

    public String getUnitOfDistanceCode() {
        return unitOfDistanceCode;
    }


    public Event(long id, String unitId, int eventTypeId, String eventTypeDescription, DateTime localTimestamp, double[] position, int speed, String unitOfDistanceCode) {
        this.id = id;
        this.unitId = unitId;
        this.eventTypeId = eventTypeId;
        this.eventTypeDescription = eventTypeDescription;
        this.localTimestamp = localTimestamp;
        this.position = position;
        this.speed = speed;
        this.unitOfDistanceCode = unitOfDistanceCode;
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel. Swapping
     * or skipping one read shifts every later field onto the wrong bytes.
     */
    private Event(Parcel source) {
        this.id = source.readLong();
        this.unitId = source.readString();
        this.eventTypeId = source.readInt();
        this.eventTypeDescription = source.readString();
        // Only the instant survives the parcel, not the original zone. For example, 14:00 at UTC+2
        // comes back as 12:00 on a device set to UTC, which is the same instant.
        this.localTimestamp = new DateTime(source.readLong());

        position = source.createDoubleArray();

        this.speed = source.readInt();
        this.unitOfDistanceCode = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.unitId);
        dest.writeInt(this.eventTypeId);
        dest.writeString(this.eventTypeDescription);
        // Throws NullPointerException when localTimestamp is null.
        dest.writeLong(this.localTimestamp.getMillis());

        dest.writeDoubleArray(position);

        dest.writeInt(this.speed);
        dest.writeString(this.unitOfDistanceCode);
    }


    /**
     * Android finds this static field by reflection to rebuild parcelled events, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {

        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Each plain code and its behaviour counterpart share one string. Cornering and towing match
     * one code each; TEEN_SAFETY_TOWING_BEHAVIOUR has the same value, 117, so adding it as a
     * second label would not compile. The two distraction codes have strings here but no icon
     * below. Any other type returns null, so callers must handle null.
     */
    public String getEventDescription(Context context) {
        switch (this.eventTypeId) {
            case EventCode.TEEN_SAFETY_SPEEDING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_SPEEDING:
                return context.getString(R.string.pref_notifications_speeding);
            case EventCode.TEEN_SAFETY_IDLING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_IDLING:
                return context.getString(R.string.pref_notifications_idle);
            case EventCode.TEEN_SAFETY_ACCIDENT_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_ACCIDENT:
                return context.getString(R.string.pref_notifications_accident);
            case EventCode.TEEN_SAFETY_ACCELERATION_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_ACCELERATION:
                return context.getString(R.string.pref_notifications_acceleration);
            case EventCode.TEEN_SAFETY_BRAKING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_BRAKING:
                return context.getString(R.string.pref_notifications_braking);
            case EventCode.TEEN_SAFETY_CORNERING_BEHAVIOUR:
                return context.getString(R.string.pref_notifications_cornering);
            case EventCode.TEEN_SAFETY_TOWING:
                return context.getString(R.string.pref_notifications_towing);
            case EventCode.DISTRACTION_BEHAVIOUR_START:
                return context.getString(R.string.distraction_event_start);
            case EventCode.DISTRACTION_BEHAVIOUR_END:
                return context.getString(R.string.distraction_event_end);
        }
        return null;
    }

    /**
     * Returns a string resource id, not a drawable id. Distraction events and any unlisted type
     * fall through to icon_whitespace, so the result is never 0.
     */
    public int getNotificationFontIconId() {
        switch (this.eventTypeId) {
            case EventCode.TEEN_SAFETY_SPEEDING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_SPEEDING:
                return R.string.icon_notification_speeding;
            case EventCode.TEEN_SAFETY_IDLING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_IDLING:
                return R.string.icon_notification_idle;
            case EventCode.TEEN_SAFETY_ACCIDENT_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_ACCIDENT:
                return R.string.icon_notification_accident;
            case EventCode.TEEN_SAFETY_ACCELERATION_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_ACCELERATION:
                return R.string.icon_notification_acceleration;
            case EventCode.TEEN_SAFETY_BRAKING_BEHAVIOUR:
            case EventCode.TEEN_SAFETY_BRAKING:
                return R.string.icon_notification_brakes;
            case EventCode.TEEN_SAFETY_CORNERING_BEHAVIOUR:
                return R.string.icon_notification_cornering;
            case EventCode.TEEN_SAFETY_TOWING:
                return R.string.icon_notification_towing;
        }
        return R.string.icon_whitespace;
    }

    /**
     * withZone keeps the instant and changes only the zone the fields are shown in, so 12:00 UTC
     * becomes 14:00 with a UTC+2 zone. The event is changed in place and returned for chaining.
     */
    public Event setTimeZone(DateTimeZone timeZone) {
        localTimestamp = localTimestamp.withZone(timeZone);
        return this;
    }
}
