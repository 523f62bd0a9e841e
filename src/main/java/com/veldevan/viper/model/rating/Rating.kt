/*
 * Top-level wrapper holding the score parsed from the JSON "score" key.
 */
package com.veldevan.viper.model.rating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Rating
    (

    @SerializedName("score")
    @Expose
    val score: Score = Score()
)
