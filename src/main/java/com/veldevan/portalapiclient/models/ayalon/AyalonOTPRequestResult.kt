/*
 * Gson response model holding the RequestId string read from JSON.
 */
package com.veldevan.portalapiclient.models.ayalon

import com.google.gson.annotations.SerializedName

data class AyalonOTPRequestResult(
        @SerializedName("RequestId") var requestId: String
)
