/*
 * Scored counterpart of AnalyticsItemValue, keeping dates as strings and parsing them into Joda
 * DateTime only on access.
 */
package com.veldevan.portalapiclient.models.analytics

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class AnalyticsScoreItem(

        @SerializedName("StartDate")
        var startDate: String,

        @SerializedName("EndDate")
        var endDate: String,

        @SerializedName("Score")
        var score: Float

){
    /**
     * Each read reparses startDate with DateTime.parse, so a bad string fails here.
     */
    val startDateTime: DateTime?
        get() = if(startDate == null) null else DateTime.parse(startDate)

    val endDateTime: DateTime?
        get() = if(endDate == null) null else DateTime.parse(endDate)
}
