package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName
import com.veldevan.common.models.TimeBoundaries

/**
 * The user planned personal activities.
 */
data class PersonalActivities(
    /**
     * The Name of the personal activity.
     */
    @SerializedName("Name")
    var name: String = "",
    /**
     * The planned start date for the personal activity(day/week/month/year).
     */
    @SerializedName("From")
    var startDate: String = "",
    /**
     * The planned finish date for the personal activity(day/week/month/year).
     */
    @SerializedName("Till")
    var endDate: String = "",
    /**
     * Represents fields related to specific period of time.
     */
    @SerializedName("TimeBoundaries")
    var timeBoundaries: TimeBoundaries? = null
)
