/*
 * Holds a policy owner's phone, email and optional MacifAddress from JSON, and makes them
 * Parcelable by nesting the address after a presence flag.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MacifPolicyOwner(
    @SerializedName("Phone")
    var phone: String?,
    @SerializedName("Email")
    var email: String?,
    @SerializedName("Address")
    var address: MacifAddress?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(email)
        // Writes 1 when an address exists and 0 otherwise, so the reader knows whether six address
        // strings follow.
        parcel.writeInt(address?.let { return@let 1 } ?: 0)
        address?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MacifPolicyOwner> {
        override fun createFromParcel(parcel: Parcel): MacifPolicyOwner {
            return MacifPolicyOwner(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    // Any nonzero flag reads a MacifAddress from the current position, while zero
                    // yields null without reading further.
                    if (it != 0) MacifAddress.createFromParcel(parcel) else null
                }
            )
        }

        override fun newArray(size: Int): Array<MacifPolicyOwner?> {
            return arrayOfNulls(size)
        }
    }

}
