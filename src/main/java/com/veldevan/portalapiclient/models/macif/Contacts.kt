/*
 * Holds optional phone and email values under the Gson keys "Phone" and "Email", and parcels them
 * as two strings.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Contacts(
    @SerializedName("Phone")
    var phone : String? = null,
    @SerializedName("Email")
    var email : String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel values are unnamed and read back positionally, so phone must stay first here and
        // in createFromParcel.
        parcel.writeString(phone)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contacts> {
        override fun createFromParcel(parcel: Parcel): Contacts {
            // Null strings round-trip as null, so an empty Contacts() parcels and restores intact.
            return Contacts(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Contacts?> {
            return arrayOfNulls(size)
        }
    }


}
