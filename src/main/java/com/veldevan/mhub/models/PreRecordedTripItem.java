/*
 * Turns one comma-separated line of a recorded trip into typed fields and can rebuild an Android
 * Location from them, so the trip can be replayed. The line is split and read by position, and the
 * rebuilt Location gets its time from the moment the line was parsed, not from the recorded
 * timestamp.
 */
package com.veldevan.mhub.models;

import android.location.Location;
import android.util.Log;

public class PreRecordedTripItem {

    private static final String TAG = PreRecordedTripItem.class.getSimpleName();

    public long timestamp;
    public double latitude;
    public double longitude;
    public float speed;
    public float trueHeading;
    public float altitude;
    public float accuracy;
    public float verticalAccuracy;
    public float aX;
    public float aY;
    public float aZ;
    public float uaX;
    public float uaY;
    public float uaZ;
    public float gX;
    public float gY;
    public float gZ;
    public int motionActivity;
    public float course;
    public long time;

    /**
     * Expects at least 19 tokens in a fixed order. A missing token or a bad number stops parsing
     * at that point: fields read before the failure keep their values, and the rest, time
     * included, stay 0.
     */
    public PreRecordedTripItem(String rawData) {
        String[] tokens = rawData.split(",");
        try {
            timestamp = Long.parseLong(tokens[0]);
            latitude = Double.parseDouble(tokens[1]);
            longitude = Double.parseDouble(tokens[2]);
            speed = Float.parseFloat(tokens[3]);
            trueHeading = Float.parseFloat(tokens[4]);
            altitude = Float.parseFloat(tokens[5]);
            accuracy = Float.parseFloat(tokens[6]);
            verticalAccuracy = Float.parseFloat(tokens[7]);
            aX = Float.parseFloat(tokens[8]);
            aY = Float.parseFloat(tokens[9]);
            aZ = Float.parseFloat(tokens[10]);
            uaX = Float.parseFloat(tokens[11]);
            uaY = Float.parseFloat(tokens[12]);
            uaZ = Float.parseFloat(tokens[13]);
            gX = Float.parseFloat(tokens[14]);
            gY = Float.parseFloat(tokens[15]);
            gZ = Float.parseFloat(tokens[16]);
            motionActivity = Integer.parseInt(tokens[17]);
            course = Float.parseFloat(tokens[18]);
            // Whole seconds of the wall clock at parse time, set only when every token before it
            // parsed; getLocationObject multiplies it back to milliseconds, so the milliseconds
            // are lost.
            this.time = (System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * The line labelled "ver altitude" prints verticalAccuracy; accuracy and time are not printed.
     */
    public void log() {
        Log.d(TAG, " timestamp:      " + timestamp +
                "\n latitude:       " + latitude +
                "\n longitude:      " + longitude +
                "\n speed:          " + speed +
                "\n trueHeading:    " + trueHeading +
                "\n hor altitude:   " + altitude +
                "\n ver altitude:   " + verticalAccuracy +
                "\n aX:             " + aX +
                "\n aY:             " + aY +
                "\n aZ:             " + aZ +
                "\n uaX:            " + uaX +
                "\n uaY:            " + uaY +
                "\n uaZ:            " + uaZ +
                "\n gX:             " + gX +
                "\n gY:             " + gY +
                "\n gZ:             " + gZ +
                "\n motionActivity: " + motionActivity +
                "\n course:         " + course);
    }

    /**
     * Bearing comes from course rather than trueHeading, and time is the parse time in seconds
     * times 1000, so a time of 5 becomes 5000 ms.
     */
    public Location getLocationObject() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        location.setBearing(course);
        location.setTime(time * 1000);
        return location;
    }

    /**
     * Uses exact equality, so any tiny difference in latitude, longitude, altitude, course or
     * speed counts as a change; accuracy, time and the sensor fields are ignored.
     */
    public boolean locationDiffersFrom(PreRecordedTripItem tripItem) {
        return (!(latitude == tripItem.latitude &&
                longitude == tripItem.longitude &&
                altitude == tripItem.altitude &&
                course == tripItem.course &&
                speed == tripItem.speed));
    }
}
