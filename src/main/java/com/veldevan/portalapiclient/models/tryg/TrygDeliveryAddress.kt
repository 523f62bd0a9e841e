/*
 * A postal address held as four strings, each read from the JSON field of the same name by Gson.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygDeliveryAddress(
    @SerializedName("name")
    var name: String,
    @SerializedName("address")
    var address: String,
    @SerializedName("city")
    var city: String,
    @SerializedName("zipCode")
    var zipCode: String,
)
