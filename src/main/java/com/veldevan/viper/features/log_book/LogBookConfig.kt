/*
 * Holds log book display settings that Gson reads from JSON keys named by SerializedName.
 */
package com.veldevan.viper.features.log_book

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.veldevan.viper.model.rating.Rating

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Gson can therefore
 * keep these defaults for missing keys. Only showTotalScore defaults to true.
 */
data class LogBookConfig(@Expose @SerializedName("rating") val ratingType: Rating = Rating(),
                         @Expose @SerializedName("overspeed") val overspeedEnabled: Boolean = false,
                         @Expose @SerializedName("showUnfinishedTrips") val showUnfinishedTrips: Boolean = false,
                         @Expose @SerializedName("emojiEnabled") val emojiEnabled: Boolean = false,
                         @Expose @SerializedName("tripDetailsExceptionCountColoringDisabled") val tripDetailsExceptionCountColoringDisabled: Boolean = false,
                         @Expose @SerializedName("showTotalScore") val showTotalScore: Boolean = true,
                         @Expose @SerializedName("scoreDigitsAfterDecimal") val scoreDigitsAfterDecimal: Int = 0)
