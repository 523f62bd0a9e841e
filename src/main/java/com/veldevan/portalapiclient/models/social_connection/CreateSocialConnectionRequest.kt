package com.veldevan.portalapiclient.models.social_connection

import com.google.gson.annotations.SerializedName

/**
 * Body of POST v1/api/SocialConnections: the user asked to connect with.
 */
data class CreateSocialConnectionRequest(
    @SerializedName("AcceptorUserName")
    val acceptorUserName: String
)
