/*
 * Gson-mapped authentication reply holding an optional link plus a required username and password,
 * typed as a Result.
 */
package com.veldevan.portalapiclient.models.msigRetail

import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.models.Result

data class MsigRetailAuthResult(
    @SerializedName("Link")
    var link: String?,
    @SerializedName("Username")
    var userName: String,
    @SerializedName("Password")
    var password: String
) : Result()
