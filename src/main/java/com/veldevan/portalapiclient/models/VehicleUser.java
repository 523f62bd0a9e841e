package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user who has access to a vehicle (v1/api/PolicyVehicleUnits/VehicleUsers).
 */
public class VehicleUser {
    /**
     * Stays null when the response has no UserName key.
     */
    @SerializedName("UserName")
    private String mUserName;

    public String getUserName() { return mUserName; }
}
