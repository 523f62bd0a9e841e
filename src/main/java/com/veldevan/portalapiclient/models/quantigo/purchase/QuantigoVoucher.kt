/*
 * Holds one voucher as Gson maps it from the JSON keys in its annotations.
 */
package com.veldevan.portalapiclient.models.quantigo.purchase

import com.google.gson.annotations.SerializedName

/**
 * Only id and code are declared non-null, so price, currency, purchasedOn and redeemedOn may be
 * null.
 */
class QuantigoVoucher(
    @SerializedName("id") var id : String,
    @SerializedName("code") var code : String,
    @SerializedName("price") var price: Double?,
    @SerializedName("currency") var currency : String?,
    @SerializedName("purchasedOn") var purchasedOn : String?,
    @SerializedName("redeemedOn") var redeemedOn : String?
)
