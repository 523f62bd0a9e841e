package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * The balance of the user Experience Points.
 */
class Experience {
    /**
     * The current amount of experience level of the user.
     */
    @SerializedName("Balance")
    var balance: Int = 0

    /**
     * Represents unique types of the experience levels that are defined in the system for each tenant.
     */
    @SerializedName("ExperienceLevels")
    var experienceLevels: List<ExperienceLevel>? = null
}
