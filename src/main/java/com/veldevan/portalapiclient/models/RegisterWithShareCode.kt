/*
 * Forms the body for registering with a shared code; agreementAccepted defaults to true when
 * constructed in Kotlin.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

data class RegisterWithShareCode(
    @SerializedName("SharedCode") var sharedCode: String,
    @SerializedName("UserName") var username: String,
    @SerializedName("Password") var password: String,
    @SerializedName("AgreementAccepted") var agreementAccepted: Boolean = true)
