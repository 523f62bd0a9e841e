package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * The Gamification ExperienceLevel of the user.
 */
class ExperienceLevel {
    /**
     * The Id of the record.
     */
    @SerializedName("Id")
    var id: Int = 0

    /**
     * The TenantId.
     */
    @SerializedName("TenantId")
    var tenantId: Int = 0

    /**
     * The name of the Experience Level.
     */
    @SerializedName("ExperienceLevelName")
    var experienceLevelName: String? = null

    /**
     * The starting experience point range for a specific experience level.
     */
    @SerializedName("ExperiencePointStart")
    var experiencePointStart: Int = 0

    /**
     * The ending experience point range for a specific experience level.
     */
    @SerializedName("ExperiencePointEnd")
    var experiencePointEnd: Int = 0

    /**
     * The Experience image name.
     */
    @SerializedName("ImageName")
    var imageName: String? = null

    /**
     * The image URL path of the Experience Level.
     */
    @SerializedName("ImageLocationSmall")
    var imageLocationSmall: String? = null

    /**
     * The image URL path of the Experience Level.
     */
    @SerializedName("ImageLocationMedium")
    var imageLocationMedium: String? = null

    /**
     * The image URL path of the Experience Level.
     */
    @SerializedName("ImageLocationLarge")
    var imageLocationLarge: String? = null

    /**
     * The image URL path of the Experience Level.
     */
    @SerializedName("ImageLocationIcon")
    var imageLocationIcon: String? = null

    /**
     * The text description of the experience level.
     */
    @SerializedName("Description")
    var description: String? = null
}
