/*
 * Describes one voucher held by a user: its code, price and currency, whether it is paid, when it
 * was purchased and redeemed, and the customer tenant, user and publication it belongs to.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.models.quantigo.voucher.CustomerTenant
import com.veldevan.portalapiclient.models.quantigo.voucher.VoucherPublication

class QuantigoUserVouchersResponse {

    @SerializedName("code") @Expose var code: String? = null
    @SerializedName("currency") @Expose var currency: String? = null
    @SerializedName("customerTenant") @Expose var customerTenant: CustomerTenant? = null
    @SerializedName("customerUserEmail") @Expose var customerUserEmail: String? = null
    @SerializedName("customerUserId") @Expose var customerUserId: String? = null
    @SerializedName("customerUserName") @Expose var customerUserName: String? = null
    @SerializedName("isPaid") @Expose var isPaid: Boolean? = null
    @SerializedName("price") @Expose var price: Double? = null
    @SerializedName("purchasedOn") @Expose var purchasedOn: String? = null
    /**
     * Typed Any, this property takes whatever JSON value Gson finds here, such as a string, a
     * number, a map, a list or null.
     */
    @SerializedName("redeemTransactionId") @Expose var redeemTransactionId: Any? = null
    /**
     * purchasedOn and redeemedOn stay raw strings, so no date parsing happens in this class.
     */
    @SerializedName("redeemedOn") @Expose var redeemedOn: String? = null
    @SerializedName("voucherPublication") @Expose var voucherPublication: VoucherPublication? = null
    /**
     * id is the only non-null property, and the implicit no-argument constructor runs its
     * initializer, so it stays empty when the key is missing.
     */
    @SerializedName("id") @Expose var id: String = ""

    /**
     * A plain Gson instance leaves out null properties and does not filter on Expose.
     */
    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

}
