/*
 * Optional settings for a place rule; boxed types let each field stay null when its key is
 * missing.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RuleParams {
    public static class TimeEntry {
        /**
         * The annotations map these fields to JSON keys ending in Utc.
         */
        @SerializedName("dayOfWeekUtc") public int dayOfWeek;
        @SerializedName("endTimeUtc") public int endTime;
        @SerializedName("startTimeUtc") public int startTime;
    }

    public static class TimeProfile {
        public ArrayList<TimeEntry> entries;
    }

    /**
     * Without annotations, these fields and entries match JSON keys spelled exactly like the field
     * names.
     */
    public Integer cooldown;
    public Long departurePlaceId;
    public Long destinationPlaceId;
    public Integer interval;
    public Long placeId;
    public TimeProfile timeProfile;
}
