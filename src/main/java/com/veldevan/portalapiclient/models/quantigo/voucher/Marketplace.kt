package com.veldevan.portalapiclient.models.quantigo.voucher

import com.google.gson.annotations.SerializedName

/**
 * The Quantigo marketplace a voucher publication is on.
 */
class Marketplace {
    /**
     * Both fields stay null when the response omits them.
     */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
