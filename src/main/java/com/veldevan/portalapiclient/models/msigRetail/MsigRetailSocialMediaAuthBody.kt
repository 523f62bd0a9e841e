/*
 * Gson request body identifying an account by id and email, and flagging whether it is a Google
 * account.
 */
package com.veldevan.portalapiclient.models.msigRetail

import com.google.gson.annotations.SerializedName

data class MsigRetailSocialMediaAuthBody(
    @SerializedName("AccountId")
    val accountId: String,
    @SerializedName("IsGoogleAccount")
    val isGoogleAccount: Boolean,
    @SerializedName("Email")
    val email: String
)
