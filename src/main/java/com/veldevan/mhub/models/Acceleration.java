package com.veldevan.mhub.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * An acceleration object holding three axes sample.
 */
public class Acceleration implements Parcelable {

    public float x;
    public float y;
    public float z;
    public DateTime timestamp;

    /**
     * timestamp is the time this object is created, not the time of the sensor event.
     */
    public Acceleration(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        timestamp = new DateTime();
    }

    public Acceleration() {
        timestamp = new DateTime();
    }

    /**
     * Multiply the acceleration vector with a matrix.
     * preAcceleration should be the sensor's acceleration, and the rotation matrix comes from
     * rotation vector sensor to make the acceleration correct.
     *
     * @param preAcceleration Reference to the original acceleration.
     * @param matrix          Reference to the rotation matrix.
     * @return Modified acceleration.
     */
    public static Acceleration getCorrectedDeviceAccelerationFromAccelerationAndRotationMatrix(Acceleration preAcceleration, Matrix matrix) {
        // Row-major 3x3 multiply, so values needs at least 9 entries. With the identity matrix (1
        // at indexes 0, 4 and 8) the result equals the input.
        float nx = matrix.values[0] * preAcceleration.x + matrix.values[1] * preAcceleration.y + matrix.values[2] * preAcceleration.z;
        float ny = matrix.values[3] * preAcceleration.x + matrix.values[4] * preAcceleration.y + matrix.values[5] * preAcceleration.z;
        float nz = matrix.values[6] * preAcceleration.x + matrix.values[7] * preAcceleration.y + matrix.values[8] * preAcceleration.z;

        // The result gets a fresh timestamp; the input's timestamp is not carried over.
        Acceleration sensorAcceleration = new Acceleration(nx, ny, nz);

        return sensorAcceleration;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three floats, then the epoch millis, in the same order the Parcel constructor
        // reads them. timestamp must not be null, and its time zone is not kept.
        dest.writeFloatArray(new float[]{x, y, z});
        dest.writeLong(timestamp.getMillis());
    }

    private Acceleration(Parcel in) {
        // Length must be 3 to match the written array, or readFloatArray fails.
        float[] data = new float[3];
        in.readFloatArray(data);
        this.x = data[0];
        this.y = data[1];
        this.z = data[2];
        this.timestamp = new DateTime(in.readLong());
    }

    public static final Parcelable.Creator<Acceleration> CREATOR = new Parcelable.Creator<Acceleration>() {
        public Acceleration createFromParcel(Parcel in) {
            return new Acceleration(in);
        }

        public Acceleration[] newArray(int size) {
            return new Acceleration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
