/*
 * Sends the username and phone number under capitalized JSON keys.
 */
package com.veldevan.portalapiclient.models.otp

import com.google.gson.annotations.SerializedName

data class OtpRequestBody(
    @SerializedName("Username") var username : String,
    @SerializedName("Phone") var phone : String
)
