/*
 * Gson model for one OData trips page holding the context, the count (0 when absent) and the trip
 * list, with every field marked @Expose.
 */
package com.veldevan.portalapiclient.models.odata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MZoneTripsResponse(
    @Expose @SerializedName("@odata.context") var oDataContext: String? = null,
    @Expose @SerializedName("@odata.count") var oDataCount: Int = 0,
    @Expose @SerializedName("value") var value: List<MZoneTrip>? = null
)
