/*
 * Request body with one email address, written by Gson under the Email key.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygUpdateEmail(
    @SerializedName("Email")
    var email: String
)
