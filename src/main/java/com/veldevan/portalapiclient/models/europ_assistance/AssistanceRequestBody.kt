/*
 * Holds the request body Gson serializes: firstName and lastName go to lowercase keys, while phone
 * and registration keep their property names.
 */
package com.veldevan.portalapiclient.models.europ_assistance

import com.google.gson.annotations.SerializedName

data class AssistanceRequestBody(
    @SerializedName("firstname")
    var firstName: String?,
    @SerializedName("lastname")
    var lastName: String?,
    var phone: String?,
    var registration: String?) {
}
