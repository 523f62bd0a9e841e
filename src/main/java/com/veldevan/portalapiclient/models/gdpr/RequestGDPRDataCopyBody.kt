package com.veldevan.portalapiclient.models.gdpr

import com.google.gson.annotations.SerializedName

/**
 * Body of v1/api/Notifications/GDPR/RequestCopy: where to send the copy of the user's data.
 */
data class RequestGDPRDataCopyBody(
    @SerializedName("Email")
    var email: String
)
