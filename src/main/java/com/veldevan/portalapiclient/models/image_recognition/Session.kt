package com.veldevan.portalapiclient.models.image_recognition

import com.google.gson.annotations.SerializedName

/**
 * An image recognition session (v1/api/Ims/Sessions); its public id is the session id the image calls take.
 */
data class Session(
    @SerializedName("PublicId") val publicId: String? = null
)
