/*
 * Gson model for two availability flags, cube and database, typed as a Result.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

data class DriverAvailability(
    @SerializedName("IsAvailableInCube")
    var isAvailableInCube: Boolean,

    @SerializedName("IsAvailableInDatabase")
    var isAvailableInDatabase: Boolean
) : Result()
