/*
 * Serializes the username, the one-time code and its request id under capitalized JSON keys.
 */
package com.veldevan.portalapiclient.models.otp

import com.google.gson.annotations.SerializedName

data class OtpAuthBody(
    @SerializedName("Username") var username : String,
    @SerializedName("RequestId") var requestId: String,
    @SerializedName("Code") var code: String
)
