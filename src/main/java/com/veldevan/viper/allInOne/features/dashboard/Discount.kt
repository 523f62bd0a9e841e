/*
 * Holds a discount amount, a message and an extended message, read by Gson from the JSON keys
 * discount, message and message_ex.
 */
package com.veldevan.viper.allInOne.features.dashboard

import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("discount")
    val discount: Float?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("message_ex")
    val messageEx: String?,
)
