/*
 * Request body with a user name and password, written by Gson under the Username and Password
 * keys.
 */
package com.veldevan.portalapiclient.models.msigRetail

import com.google.gson.annotations.SerializedName

data class MsigRetailAuthBody(
    @SerializedName("Username")
    val userName: String,
    @SerializedName("Password")
    val password: String
)
