/*
 * Holds shared constants: default paging values, date-time patterns, a preference key, a trip
 * distance threshold and broadcast action names.
 */
package com.veldevan.portalapiclient;

public class Constants {

    static final String PAGE_SIZE = "0";
    static final String PAGE_INDEX = "0";

    /**
     * Pattern letter Z prints a numeric offset such as +0000, the next pattern writes a literal Z
     * character, and the last writes no zone at all.
     */
    public static final String ISO_8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    static final String ISO_8601_DATE_FORMAT_WITH_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String ISO_8601_DATE_FORMAT_WITHOUT_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String PREF_PORTAL_API_TYPE = "com.veldevan.PREF_PORTAL_API_TYPE";
    public static final float TRIP_FILTER_DISTANCE = 0.1f;
    public static final String LOGOUT_BROADCAST = "com.veldevan.LOGOUT_BROADCAST";
    public static final String LOGOUT_REASON = "com.veldevan.LOGOUT_REASON";
    public static final String RD_CANCELLATION_FINISHED_BROADCAST = "com.veldevan.RD_CANCELLATION_FINISHED_BROADCAST";
}
