/*
 * Gson model for a remote diagnostics request's status; each property maps from its JSON key and
 * stays null when that key is missing.
 */
package com.veldevan.diagnostics.models

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class RDRequestStatus {
    @SerializedName("LastStatus")
    var lastStatus: String? = null

    @SerializedName("LastStatusUtcTimestamp")
    var lastStatusUtcTimestamp: DateTime? = null

    @SerializedName("RemoteDiagnosticsResult")
    var result: RDResult? = null

    @SerializedName("ActiveWarnings")
    var activeWarnings: List<RDUserWarning>? = null

}
