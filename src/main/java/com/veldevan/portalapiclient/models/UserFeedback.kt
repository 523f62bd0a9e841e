/*
 * Carries a user's feedback message, which Gson maps to capitalized JSON keys such as SenderEmail.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

data class UserFeedback @JvmOverloads constructor(
    @SerializedName("UserName")
    var userName: String? = null,

    @SerializedName("SenderEmail")
    var emailAddress: String? = null,

    @SerializedName("Subject")
    var subject: String? = null,

    @SerializedName("Body")
    var body: String? = null,

    @SerializedName("Sentiment")
    var sentiment: String? = null,

    @SerializedName("DataJson")
    var dataJson: Any? = null
)
