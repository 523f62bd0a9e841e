package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * Base of the portal's result bodies.
 */
open class Result(
    @SerializedName("ErrorCode")
    var errorCode: String? = null,

    @SerializedName("ErrorMessage")
    var errorMessage: String? = null
)
