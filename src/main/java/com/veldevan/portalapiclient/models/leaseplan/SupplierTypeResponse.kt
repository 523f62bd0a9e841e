/*
 * Wraps a single integer supplier type that Gson reads from JSON. Parcelable support writes and
 * reads back that one int.
 */
package com.veldevan.portalapiclient.models.leaseplan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SupplierTypeResponse(@SerializedName("SupplierType") var supplierType: Int): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(supplierType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion's name becomes the static CREATOR field that the Parcelable machinery
     * requires. createFromParcel reads the same single int that writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<SupplierTypeResponse> {
        override fun createFromParcel(parcel: Parcel): SupplierTypeResponse {
            return SupplierTypeResponse(parcel.readInt())
        }

        override fun newArray(size: Int): Array<SupplierTypeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
