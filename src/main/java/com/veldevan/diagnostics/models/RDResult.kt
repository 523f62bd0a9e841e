/*
 * Gson model of a diagnostics outcome; a missing IsSuccessful stays null rather than false, so
 * callers need to handle null.
 */
package com.veldevan.diagnostics.models

import com.google.gson.annotations.SerializedName

class RDResult {

    @SerializedName("IsSuccessful")
    var isSuccessful: Boolean? = null

    @SerializedName("TechnicalDescription")
    var technicalDescription: String? = null

    @SerializedName("UserFriendlyDescription")
    var userFriendlyDescription: String? = null
}
