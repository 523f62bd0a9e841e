/*
 * Holds one marketplace record for use with Gson, with each property bound to the JSON key in its
 * SerializedName annotation and defaulting to an empty string or false.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can
 * call, and keys missing from the JSON keep these defaults.
 */
class QuantigoMarketplacesResponse(@SerializedName("id") var id: String = "",
                                   @SerializedName("name") var name: String = "",
                                   @SerializedName("description") var description: String = "",
                                   @SerializedName("logo") var logo: String = "",
                                   @SerializedName("currency") var currency: String = "",
                                   @SerializedName("ownerTenantId") var ownerTenantId: String = "",
                                   @SerializedName("isPublished") var isPublished: Boolean = false) {

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
}
