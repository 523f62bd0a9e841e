/*
 * Describes a rule tied to a place for one vehicle unit, filled by Gson, with the rule kind stored
 * as a name string in ruleType. The nested enum pairs each kind's numeric code with that name, and
 * the two static lookups convert between them by scanning all values.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

public class PlaceRule {
    public static final String EVENTS_TYPE_ALL = "All";
    public static final String EVENTS_TYPE_GEOFENCE = "Geofence";

    public enum Type {
        PLACE_ENTRY(1,"PlaceEntry"),
        PLACE_EXIT(2,"PlaceExit"),
        DO_NOT_ENTER_PLACE(3,"DoNotEnterPlace"),
        DO_NOT_EXIT_PLACE(4,"DoNotExitPlace"),
        MUST_LEAVE_BY_TIME_RANGE(5,"MustLeaveByTimeRange"),
        ARRIVE_IN_GIVEN_TIME(6,"ArriveInGivenTime");

        private int code;
        private String name;

        Type(int aCode, String aName){
            code = aCode;
            name = aName;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
    /**
     * A code with no match, such as 7, yields the text "Not defined" instead of null.
     */
    public static String getTypeNameById(int typeId) {
        for (Type c : Type.values()) {
            if (c.getCode() == typeId) {
                return c.getName();
            }
        }
        return "Not defined";
    }

    /**
     * Matching is exact and case-sensitive, and an unknown or null name yields -1.
     */
    public static int getTypeIdByName(String typeName) {
        for (Type c : Type.values()) {
            if (c.getName().equals(typeName)) {
                return c.getCode();
            }
        }
        return -1;
    }

    @SerializedName("Id") public Long id;
    /**
     * These initializers run in the implicit no-arg constructor, which Gson uses, so a JSON object
     * that omits the keys keeps repeating true and events type "All".
     */
    @SerializedName("IsRepeating") public Boolean isRepeating = true;
    @SerializedName("IsSuspended") public Boolean isSuspended;
    @SerializedName("PolicyVehicleUnitId") public long policyVehicleUnitId;
    @SerializedName("RuleType") public String ruleType;
    @SerializedName("Params") public RuleParams params;
    @SerializedName("EventsType") public String eventsType = EVENTS_TYPE_ALL;
}
