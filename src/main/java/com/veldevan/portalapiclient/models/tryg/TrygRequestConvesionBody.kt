/*
 * Request body pairing a policy number with a delivery address, which Gson nests under
 * DeliveryAddress.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygRequestConvesionBody(
    @SerializedName("TrygPolicyNumber")
    var trygPolicyNumber: String,

    @SerializedName("DeliveryAddress")
    var deliveryAddress: TrygDeliveryAddress
)
