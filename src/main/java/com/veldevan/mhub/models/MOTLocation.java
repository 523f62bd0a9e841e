/*
 * ORMLite table row for a single latitude/longitude pair, which can be built from an Android
 * Location.
 */
package com.veldevan.mhub.models;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MOTLocation")
public class MOTLocation implements Serializable {

    /**
     * The id is generated by the database, so it stays 0 until the row has been inserted.
     */
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public double latitude;

    @DatabaseField
    public double longitude;

    /**
     * ORMLite needs this no-argument constructor to create rows when reading.
     */
    public MOTLocation() {

    }

    /**
     * Only the coordinates are copied; the location's time, speed and accuracy are dropped.
     */
    public MOTLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    @Override
    public String toString() {
        return "MOTLocation{" +
                "id=" + id +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
