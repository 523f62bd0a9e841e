/*
 * Models an address as six optional lines, named Line1 to Line6 in JSON, and makes it Parcelable
 * so MacifPolicyOwner can nest it inside its own Parcel. Writing and reading both use the order
 * line1 to line6.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MacifAddress(
    @SerializedName("Line1")
    var line1: String?,
    @SerializedName("Line2")
    var line2: String?,
    @SerializedName("Line3")
    var line3: String?,
    @SerializedName("Line4")
    var line4: String?,
    @SerializedName("Line5")
    var line5: String?,
    @SerializedName("Line6")
    var line6: String?
) : Parcelable {

    /**
     * No count or marker is written, so a reader must consume exactly six strings;
     * MacifPolicyOwner writes its own presence flag before calling this.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(line3)
        parcel.writeString(line4)
        parcel.writeString(line5)
        parcel.writeString(line6)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MacifAddress> {
        override fun createFromParcel(parcel: Parcel): MacifAddress {
            // The argument order of the six reads maps them to line1 through line6.
            return MacifAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MacifAddress?> {
            return arrayOfNulls(size)
        }
    }
}
