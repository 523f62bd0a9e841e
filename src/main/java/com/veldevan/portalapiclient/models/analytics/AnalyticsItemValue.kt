/*
 * Gson model for one analytics value over a date range; dates stay raw strings until read through
 * the DateTime properties.
 */
package com.veldevan.portalapiclient.models.analytics

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class AnalyticsItemValue(

        @SerializedName("StartDate")
        var startDate: String,

        @SerializedName("EndDate")
        var endDate: String,

        @SerializedName("Value")
        var value: Float

){
    /**
     * Reparsed with DateTime.parse on every read and never cached, so a malformed string throws
     * here rather than during deserialization.
     */
    val startDateTime: DateTime?
        get() = if(startDate == null) null else DateTime.parse(startDate)

    val endDateTime: DateTime?
        get() = if(endDate == null) null else DateTime.parse(endDate)
}
