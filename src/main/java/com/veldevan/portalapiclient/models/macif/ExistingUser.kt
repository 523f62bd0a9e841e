/*
 * Carries a username and password pair, mapped by Gson from "Username" and "Password", that can be
 * sent in a Parcel; both fields are non-null.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExistingUser(
    @SerializedName("Username")
    var username: String,
    @SerializedName("Password")
    var password: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExistingUser> {
        override fun createFromParcel(parcel: Parcel): ExistingUser {
            // The !! makes unparceling throw if either string reads back as null, which
            // writeToParcel never writes because both fields are non-null.
            return ExistingUser(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExistingUser?> {
            return arrayOfNulls(size)
        }
    }

}
