/*
 * Subscription entry parsed from JSON: its numeric "Id", exposed by getSubscriptionId, and the
 * vehicle's VIN string.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

public class Subscription {
    @SerializedName("Id")
    private int mId;

    @SerializedName("VehicleVin")
    private String mVehicleVin;

    public int getSubscriptionId() { return mId; }

    public String getVehicleVin() { return mVehicleVin; }
}
