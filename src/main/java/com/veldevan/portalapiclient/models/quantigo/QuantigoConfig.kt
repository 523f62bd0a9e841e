/*
 * Gson model with four nullable strings read from keys prefixed QuantigoMobile.
 */
package com.veldevan.portalapiclient.models.quantigo

import com.google.gson.annotations.SerializedName

data class QuantigoConfig(

    @SerializedName("QuantigoMobileApiUrl")
    var baseUrl:String?,

    @SerializedName("QuantigoMobileClientId")
    var clientId:String?,

    @SerializedName("QuantigoMobileClientSecret")
    var clientSecret:String?,

    @SerializedName("QuantigoMobileMarketPlaceName")
    var marketPlaceName:String?
)
