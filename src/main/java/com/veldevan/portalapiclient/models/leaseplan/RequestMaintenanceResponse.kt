/*
 * Wraps the request number string that Gson reads back after a maintenance request. As a
 * Parcelable it writes that one string, and CREATOR reads it back.
 */
package com.veldevan.portalapiclient.models.leaseplan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RequestMaintenanceResponse(@SerializedName("RequestNumber") var requestNumber: String): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its static CREATOR field. newArray only allocates an
     * array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<RequestMaintenanceResponse> {
        override fun createFromParcel(parcel: Parcel): RequestMaintenanceResponse {
            // !! turns a null string in the parcel into a NullPointerException.
            return RequestMaintenanceResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RequestMaintenanceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
