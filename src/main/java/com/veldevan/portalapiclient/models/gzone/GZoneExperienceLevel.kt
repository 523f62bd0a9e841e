package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gZone experience level: the range of experience points it covers.
 */
data class GZoneExperienceLevel(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("ImageId") var imageId: String? = null,
    @SerializedName("ExperienceFrom") var experienceFrom: Int = 0,
    @SerializedName("ExperienceTo") var experienceTo: Int = 0
) : Serializable
