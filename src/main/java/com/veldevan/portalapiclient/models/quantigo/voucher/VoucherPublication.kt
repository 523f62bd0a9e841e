/*
 * Holds one voucher publication as Gson maps it, with nested Marketplace and Publisher objects,
 * and most fields default to null when a key is absent.
 */
package com.veldevan.portalapiclient.models.quantigo.voucher

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.models.quantigo.OfferingMetadata

class VoucherPublication {
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("isVoucherPersonalized")
    var isVoucherPersonalized: Boolean? = null

    /**
     * This field is non-null, so an absent key reads as 0.
     */
    @SerializedName("virtualCurrencyPrice")
    var virtualCurrencyPrice: Float = 0f

    @Expose
    @SerializedName("maxCount")
    var maxCount: Int? = null

    @SerializedName("metadata")
    var metadata: List<OfferingMetadata?>? = null

    @Expose
    @SerializedName("blockchainContractAddress")
    var blockchainContractAddress: String? = null

    /**
     * This field defaults to an empty string rather than null, as id does.
     */
    @SerializedName("offeringId")
    var offeringId: String = ""

    @Expose
    @SerializedName("marketplace")
    var marketplace: Marketplace? = null

    @Expose
    @SerializedName("startOn")
    var startOn: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("externalId")
    var externalId: String? = null

    @Expose
    @SerializedName("id")
    var id: String = ""

    @SerializedName("logoUrl")
    var logoUrl: String? = null

    /**
     * The field is typed Any, so Gson fills it with whatever JSON shape arrives, such as a string
     * or a map.
     */
    @Expose
    @SerializedName("providerUrl")
    var providerUrl: Any? = null

    @Expose
    @SerializedName("publisher")
    var publisher: Publisher? = null

    @Expose
    @SerializedName("providerAddress")
    var providerAddress: Any? = null

    @Expose
    @SerializedName("redeemExpiryOn")
    var redeemExpiryOn: String? = null

    @Expose
    @SerializedName("price")
    var price: Double? = null

    @Expose
    @SerializedName("endOn")
    var endOn: String? = null
}
