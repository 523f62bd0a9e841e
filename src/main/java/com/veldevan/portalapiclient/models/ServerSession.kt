/*
 * Immutable Gson model for a server session record, with each property filled from the JSON key in
 * its SerializedName annotation.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

data class ServerSession (
    @SerializedName("PublicId") val publicId: String,
    @SerializedName("SessionPublicId") val sessionId: String,
    @SerializedName("OriginalFileName") val originalFileName: String,
    @SerializedName("CreatedUtcTimestamp") val createdOn: String
    )
