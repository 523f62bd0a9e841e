/*
 * Holds a user id and an optional avatar key. Gson fills it from JSON, and as a Parcelable it can
 * be passed between Android components.
 */
package com.veldevan.portalapiclient.models.avatar

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AvatarKey(
    @SerializedName("Id") val userId: Int,
    @SerializedName("AvatarKey") val avatarKey: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel: int first, then the nullable
     * string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(avatarKey)
    }

    /**
     * Naming the companion CREATOR supplies the static field Android looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<AvatarKey> {
        override fun createFromParcel(parcel: Parcel): AvatarKey {
            return AvatarKey(
                parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AvatarKey?> {
            return arrayOfNulls(size)
        }
    }
}
