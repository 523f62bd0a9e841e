package com.veldevan.portalapiclient.models.image_recognition

import com.google.gson.annotations.SerializedName

/**
 * The current user's account (v1/api/account/me).
 */
class Account(
    @SerializedName("AccessGroups") val accessGroups: List<AccessGroup> = listOf()
)
