package com.veldevan.portalapiclient.models.quantigo.voucher

import com.google.gson.annotations.SerializedName

/**
 * The Quantigo publisher of a voucher publication.
 */
class Publisher {
    /**
     * Both fields stay null when the response omits them.
     */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
