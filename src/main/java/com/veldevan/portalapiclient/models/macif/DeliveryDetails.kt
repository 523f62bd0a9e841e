/*
 * Holds a delivery address as four optional strings that Gson maps from capitalized JSON keys, and
 * makes it Parcelable so it can travel in a Parcel. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order: zip code, country, city, address.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeliveryDetails(
    @SerializedName("ZipCode")
    var zipCode: String? = null,
    @SerializedName("Country")
    var country: String? = null,
    @SerializedName("City")
    var city: String? = null,
    @SerializedName("Address")
    var address: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order with no keys, and a null string is written as null
     * and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zipCode)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryDetails> {
        override fun createFromParcel(parcel: Parcel): DeliveryDetails {
            // Each readString advances the parcel position, so reordering either side silently
            // swaps fields.
            return DeliveryDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryDetails?> {
            return arrayOfNulls(size)
        }
    }

}
