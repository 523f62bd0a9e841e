/*
 * Holds one purchase as Gson maps it, with each property bound to the JSON key named in its
 * annotation.
 */
package com.veldevan.portalapiclient.models.quantigo.purchase

import com.google.gson.annotations.SerializedName

/**
 * Callers must pass status, price and virtualCurrencyPrice, while the other strings default to
 * empty.
 */
class QuantigoPurchase(
    @SerializedName("id") var id : String = "",
    @SerializedName("customerId") var customerId : String = "",
    @SerializedName("status") var status: String,
    @SerializedName("currency") var currency : String = "",
    @SerializedName("price") var price: Double,
    @SerializedName("virtualCurrencySymbol") var virtualCurrencySymbol : String = "",
    @SerializedName("virtualCurrencyPrice") var virtualCurrencyPrice : Int
)
