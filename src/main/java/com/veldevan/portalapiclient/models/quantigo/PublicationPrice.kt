/*
 * Gson model pairing an id string with a Float price; both values are required.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.annotations.SerializedName

data class PublicationPrice (
    @SerializedName("id")
    var id:String,

    @SerializedName("price")
    var price:Float
)
