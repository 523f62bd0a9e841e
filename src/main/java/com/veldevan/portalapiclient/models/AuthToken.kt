package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * The portal's OAuth reply to POST v1/token.
 */
data class AuthToken(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("userName") val userName: String? = null
)
