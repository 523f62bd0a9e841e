/*
 * A from and to bound pair; both stay 0 when the JSON omits them.
 */
package com.veldevan.viper.model.rating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScoreInterval
    (
    @SerializedName("from")
    @Expose
    val from: Int = 0,
    @SerializedName("to")
    @Expose
    val to: Int = 0
)
