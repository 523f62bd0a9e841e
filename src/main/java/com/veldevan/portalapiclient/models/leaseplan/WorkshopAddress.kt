/*
 * Carries a workshop's address, mapped to capitalized JSON keys by Gson and passed between Android
 * components as a Parcelable. Writing and reading go field by field in one fixed order, so the two
 * sequences must change together.
 */
package com.veldevan.portalapiclient.models.leaseplan

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkshopAddress(
    @SerializedName("PlaceName")
    var placeName: String? = null,

    @SerializedName("Complement")
    var complement: String = "",

    @SerializedName("District")
    var district: String = "",

    @SerializedName("ZipCode")
    var zipCode: String = "",

    @SerializedName("City")
    var city: String? = null,

    @SerializedName("State")
    var state: String = "",

    @SerializedName("StateCode")
    var stateCode: String = ""
): Parcelable {

    /**
     * Writes the seven fields in constructor order, and createFromParcel reads them back by
     * position, so reordering either side breaks decoding.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(placeName)
        out.writeString(complement)
        out.writeString(district)
        out.writeString(zipCode)
        out.writeString(city)
        out.writeString(state)
        out.writeString(stateCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<WorkshopAddress> {
        override fun createFromParcel(parcel: Parcel): WorkshopAddress {
            // A null read becomes an empty string for the non-null fields, while placeName and
            // city keep null.
            return WorkshopAddress(
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<WorkshopAddress?> {
            return arrayOfNulls(size)
        }
    }
}
