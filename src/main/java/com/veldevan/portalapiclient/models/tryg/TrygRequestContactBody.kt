/*
 * Request body that Gson serializes with the capitalized keys Name and Phone.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygRequestContactBody(
    @SerializedName("Name")
    val name: String,

    @SerializedName("Phone")
    val phone: String
)
