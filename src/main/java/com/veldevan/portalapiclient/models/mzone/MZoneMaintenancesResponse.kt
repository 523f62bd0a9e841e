/*
 * Holds an OData list response, with the MZoneMaintenances items under "value"; a key missing from
 * the JSON leaves its field null.
 */
package com.veldevan.portalapiclient.models.mzone

import com.google.gson.annotations.SerializedName

data class MZoneMaintenancesResponse(
    @SerializedName("@odata.context") var oDataContext: String? = null,
    @SerializedName("value") var value: List<MZoneMaintenances>? = null
)
