package com.veldevan.portalapiclient.models.image_recognition

import com.google.gson.annotations.SerializedName

/**
 * An access group of the user's account (v1/api/account/me); its id is the one stored as the user's account group.
 */
data class AccessGroup(
    @SerializedName("Id") val id: Int = 0
)
