/*
 * Gson request body that sends a username, a request id and a code under capitalized JSON keys.
 */
package com.veldevan.portalapiclient.models.ayalon

import com.google.gson.annotations.SerializedName

data class AyalonAuthBody(
        @SerializedName("Username") var username: String,
        @SerializedName("RequestId") var requestId: String,
        @SerializedName("Code") var code: String
)
