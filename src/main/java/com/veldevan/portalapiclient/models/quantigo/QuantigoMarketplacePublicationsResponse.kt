/*
 * Gson model of one marketplace publication, with every field mutable after parsing. The class has
 * a no-argument constructor, so Gson keeps the declared defaults for keys that are absent. As a
 * result, id and offeringId stay empty strings rather than null, and virtualCurrencyPrice stays 0.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class QuantigoMarketplacePublicationsResponse {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("offeringId")
    var offeringId: String = ""

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * Typed as Any?, so Gson fills it with whatever generic structure the JSON holds, such as a
     * map, list, string, number or boolean, and callers must cast it.
     */
    @SerializedName("providerAddress")
    var providerAddress: Any? = null

    @SerializedName("providerUrl")
    var providerUrl: Any? = null

    @SerializedName("logoUrl")
    var logoUrl: String? = null

    @SerializedName("offeringTypeId")
    var offeringTypeId: String? = null

    /**
     * Stays null when the key is missing, while an empty JSON array yields an empty list, so
     * callers must check both cases.
     */
    @SerializedName("prices")
    var prices: MutableList<PublicationPrice>? = null

    /**
     * Float is inferred from the 0f default; a JSON integer such as 5 is read as 5.0.
     */
    @SerializedName("virtualCurrencyPrice")
    var virtualCurrencyPrice = 0f

    @SerializedName("voucherStartDate")
    var voucherStartDate: String? = null

    @SerializedName("voucherMaxCount")
    var voucherMaxCount: Int? = null

    @SerializedName("voucherEndDate")
    var voucherEndDate: String? = null

    @SerializedName("voucherRedeemExpirationDate")
    var voucherRedeemExpirationDate: String? = null

    @SerializedName("marketplaceId")
    var marketplaceId: String? = null

    @SerializedName("marketplaceName")
    var marketplaceName: String? = null

    @SerializedName("marketplaceBillingPlan")
    var marketplaceBillingPlan: Any? = null

    @SerializedName("marketplaceBillingPlanId")
    var marketplaceBillingPlanId: String? = null

    /**
     * Like prices, this is null when absent and an empty list when the JSON array is empty.
     */
    @SerializedName("metadata")
    var metadata: MutableList<OfferingMetadata>? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("statusName")
    var statusName: String? = null

    @SerializedName("categoryId")
    var categoryId: Any? = null

    @SerializedName("publisher")
    var publisher: Any? = null

    @SerializedName("publisherId")
    var publisherId: String? = null

    @SerializedName("utcTimeCreated")
    var utcTimeCreated: String? = null

    @SerializedName("utcTimeUpdated")
    var utcTimeUpdated: String? = null

    @SerializedName("offeringUpdateDate")
    var offeringUpdateDate: String? = null

    @SerializedName("isVoucherPersonalized")
    var isVoucherPersonalized: Any? = null

    @SerializedName("voucherCodesHandlingMode")
    var voucherCodesHandlingMode: Int? = null

    @SerializedName("virtualCurrencySupport")
    var virtualCurrencySupport: Boolean? = null

    /**
     * Builds a new Gson on each call and returns the JSON form; Any? fields are printed from
     * whatever Gson parsed into them.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
