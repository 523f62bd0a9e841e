/*
 * Cost totals for fuel; fields that Gson does not find in the JSON keep these defaults, such as
 * EUR.
 */
package com.veldevan.portalapiclient.models.fuel

import com.google.gson.annotations.SerializedName

class Cost {
    @SerializedName("CurrencyCode")
    var currencyCode: String = "EUR"

    @SerializedName("AveragePrice")
    var averagePrice: Float = 0.0f

    @SerializedName("TotalCost")
    var totalCost: Float = 0.0f

    @SerializedName("TotalQuantity")
    var totalQuantity: Int = 0
}
