/*
 * A read-only odometer record mapped from JSON: vehicle and adjustment readings as ints, the
 * adjustment date as raw text, and the unit as a bare int code.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

public class Odometer {

    @SerializedName("VehicleOdometer")
    private int mVehicleOdometer;
    @SerializedName("AdjustmentOdometer")
    private int mAdjustmentOdometer;
    @SerializedName("AdjustmentDate")
    private String mAdjustmentDate;
    @SerializedName("OdometerUnit")
    private int mOdometerUnit;

    public int getVehicleOdometer() {
        return mVehicleOdometer;
    }

    public int getAdjustmentOdometer() {
        return mAdjustmentOdometer;
    }

    public String getAdjustmentDate() {
        return mAdjustmentDate;
    }

    public int getOdometerUnit() {
        return mOdometerUnit;
    }
}
