/*
 * Holds one vehicle record that Gson fills from JSON by the keys named in each SerializedName, and
 * that Android can pass between components as a Parcelable. Values are read through getters, and
 * the odometer reading is the only field with a setter, so it is the only one that can change
 * after the object is built. The private Parcel constructor and writeToParcel must handle the same
 * 22 fields in the same order (three ints and nineteen strings), because a Parcel stores no field
 * names and is read back strictly by position.
 */
package com.veldevan.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vehicle implements Parcelable {
    @SerializedName("Id")
    private int mId;

    @SerializedName("VIN")
    private String mVin;

    @SerializedName("HSN")
    private String mHsn;

    @SerializedName("TSN")
    private String mTsn;

    @SerializedName("MakeModelCode")
    private String mMakeModelCode;

    @SerializedName("LicensePlate")
    private String mLicensePlate;

    @SerializedName("Color")
    private String mColor;

    @SerializedName("Make")
    private String mMake;

    @SerializedName("Model")
    private String mModel;

    @SerializedName("Trim")
    private String mTrim;

    /**
     * Kept as an int, so a record whose JSON lacks this key ends up with 0 rather than null; the
     * same holds for the id and the odometer unit.
     */
    @SerializedName("YearOfInitialRegistration")
    private int mYearOfInitialRegistration;

    @SerializedName("MotorType")
    private String mMotorType;

    @SerializedName("ServicePlan")
    private String mServicePlan;

    @SerializedName("ServicePlanId")
    private String mServicePlanId;

    @SerializedName("ModelId")
    private String mModelId;

    @SerializedName("MakeId")
    private String mMakeId;

    @SerializedName("TrimId")
    private String mTrimId;

    @SerializedName("FriendlyName")
    private String mFriendlyName;

    @SerializedName("Description")
    private String mDescription;

    /**
     * The reading is held as text, while its unit comes both as a number and as a display string
     * in the two fields below.
     */
    @SerializedName("Odometer")
    private String mOdometer;

    @SerializedName("OdometerUnit")
    private int mOdometerUnit;

    @SerializedName("OdometerUnitText")
    private String mOdometerUnitText;

    public int getId() {
        return mId;
    }

    public String getVin() {
        return mVin;
    }

    public String getHsn() {
        return mHsn;
    }

    public String getTsn() {
        return mTsn;
    }

    public String getMakeModelCode() {
        return mMakeModelCode;
    }

    public String getLicensePlate() {
        return mLicensePlate;
    }

    public String getColor() {
        return mColor;
    }

    public String getMake() {
        return mMake;
    }

    public String getModel() {
        return mModel;
    }

    public String getTrim() {
        return mTrim;
    }

    public int getYearOfInitialRegistration() {
        return mYearOfInitialRegistration;
    }

    public String getMotorType() {
        return mMotorType;
    }

    public String getServicePlan() {
        return mServicePlan;
    }

    public String getServicePlanId() {
        return mServicePlanId;
    }

    public String getModelId() {
        return mModelId;
    }

    public String getMakeId() {
        return mMakeId;
    }

    public String getTrimId() {
        return mTrimId;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getOdometer() {
        return mOdometer;
    }

    public int getOdometerUnit() {
        return mOdometerUnit;
    }

    public String getOdometerUnitText() {
        return mOdometerUnitText;
    }

    /**
     * It changes only the reading and leaves both unit fields as they were, so a caller that
     * writes a value in another unit must keep it consistent with them.
     */
    public void setOdometer(String odometer) {
        mOdometer = odometer;
    }

    /**
     * Used only by CREATOR; each read consumes the next value in the Parcel, so adding, removing
     * or reordering a line here without the matching change in writeToParcel shifts every later
     * field, for example a string read where the year int was written.
     */
    private Vehicle(Parcel in) {
        mId = in.readInt();
        mVin = in.readString();
        mHsn = in.readString();
        mTsn = in.readString();
        mMakeModelCode = in.readString();
        mLicensePlate = in.readString();
        mColor = in.readString();
        mMake = in.readString();
        mModel = in.readString();
        mTrim = in.readString();
        mYearOfInitialRegistration = in.readInt();
        mMotorType = in.readString();
        mServicePlan = in.readString();
        mServicePlanId = in.readString();
        mModelId = in.readString();
        mMakeId = in.readString();
        mTrimId = in.readString();
        mFriendlyName = in.readString();
        mDescription = in.readString();
        mOdometer = in.readString();
        mOdometerUnit = in.readInt();
        mOdometerUnitText = in.readString();
    }

    /**
     * Writes in the exact order the Parcel constructor reads; flags is not consulted, so the
     * output is the same whether or not the parcel is a return value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mVin);
        out.writeString(mHsn);
        out.writeString(mTsn);
        out.writeString(mMakeModelCode);
        out.writeString(mLicensePlate);
        out.writeString(mColor);
        out.writeString(mMake);
        out.writeString(mModel);
        out.writeString(mTrim);
        out.writeInt(mYearOfInitialRegistration);
        out.writeString(mMotorType);
        out.writeString(mServicePlan);
        out.writeString(mServicePlanId);
        out.writeString(mModelId);
        out.writeString(mMakeId);
        out.writeString(mTrimId);
        out.writeString(mFriendlyName);
        out.writeString(mDescription);
        out.writeString(mOdometer);
        out.writeInt(mOdometerUnit);
        out.writeString(mOdometerUnitText);

    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Vehicle objects
     * from a Parcel; newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Vehicle> CREATOR
            = new Parcelable.Creator<Vehicle>() {
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
