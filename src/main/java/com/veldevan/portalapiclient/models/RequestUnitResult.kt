/*
 * Maps a JSON reply whose only field is a nullable tracking number.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

class RequestUnitResult {
    @SerializedName("TrackingNumber")
    var trackingNumber: String? = null
}
