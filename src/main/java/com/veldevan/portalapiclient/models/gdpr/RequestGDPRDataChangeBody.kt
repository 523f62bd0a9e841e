package com.veldevan.portalapiclient.models.gdpr

import com.google.gson.annotations.SerializedName

/**
 * Body of v1/api/Notifications/GDPR/ChangeData: what the user asks to change.
 */
data class RequestGDPRDataChangeBody(
    @SerializedName("Message")
    var message: String
)
