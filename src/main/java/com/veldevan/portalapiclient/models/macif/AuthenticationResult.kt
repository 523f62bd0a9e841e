/*
 * Pairs the status read from "ConnectStatus" with optional authentication data from "Data".
 */
package com.veldevan.portalapiclient.models.macif

import com.google.gson.annotations.SerializedName

data class AuthenticationResult(
    @SerializedName("ConnectStatus")
    var connectStatus: ConnectStatus,
    @SerializedName("Data")
    var data: AuthenticationData?
)
