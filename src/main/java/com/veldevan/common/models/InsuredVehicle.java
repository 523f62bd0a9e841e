/*
 * Holds an insured vehicle record that Gson fills from the JSON keys named in the annotations.
 * Dates are stored as raw strings and converted to Joda DateTime on each read. A few derived
 * checks interpret the unit type and permission value. When a key is missing, Gson leaves that
 * field at its Java default: null for objects, 0 for ints, false for booleans.
 */
package com.veldevan.common.models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class InsuredVehicle {

    @SerializedName("FriendlyName")
    private String mFriendlyName;

    @SerializedName("FullFriendlyName")
    private String mFullFriendlyName;

    /**
     * A missing key leaves this at 0, as with the other int fields.
     */
    @SerializedName("PolicyVehicleUnitId")
    private int mPolicyVehicleUnitId;

    @SerializedName("MZoneVehicleId")
    private String mMZoneVehicleId;

    @SerializedName("PolicyId")
    private int mPolicyId;

    @SerializedName("PolicyNumber")
    private String mPolicyNumber;

    /**
     * Date fields stay as strings, so a malformed value fails only when its getter converts it.
     */
    @SerializedName("PolicyTerminationDate")
    private String mPolicyTerminationDate;
    
    @SerializedName("ExpirationDate")
    private String mExpirationDate;

    @SerializedName("PolicyStartDate")
    private String mPolicyStartDate;

    @SerializedName("HasServicePlan")
    private boolean mHasServicePlan;

    @SerializedName("TerminationDate")
    private String mTerminationDate;

    @SerializedName("UnitId")
    private String mUnitId;

    @SerializedName("UnitSerialNumber")
    private String mUnitSerialNumber;

    @SerializedName("UnitType")
    private String mUnitType;

    @SerializedName("UnitAssignmentDate")
    private String mUnitAssignmentDate;

    @SerializedName("UnitActivationDate")
    private String mUnitActivationDate;

    @SerializedName("RequestedDeviceType")
    private String mRequestedDeviceType;

    @SerializedName("IsExpired")
    private boolean mIsExpired;

    /**
     * Nested objects are parsed with their own annotated key mappings.
     */
    @SerializedName("PolicyCustomer")
    private PolicyCustomer mPolicyCustomer;

    @SerializedName("Vehicle")
    private Vehicle mVehicle;

    @SerializedName("Permissions")
    private int mPermissions;

    @SerializedName("AlertLevel1")
    private boolean mAlertLevel1;

    @SerializedName("AlertLevel2")
    private boolean mAlertLevel2;

    @SerializedName("AlertLevel3")
    private boolean mAlertLevel3;

    /**
     * Has a getter but no setter, so only deserialization sets it; the same holds for
     * mTrackingNumber.
     */
    @SerializedName("ExpirationStatus")
    private ExpirationStatus mExpirationStatus;

    @SerializedName("TrackingNumber")
    private String mTrackingNumber;

    @SerializedName("TripRecordingMode")
    private String mTripRecordingMode;

    /**
     * Gson can build the object through this no-argument constructor before it sets the fields.
     */
    public  InsuredVehicle() {
    }

    public int getPermissions() {
        return mPermissions;
    }

    public void setPermissions(int permissions) {
        mPermissions = permissions;
    }

    public boolean getAlertLevel1() {
        return mAlertLevel1;
    }

    public void setAlertLevel1(boolean alertLevel1) {
        mAlertLevel1 = alertLevel1;
    }

    public boolean getAlertLevel2() {
        return mAlertLevel2;
    }

    public void setAlertLevel2(boolean alertLevel2) {
        mAlertLevel2 = alertLevel2;
    }

    public boolean getAlertLevel3() {
        return mAlertLevel3;
    }

    public void setAlertLevel3(boolean alertLevel3) {
        mAlertLevel3 = alertLevel3;
    }


    public String getFriendlyName() {
        return mFriendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    public String getFullFriendlyName() {
        return mFullFriendlyName;
    }

    public void setFullFriendlyName(String fullFriendlyName) {
        mFullFriendlyName = fullFriendlyName;
    }

    public int getPolicyVehicleUnitId() {
        return mPolicyVehicleUnitId;
    }

    public void setPolicyVehicleUnitId(int policyVehicleUnitId) {
        mPolicyVehicleUnitId = policyVehicleUnitId;
    }

    public String getMZoneVehicleId() {
        return mMZoneVehicleId;
    }

    public void setMZoneVehicleId(String mZoneVehicleId) {
        mMZoneVehicleId = mZoneVehicleId;
    }

    public boolean getHasServicePlan() {
        return mHasServicePlan;
    }

    public void setHasServicePlan(boolean hasServicePlan) {
        mHasServicePlan = hasServicePlan;
    }

    public int getPolicyId() {
        return mPolicyId;
    }

    public void setPolicyId(int policyId) {
        mPolicyId = policyId;
    }

    public String getPolicyNumber() {
        return mPolicyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        mPolicyNumber = policyNumber;
    }

    /**
     * Returns null when the string is absent. Otherwise Joda parses it as ISO text and converts it
     * to the default time zone. Text it cannot parse throws IllegalArgumentException rather than
     * returning null. The other date getters built with new DateTime behave the same way.
     */
    public DateTime getPolicyStartDate() {
        if (mPolicyStartDate != null) {
            return new DateTime(mPolicyStartDate);
        } else {
            return null;
        }
    }

    public void setPolicyStartDate(String policyStartDate) {
        mPolicyStartDate = policyStartDate;
    }

    public DateTime getPolicyTerminationDate() {
        if (mPolicyTerminationDate != null) {
            return new DateTime(mPolicyTerminationDate);
        } else {
            return null;
        }
    }

    public void setPolicyTerminationDate(String policyTerminationDate) {
        mPolicyTerminationDate = policyTerminationDate;
    }

    public DateTime getTerminationDate() {
        if (mTerminationDate != null) {
            return new DateTime(mTerminationDate);
        } else {
            return null;
        }
    }

    public void setTerminationDate(String terminationDate) {
        mTerminationDate = terminationDate;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public String getUnitSerialNumber() {
        return mUnitSerialNumber;
    }

    public void setUnitSerialNumber(String unitSerialNumber) {
        mUnitSerialNumber = unitSerialNumber;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public void setUnitType(String unitType) {
        mUnitType = unitType;
    }

    public DateTime getUnitAssignmentDate() {
        if (mUnitAssignmentDate != null) {
            return new DateTime(mUnitAssignmentDate);
        } else {
            return null;
        }
    }

    public void setUnitAssignmentDate(String unitAssignmentDate) {
        mUnitAssignmentDate = unitAssignmentDate;
    }

    public DateTime getUnitActivationDate() {
        if (mUnitActivationDate != null) {
            return new DateTime(mUnitActivationDate);
        } else {
            return null;
        }
    }

    public void setUnitActivationDate(String unitActivationDate) {
        mUnitActivationDate = unitActivationDate;
    }

    public String getRequestedDeviceType() {
        return mRequestedDeviceType;
    }

    public void setRequestedDeviceType(String requestedDeviceType) {
        mRequestedDeviceType = requestedDeviceType;
    }

    public boolean getExpired() {
        return mIsExpired;
    }

    public void setExpired(boolean expired) {
        mIsExpired = expired;
    }

    public PolicyCustomer getPolicyCustomer() {
        return mPolicyCustomer;
    }

    public void setPolicyCustomer(PolicyCustomer policyCustomer) {
        mPolicyCustomer = policyCustomer;
    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        mVehicle = vehicle;
    }

    /**
     * The match is exact and case-sensitive. "Soft" or "Virtual" gives true, while "soft", null or
     * any other type gives false.
     */
    public boolean isSmartDriveVehicle() {
        if ("Soft".equals(mUnitType) || "Virtual".equals(mUnitType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a value of exactly 7 returns true; for example 3, 15 or the default 0 all return false.
     */
    public boolean userHasAllPermissionsGranted() {
        if (7 == mPermissions) {
            return true;
        } else {
            return false;
        }
    }

    public String getTrackingNumber() {
        return mTrackingNumber;
    }
    
    /**
     * Returns the raw string; use getExpirationDateTime for a parsed value.
     */
    public String getExpirationDate() {
    	return mExpirationDate;
    }

	public void setExpirationDate(String expirationDate) {
		this.mExpirationDate = expirationDate;
	}

	/**
	 * Unlike the other date getters, DateTime.parse keeps the offset written in the text instead
	 * of converting to the default zone. Malformed text throws IllegalArgumentException.
	 */
	public DateTime getExpirationDateTime() {
		if (mExpirationDate != null) {
			return DateTime.parse(mExpirationDate);
		} else {
			return null;
		}
    }

	public ExpirationStatus getExpirationStatus() {
		return mExpirationStatus;
	}
	
    public void setTripRecordingMode(String tripRecordingMode) {
		mTripRecordingMode = tripRecordingMode;
	}
    
    public String getTripRecordingMode() {
		return mTripRecordingMode;
	}

}
