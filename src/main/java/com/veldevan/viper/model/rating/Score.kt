/*
 * Holds total, event and exception score ranges; since every parameter has a default, absent JSON
 * keys keep their empty defaults.
 */
package com.veldevan.viper.model.rating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Score
    (

    @SerializedName("total")
    @Expose
    val totalCategory: ScoreRanges = ScoreRanges(),

    @SerializedName("event")
    @Expose
    val eventCategory: EventScoreCategory = EventScoreCategory(),

    @SerializedName("exception")
    @Expose
    val exceptionCategory: ScoreRanges = ScoreRanges()
)
