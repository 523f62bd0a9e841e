/*
 * One score value from a score list, with the start and end of the period it covers. Gson reads
 * the dates as unparsed strings.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

public class ScoreListItem {
    @SerializedName("Score")
    private float mScore;
    @SerializedName("StartDate")
    private String mStartDate;
    @SerializedName("EndDate")
    private String mEndDate;

    public float getScore() {
        return mScore;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }
}
