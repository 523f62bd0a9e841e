/*
 * Summarizes driving totals, score and feedback with nullable fields, so any key missing from the
 * JSON stays null instead of zero.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * Driving data summary
 */

class DrivingData {
    // Fields
    @SerializedName("TotalDistance")
    var totalDistance: Int? = null

    @SerializedName("TripsCount")
    var tripCount: Int? = null

    @SerializedName("TotalDuration")
    var totalDuration: String? = null

    @SerializedName("Score")
    var score: Double? = null

    @SerializedName("TotalDurationSeconds")
    var totalDurationSeconds: Int? = null

    /**
     * Feedback entries arrive wrapped in a ResultList, not a plain list.
     */
    @SerializedName("Feedback")
    var feedback: ResultList<DrivingFeedback>? = null

}
