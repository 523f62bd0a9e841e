/*
 * Wraps an OData reply: the @odata.context string and the Dtc list under value, each null when
 * absent.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DtcResponse(
    @Expose
    @SerializedName("@odata.context")
    var oDataContext: String? = null,

    @Expose
    @SerializedName("value")
    var value: List<Dtc>? = null
)
