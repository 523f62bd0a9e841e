/*
 * Gson model that pairs a code with a redirect URL; it is not Parcelable.
 */
package com.veldevan.portalapiclient.models.macif

import com.google.gson.annotations.SerializedName

data class MacifCode(
    @SerializedName("Code")
    var code: String,
    @SerializedName("RedirectUrl")
    var redirectUrl: String
)
