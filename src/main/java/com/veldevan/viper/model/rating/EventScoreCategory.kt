/*
 * Groups the event score ranges by period (seven days, thirty days and twelve months), each read
 * by Gson from its own JSON key.
 */
package com.veldevan.viper.model.rating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EventScoreCategory
    (

    @SerializedName("sevenDays")
    @Expose
    val sevenDaysRanges: ScoreRanges = ScoreRanges(),

    @SerializedName("thirtyDays")
    @Expose
    val thirtyDaysScoreRanges: ScoreRanges = ScoreRanges(),

    @SerializedName("twelveMonths")
    @Expose
    val twelveMonthsScoreRanges: ScoreRanges = ScoreRanges()
)
