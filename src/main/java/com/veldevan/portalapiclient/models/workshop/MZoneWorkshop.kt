/*
 * Holds one workshop record read by Gson from JSON; each property is bound to its JSON key, such
 * as place_Id and workshopChain_Id, and marked @Expose.
 */
package com.veldevan.portalapiclient.models.workshop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MZoneWorkshop(
    @SerializedName("id")
    @Expose
    val id: String,
    @SerializedName("description")
    @Expose
    val description: String,
    @SerializedName("place_Id")
    @Expose
    val placeId: String,
    @SerializedName("workshopChain_Id")
    @Expose
    val workshopChainId: String,
    @SerializedName("image")
    @Expose
    val image: String
)
