/*
 * Holds one custom field of a policy, with an integer id, a name and a value, which Gson fills
 * from JSON. As a Parcelable it writes the fields as int, string, string. createFromParcel must
 * read them back in that same order, or the values shift into the wrong fields.
 */
package com.veldevan.portalapiclient.models.leaseplan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PolicyCustomFieldsResponse(@SerializedName("Id") var id: Int,
                                      @SerializedName("Name") var name: String,
                                      @SerializedName("Value") var value: String): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(value)
    }

    /**
     * Returning 0 marks that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PolicyCustomFieldsResponse> {
        override fun createFromParcel(parcel: Parcel): PolicyCustomFieldsResponse {
            return PolicyCustomFieldsResponse(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PolicyCustomFieldsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
