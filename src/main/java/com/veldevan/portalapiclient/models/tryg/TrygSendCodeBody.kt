/*
 * Request body with one code string, written by Gson under the Code key.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygSendCodeBody(
    @SerializedName("Code")
    var code: String
)
