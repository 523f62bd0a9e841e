/*
 * Holds one order status entry, a numeric code with a description and a creation string, which
 * Gson reads from JSON under the capitalised keys. It also implements Parcelable so it can be
 * passed through a Parcel. A Parcel is read back by position, so writeToParcel and CREATOR must
 * keep the same int, string, string order.
 */
package com.veldevan.portalapiclient.models.leaseplan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderStatusesResponse(@SerializedName("StatusCode") var statusCode: Int,
                                 @SerializedName("Description") var description: String,
                                 @SerializedName("CreatedOn") var createdOn: String): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(statusCode)
        parcel.writeString(description)
        parcel.writeString(createdOn)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<OrderStatusesResponse> {
        override fun createFromParcel(parcel: Parcel): OrderStatusesResponse {
            return OrderStatusesResponse(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OrderStatusesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
