/*
 * Carries a user's id, name, email and avatar key as Gson maps them, and parcels them in that
 * order. SocialConnection depends on this to write and read nested users inline.
 */
package com.veldevan.portalapiclient.models.social_connection

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("UserName")
    val username: String,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("AvatarKey")
    val avatarKey: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(username)
        parcel.writeString(email)
        parcel.writeString(avatarKey)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
