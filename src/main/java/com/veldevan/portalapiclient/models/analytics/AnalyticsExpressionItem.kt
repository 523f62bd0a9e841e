/*
 * Gson model for one named analytics series, pairing its id and description with its dated values.
 */
package com.veldevan.portalapiclient.models.analytics

import com.google.gson.annotations.SerializedName

data class AnalyticsExpressionItem(

        @SerializedName("Description")
        var description: String,

        @SerializedName("Id")
        var id: String,

        @SerializedName("Name")
        var name: String,

        @SerializedName("Values")
        var values: List<AnalyticsItemValue>

)
