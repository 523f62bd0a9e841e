/*
 * Wraps one RequestAssistance under the JSON key "request", nesting it one level deep in the body.
 */
package com.veldevan.portalapiclient.models.mzone

import com.google.gson.annotations.SerializedName

data class RequestAssistanceBody(
    @SerializedName("request")
    var request: RequestAssistance
)
