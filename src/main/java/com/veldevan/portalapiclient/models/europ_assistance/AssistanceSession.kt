/*
 * Holds a session record mapped by Gson, where firstName and lastName come from lowercase keys and
 * every other field matches its property name. Timestamps stay unparsed strings.
 */
package com.veldevan.portalapiclient.models.europ_assistance

import com.google.gson.annotations.SerializedName

data class AssistanceSession (
    var id: Long,
    @SerializedName("firstname")
    var firstName: String,
    @SerializedName("lastname")
    var lastName: String,
    var phone: String,
    var registration: String,
    var initiatedOn: String,
    var token: String,
    var responseCode: String,
    var responseReceivedOn: String,
    var webViewUrl: String)
