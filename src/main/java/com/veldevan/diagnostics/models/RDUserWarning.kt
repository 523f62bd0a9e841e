package com.veldevan.diagnostics.models

import com.google.gson.annotations.SerializedName

// One active warning of a remote diagnostics request (RDRequestStatus.activeWarnings).
class RDUserWarning {
    /**
     * Both stay null when the reply omits the key.
     */
    @SerializedName("Code")
    var code: String? = null

    @SerializedName("UserFriendlyDescription")
    var userFriendlyDescription: String? = null
}
