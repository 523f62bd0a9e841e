/*
 * Models a link between two users as Gson maps it, with the requester and acceptor embedded as
 * full User objects and the accept, reject and deactivate times kept as raw strings. When
 * parcelled, it writes the scalar fields first, then both users inline through User's own methods,
 * then the two flags.
 */
package com.veldevan.portalapiclient.models.social_connection

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SocialConnection(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("RequesterId")
    val requesterId: Int,
    @SerializedName("AcceptorId")
    val acceptorId: Int,
    @SerializedName("AcceptedOn")
    val acceptedOn: String?,
    @SerializedName("RejectedOn")
    val rejectedOn: String?,
    @SerializedName("DeactivatedOn")
    val deactivatedOn: String?,
    @SerializedName("Requester")
    val requester: User,
    @SerializedName("Acceptor")
    val acceptor: User,
    @SerializedName("IsActive")
    val isActive: Boolean,
    @SerializedName("IsRequested")
    val isRequested: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(requesterId)
        parcel.writeInt(acceptorId)
        parcel.writeString(acceptedOn)
        parcel.writeString(rejectedOn)
        parcel.writeString(deactivatedOn)
        // The nested users go out with no length or null marker, so createFromParcel must read
        // them back at this same position with User.createFromParcel.
        requester.writeToParcel(parcel, flags)
        acceptor.writeToParcel(parcel, flags)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isRequested) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialConnection> {
        override fun createFromParcel(parcel: Parcel): SocialConnection {
            // Kotlin evaluates arguments left to right, so the reads run in write order. Each
            // User.createFromParcel consumes exactly its four fields, which leaves the parcel
            // positioned at the next User or flag.
            return SocialConnection(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                User.createFromParcel(parcel),
                User.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SocialConnection?> {
            return arrayOfNulls(size)
        }
    }
}
