/*
 * Gson model of a balance record; ownerTenantId and symbol default to empty strings, while balance
 * has no default.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class QuantigoMarketplaceBalance (
    @SerializedName("ownerTenantId")
    var ownerTenantId:String = "",
    @SerializedName("symbol")
    var symbol:String = "",
    @SerializedName("balance")
    var balance:Int
){
    /**
     * Uses a new Gson instance to return the JSON form, so printed output shows the annotated
     * keys.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
