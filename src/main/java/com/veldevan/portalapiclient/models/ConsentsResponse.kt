/*
 * Consent record read from JSON through SerializedName keys and passed between Android components
 * as a Parcelable. writeToParcel and createFromParcel must use the same field order, because a
 * parcel holds values by position, not by name. Booleans are stored as the ints 1 and 0.
 */
package com.veldevan.portalapiclient.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConsentsResponse(
        @SerializedName("Id") var id: Int,
        @SerializedName("Name") var name: String,
        @SerializedName("Description") var description: String,
        @SerializedName("GroupName") var groupName: String,
        @SerializedName("ContentUrl") var contentUrl: String,
        @SerializedName("Revocable") var revocable: Boolean,
        @SerializedName("Required") var required: Boolean,
        @SerializedName("PersistData") var persistData: Boolean,
        @SerializedName("IsDeleted") var isDeleted: Boolean,
        @SerializedName("CreatedOn") var createdOn: String) : Parcelable {

    /**
     * The name CREATOR lets the Android Parcelable machinery find this creator as the static field
     * it requires.
     */
    companion object CREATOR : Parcelable.Creator<ConsentsResponse> {
        override fun createFromParcel(parcel: Parcel): ConsentsResponse {
            return ConsentsResponse(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConsentsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero means none of the written values are file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(groupName)
        parcel.writeString(contentUrl)
        parcel.writeInt(if(revocable) 1 else 0)
        parcel.writeInt(if(required) 1 else 0)
        parcel.writeInt(if(persistData) 1 else 0)
        parcel.writeInt(if(isDeleted) 1 else 0)
        parcel.writeString(createdOn)
    }

}
