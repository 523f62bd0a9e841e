/*
 * Holds a driver's name, contact and address details as seven non-null strings, which Gson
 * serializes under the capitalized JSON keys set by each SerializedName annotation.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class UpdateDriverBody(
    @SerializedName("Name")
    var name: String,

    @SerializedName("Email")
    var email: String,

    @SerializedName("Phone")
    var phone: String,

    @SerializedName("Address")
    var address: String,

    @SerializedName("City")
    var city: String,

    @SerializedName("ZipCode")
    var zipCode: String,

    @SerializedName("Country")
    var country: String
)
