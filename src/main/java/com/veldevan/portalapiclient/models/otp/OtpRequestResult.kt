package com.veldevan.portalapiclient.models.otp

import com.google.gson.annotations.SerializedName

/**
 * Holds the reply's RequestId, which is nullable, so a missing key leaves it null.
 */
data class OtpRequestResult(
    @SerializedName("RequestId") var requestId: String?
)
