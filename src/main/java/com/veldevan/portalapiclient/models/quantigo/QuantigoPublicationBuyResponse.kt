/*
 * Models the reply to buying a publication, holding the purchase record, a virtual currency
 * balance and a voucher, each bound to its JSON key.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.models.quantigo.purchase.QuantigoPurchase
import com.veldevan.portalapiclient.models.quantigo.purchase.QuantigoVoucher

/**
 * None of these parameters has a default, so there is no no-argument constructor, and Gson can
 * leave even the non-null balance and voucher null when their keys are missing.
 */
class QuantigoPublicationBuyResponse(@SerializedName("purchase") var purchase: QuantigoPurchase?,
                                     @SerializedName("virtualCurrencyBalance") var virtualCurrencyBalance: QuantigoMarketplaceBalance,
                                     @SerializedName("voucher") var voucher: QuantigoVoucher)  {

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
}
