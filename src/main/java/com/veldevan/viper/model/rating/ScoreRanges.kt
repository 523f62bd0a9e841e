/*
 * Splits one score category into good, average and bad intervals, each falling back to a 0 to 0
 * interval when absent.
 */
package com.veldevan.viper.model.rating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScoreRanges
    (

    @SerializedName("good")
    @Expose
    val good: ScoreInterval = ScoreInterval(),

    @SerializedName("average")
    @Expose
    val average: ScoreInterval = ScoreInterval(),

    @SerializedName("bad")
    @Expose
    val bad: ScoreInterval = ScoreInterval()
)
