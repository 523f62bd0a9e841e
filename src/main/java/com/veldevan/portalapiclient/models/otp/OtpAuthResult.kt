/*
 * Parsed reply carrying one password string from the JSON Password key.
 */
package com.veldevan.portalapiclient.models.otp

import com.google.gson.annotations.SerializedName

data class OtpAuthResult(
    @SerializedName("Password") var password: String
)
