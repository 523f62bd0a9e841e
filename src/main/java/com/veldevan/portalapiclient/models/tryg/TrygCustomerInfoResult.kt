/*
 * Customer and car-policy data, mapped from JSON by Gson field names and passable between Android
 * components as a Parcelable.
 */
package com.veldevan.portalapiclient.models.tryg

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TrygCustomerInfoResult(
    @SerializedName("customer")
    var customer: TrygPolicyCustomer,
    @SerializedName("carPolicy")
    var carPolicy: List<TrygCarPolicy>
) : Parcelable {
    /**
     * True when any car policy's conversion state is exactly "NotStarted"; an empty policy list
     * gives false.
     */
    fun canOrderBeacons(): Boolean {
        return carPolicy.filter { it.currentConversionState == "NotStarted" }.isNotEmpty()
    }
}
