/*
 * Wraps the offering metadata list read from the JSON key metadata; the list is null when the key
 * is absent.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuantigoOfferingMetadataResponse {

    @SerializedName("metadata")
    @Expose
    var metadata: List<OfferingMetadata>? = null

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

}
