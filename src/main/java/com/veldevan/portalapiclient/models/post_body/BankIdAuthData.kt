/*
 * Gson model with two nullable strings written under the PersonalCode and IPAddress keys.
 */
package com.veldevan.portalapiclient.models.post_body

import com.google.gson.annotations.SerializedName

data class BankIdAuthData(
    @SerializedName("PersonalCode")
    var personalCode:String? = null,
    @SerializedName("IPAddress")
    var ipAddress:String? = null
)
