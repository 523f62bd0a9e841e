/*
 * A user profile mapped from JSON by Gson, holding account, locale, measurement units, insured
 * vehicles, contacts, time-zone settings and a young-driver role. Most members are plain setters
 * and getters over fields named with an m prefix. The daylight-saving start and end are kept as
 * strings and parsed into a new DateTime on each read. The UTC offset is held both as a string and
 * in minutes, and nothing keeps the two in step. toString serializes the whole object back to JSON
 * with a fresh Gson instance.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.veldevan.common.models.Contacts;
import com.veldevan.common.models.InsuredVehicle;

import java.util.List;

import org.joda.time.DateTime;

public class InsuredPerson {

    @SerializedName("UserId")
    private int mUserId;
    @SerializedName("UserName")
    private String mUserName;
    @SerializedName("IsDisabled")
    private boolean mIsDisabled;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("FirstName")
    private String mFirstName;
    @SerializedName("LastName")
    private String mLastName;
    @SerializedName("Email")
    private String mEmail;
    @SerializedName("LanguageCode")
    private String mLanguageCode;
    @SerializedName("CurrencyCode")
    private String mCurrencyCode;
    @SerializedName("CurrencySymbol")
    private String mCurrencySymbol;
    /**
     * The distance, fluid and speed units are kept as raw strings; nothing here checks their
     * values.
     */
    @SerializedName("DistanceMeasure")
    private String mDistanceMeasure;
    @SerializedName("FluidMeasure")
    private String mFluidMeasure;
    @SerializedName("SpeedMeasure")
    private String mSpeedMeasure;
    @SerializedName("DefaultScore")
    private int mDefaultScore;
    /**
     * Stays null when the JSON has no InsuredVehicles key, so callers must check for null before
     * iterating.
     */
    @SerializedName("InsuredVehicles")
    private List<InsuredVehicle> mInsuredVehicles = null;
    @SerializedName("Contacts")
    private Contacts mContacts;

    /**
     * Mapped from the UtcOffset key but reached only through getMmUtcOffset and setMmUtcOffset.
     */
    @SerializedName("UtcOffset")
    private String mmUtcOffset;
    @SerializedName("UtcDaylightSavingOffset")
    private String mUtcDaylightSavingOffset;
    @SerializedName("UtcDaylightSavingStart")
    private String mUtcDaylightSavingStart;
    @SerializedName("UtcDaylightSavingEnd")
    private String mUtcDaylightSavingEnd;
    /**
     * Set separately from the string offsets above; a setter on one form does not update the
     * other.
     */
    @SerializedName("UtcOffsetInMinutes")
    private int  mUtcOffsetInMinutes;
    @SerializedName("UtcDaylightSavingOffsetInMinutes")
    private int  mUtcDaylightSavingOffsetInMinutes;
    /**
     * Gson matches enum constants by name, so the JSON must send exactly Unknown, Parent or Child;
     * an unrecognised value is read as null. No setter exists for this field.
     */
    @SerializedName("YoungDriverUserType")
    private YoungDriverUserType mYoungDriverUserType;

    public enum YoungDriverUserType {
        Unknown,
        Parent,
        Child
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setDisabled(boolean disabled) {
        mIsDisabled = disabled;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        mCurrencySymbol = currencySymbol;
    }

    public void setDistanceMeasure(String distanceMeasure) {
        mDistanceMeasure = distanceMeasure;
    }

    public void setFluidMeasure(String fluidMeasure) {
        mFluidMeasure = fluidMeasure;
    }

    public void setSpeedMeasure(String speedMeasure) {
        mSpeedMeasure = speedMeasure;
    }

    public void setDefaultScore(int defaultScore) {
        mDefaultScore = defaultScore;
    }

    public void setInsuredVehicles(List<InsuredVehicle> insuredVehicles) {
        mInsuredVehicles = insuredVehicles;
    }

    public void setContacts(Contacts contacts) {
        mContacts = contacts;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Reads the same field as isDisabled below.
     */
    public boolean getDisabled() {
        return mIsDisabled;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public String getDistanceMeasure() {
        return mDistanceMeasure;
    }

    public String getFluidMeasure() {
        return mFluidMeasure;
    }

    public String getSpeedMeasure() {
        return mSpeedMeasure;
    }

    public int getDefaultScore() {
        return mDefaultScore;
    }

    public List<InsuredVehicle> getInsuredVehicles() {
        return mInsuredVehicles;
    }

    public Contacts getContacts() { return  mContacts; }

    public boolean isDisabled() {
        return mIsDisabled;
    }

    public String getMmUtcOffset() {
        return mmUtcOffset;
    }

    public void setMmUtcOffset(String mmUtcOffset) {
        this.mmUtcOffset = mmUtcOffset;
    }

    public String getUtcDaylightSavingOffset() {
        return mUtcDaylightSavingOffset;
    }

    public void setUtcDaylightSavingOffset(String utcDaylightSavingOffset) {
        this.mUtcDaylightSavingOffset = utcDaylightSavingOffset;
    }

    /**
     * Joda's Object constructor parses the ISO string on every call and returns a new instance
     * each time. A malformed string throws IllegalArgumentException, and a null string gives null.
     */
    public DateTime getUtcDaylightSavingStart() {
        return (mUtcDaylightSavingStart != null) ? new DateTime(mUtcDaylightSavingStart) : null;
    }

    public void setUtcDaylightSavingStart(String utcDaylightSavingStart) {
        this.mUtcDaylightSavingStart = utcDaylightSavingStart;
    }

    public DateTime getUtcDaylightSavingEnd() {
        return (mUtcDaylightSavingEnd != null) ? new DateTime(mUtcDaylightSavingEnd) : null;
    }

    public void setUtcDaylightSavingEnd(String utcDaylightSavingEnd) {
        this.mUtcDaylightSavingEnd = utcDaylightSavingEnd;
    }

    public int getUtcOffsetInMinutes() {
        return mUtcOffsetInMinutes;
    }

    public void setUtcOffsetInMinutes(int utcOffsetInMinutes) {
        mUtcOffsetInMinutes = utcOffsetInMinutes;
    }

    public int getUtcDaylightSavingOffsetInMinutes() {
        return mUtcDaylightSavingOffsetInMinutes;
    }

    public void setUtcDaylightSavingOffsetInMinutes(int utcDaylightSavingOffsetInMinutes) {
        mUtcDaylightSavingOffsetInMinutes = utcDaylightSavingOffsetInMinutes;
    }

    public YoungDriverUserType getYoungDriverUserType() {
        return mYoungDriverUserType;
    }

    /**
     * Output uses the serialized key names, such as UserId, not the Java field names. A new Gson
     * is built on each call.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
