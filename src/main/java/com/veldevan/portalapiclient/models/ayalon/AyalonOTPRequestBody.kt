/*
 * Gson request body that sends a username and phone number under the keys Username and Phone.
 */
package com.veldevan.portalapiclient.models.ayalon

import com.google.gson.annotations.SerializedName

data class AyalonOTPRequestBody(
        @SerializedName("Username") var username: String,
        @SerializedName("Phone") var phone: String
)
