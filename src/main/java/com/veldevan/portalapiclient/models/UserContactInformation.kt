/*
 * Holds a user's contact details as nullable fields that Gson maps to capitalized JSON keys, and
 * it can pass through Java serialization.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to null, so a JSON key that is absent leaves that field unset.
 */
data class UserContactInformation (
        @SerializedName("Surname")
        var surname: String? = null,

        @SerializedName("Nickname")
        var nickname: String? = null,

        @SerializedName("Email")
        var email: String? = null,

        @SerializedName("Name")
        var name: String? = null,

        @SerializedName("Phone")
        var phone: String? = null,

        @SerializedName("Address")
        var address: String? = null

) : Serializable
