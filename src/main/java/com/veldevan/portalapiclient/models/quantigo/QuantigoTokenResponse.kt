/*
 * Carries an access token reply: the token, its expires_in lifetime, its type, and the tenant id
 * and name.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * expiresIn has no default, so Gson builds this class without running the constructor, and absent
 * string keys end up null rather than empty.
 */
class QuantigoTokenResponse(@SerializedName("access_token") var accessToken: String = "",
                            @SerializedName("expires_in") var expiresIn: Int,
                            @SerializedName("token_type") var tokenType: String = "",
                            @SerializedName("tenantId") var tenantId: String = "",
                            @SerializedName("tenantName") var tenantName: String = "") {

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
}
