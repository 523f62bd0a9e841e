/*
 * List response that adds an average score and a DrivingSummary statistics block, parsed from
 * "Average" and "Statistics", to the error and items fields it inherits.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

public class ScoreList<T> extends ResultList<T> {
    @SerializedName("Average")
    private float mAverage;

    @SerializedName("Statistics")
    private DrivingSummary mStatistics;

    public DrivingSummary getStatistics() { return mStatistics; }

    public float getAverage() {
        return mAverage;
    }
}
