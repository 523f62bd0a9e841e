/*
 * Holds registration form fields that Gson turns into a JSON body with capitalized keys.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

/**
 * The name property is written under the Username key, not Name.
 */
data class TrygRegistrationBody (
    @SerializedName("Email")
    var email: String,

    @SerializedName("Username")
    var name: String,

    @SerializedName("Password")
    var password: String,

    @SerializedName("ConfirmPassword")
    var confirmPassword: String,
)
