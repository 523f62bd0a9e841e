/*
 * Wraps an OData list reply; value carries the workshops, and both properties start empty when
 * absent.
 */
package com.veldevan.portalapiclient.models.workshop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MZoneWorkshopListResponse(
    @SerializedName("@odata.context")
    @Expose
    private val odataContext: String = "",

    @SerializedName("value")
    @Expose
    val value: List<MZoneWorkshop> = emptyList()
)
