package com.veldevan.portalapiclient.models.quantigo.voucher

import com.google.gson.annotations.SerializedName

/**
 * The Quantigo tenant of the customer who bought a voucher.
 */
class CustomerTenant {
    /**
     * Both fields stay null when the response omits them.
     */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
