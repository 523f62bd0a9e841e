/*
 * Request body with one consent name, written by Gson under the Name key.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class SetConsentBody(
    @SerializedName("Name")
    var name: String
)
