package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * One analytics expression or variable with its value (v1/api/Analytics/Expressions, Variables...).
 */
data class AnalyticsExpression(

        @SerializedName("Name")
        var name: String? = null,

        @SerializedName("Value")
        var value: String? = null

)
