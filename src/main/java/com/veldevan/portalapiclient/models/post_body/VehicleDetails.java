/*
 * Holds a vehicle unit's details as Gson reads them from JSON. These cover ids, policy and
 * termination state, alert flags, make, model, trim and service plan each with an id and a
 * readonly flag, odometer readings, and a place. Every field is private and set reflectively from
 * its annotated key, and the getters return fields unchanged. Only the friendly name, current
 * odometer, its date and the odometer unit have setters, so these are the only values a caller can
 * change after deserialization.
 */
package com.veldevan.portalapiclient.models.post_body;

import com.google.gson.annotations.SerializedName;
import com.veldevan.portalapiclient.models.ContactInfo;

public class VehicleDetails {
    /**
     * Gson writes private fields reflectively without setters. The quoted key fixes the JSON name,
     * so renaming the Java field keeps the mapping, but changing the string breaks it.
     */
    @SerializedName("Level")
    private int level;
    /**
     * Mapped from a nested JSON object and left null when the key is absent.
     */
    @SerializedName("ContactInfo")
    private ContactInfo contactInfo;
    @SerializedName("LicensePlate")
    private String licensePlate;
    /**
     * Three independent boolean flags, kept apart from the numeric level above.
     */
    @SerializedName("AlertLevel1")
    private boolean alertLevel1;
    @SerializedName("AlertLevel2")
    private boolean alertLevel2;
    @SerializedName("AlertLevel3")
    private boolean alertLevel3;
    @SerializedName("FriendlyName")
    private String friendlyName;
    @SerializedName("Id")
    private int id;
    @SerializedName("PolicyNumber")
    private String policyNumber;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("Make")
    private String make;
    @SerializedName("Model")
    private String model;
    @SerializedName("ModelId")
    private String modelId;
    @SerializedName("Trim")
    private String trim;
    @SerializedName("TrimId")
    private String trimId;
    @SerializedName("ServicePlan")
    private String servicePlan;
    @SerializedName("ServicePlanId")
    private String servicePlanId;
    @SerializedName("OdometerUnit")
    private int odometerUnit;
    /**
     * Primitive ints and booleans stay 0 or false when their keys are missing, so a missing value
     * looks the same as a real zero.
     */
    @SerializedName("CurrentOdometer")
    private int currentOdometer;
    /**
     * Dates are kept as the raw JSON strings; nothing in this class parses them.
     */
    @SerializedName("CurrentOdometerDate")
    private String currentOdometerDate;
    @SerializedName("LastServiceDate")
    private String lastServiceDate;
    /**
     * Held as text, unlike the int currentOdometer, so callers get the string as received and must
     * parse it themselves.
     */
    @SerializedName("LastServiceOdometer")
    private String lastServiceOdometer;
    @SerializedName("YearOfInitialRegistration")
    private int yearOfInitialRegistration;
    @SerializedName("PolicyStartDate")
    private String policyStartDate;
    /**
     * Two separate termination flags, read through isPvuIsTerminated and isPolicyIsTerminated.
     */
    @SerializedName("PvuIsTerminated")
    private boolean pvuIsTerminated;
    @SerializedName("PolicyIsTerminated")
    private boolean policyIsTerminated;
    @SerializedName("IsTrimReadonly")
    private boolean isTrimReadonly;
    @SerializedName("IsModelReadonly")
    private boolean isModelReadonly;
    @SerializedName("IsMakeReadonly")
    private boolean isMakeReadonly;
    @SerializedName("IsVINReadonly")
    private boolean isVINReadonly;
    @SerializedName("VIN")
    private String vIN;
    @SerializedName("VehicleNumber")
    private String vehicleNumber;
    @SerializedName("PolicyVehicleUnitId")
    private int policyVehicleUnitId;
    @SerializedName("VehicleId")
    private int vehicleId;
    @SerializedName("IsServicePlanReadonly")
    private boolean isServicePlanReadonly;
    @SerializedName("IsLicensePlateReadonly")
    private boolean isLicensePlateReadonly;
    @SerializedName("ShareDTC")
    private boolean shareDTC;
    /**
     * Held as text here, while RuleParams holds placeId as a Long.
     */
    @SerializedName("PlaceId")
    private String placeId;
    @SerializedName("UnitSerialNumber")
    private String unitSerialNumber;

    @SerializedName("PlaceName")
    private String placeName;

    public int getId() {
        return id;
    }

    public int getPolicyVehicleUnitId() {
        return policyVehicleUnitId;
    }

    public int getUserId() {
        return userId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public boolean isAlertLevel1() {
        return alertLevel1;
    }

    public boolean isAlertLevel2() {
        return alertLevel2;
    }

    public boolean isAlertLevel3() {
        return alertLevel3;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getUnitSerialNumber() {
        return unitSerialNumber;
    }

    public String getPolicyStartDate() {
        return policyStartDate;
    }

    /**
     * The accessor name follows the field spelling vIN, so callers must use getvIN.
     */
    public String getvIN() {
        return vIN;
    }

    public boolean isVINReadonly() {
        return isVINReadonly;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public boolean isLicensePlateReadonly() {
        return isLicensePlateReadonly;
    }

    /**
     * Returns makeId, which is declared further down; Java methods may use fields declared later
     * in the class.
     */
    public String getMakeId() {
        return makeId;
    }

    public String getMake() {
        return make;
    }

    public boolean isMakeReadonly() {
        return isMakeReadonly;
    }

    /**
     * Declared among the getters instead of with the other fields; Gson maps it the same way
     * regardless of position.
     */
    @SerializedName("MakeId")private String makeId;

    public String getModelId() {
        return modelId;
    }

    public String getModel() {
        return model;
    }

    public boolean isModelReadonly() {
        return isModelReadonly;
    }

    public int getYearOfInitialRegistration() {
        return yearOfInitialRegistration;
    }

    public String getTrimId() {
        return trimId;
    }

    public String getTrim() {
        return trim;
    }

    public boolean isTrimReadonly() {
        return isTrimReadonly;
    }

    public String getServicePlanId() {
        return servicePlanId;
    }

    public String getServicePlan() {
        return servicePlan;
    }

    public boolean isServicePlanReadonly() {
        return isServicePlanReadonly;
    }

    public int getOdometerUnit() {
        return odometerUnit;
    }

    public int getCurrentOdometer() {
        return currentOdometer;
    }

    public String getCurrentOdometerDate() {
        return currentOdometerDate;
    }

    public String getLastServiceOdometer() {
        return lastServiceOdometer;
    }

    public String getLastServiceDate() {
        return lastServiceDate;
    }

    public boolean isShareDTC() {
        return shareDTC;
    }

    public int getLevel() {
        return level;
    }

    public boolean isPolicyIsTerminated() {
        return policyIsTerminated;
    }

    public boolean isPvuIsTerminated() {
        return pvuIsTerminated;
    }

    public ContactInfo getContactInfo(){
        return contactInfo;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /**
     * No range check is made, so negative or decreasing readings are stored as given.
     */
    public void setCurrentOdometer(int currentOdometer) {
        this.currentOdometer = currentOdometer;
    }

    /**
     * Stored as passed without checking its format; the caller chooses the string shape.
     */
    public void setCurrentOdometerDate(String currentOdometerDate) {
        this.currentOdometerDate = currentOdometerDate;
    }

    /**
     * Any int is accepted, and nothing here checks it against a set of unit codes.
     */
    public void setOdometerUnit(int odometerUnit) {
        this.odometerUnit = odometerUnit;
    }
}
