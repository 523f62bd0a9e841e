/*
 * Carries one workshop record that Gson fills from capitalized JSON keys and that Android can pass
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * createFromParcel reads them back in exactly that order, so the two methods must change together.
 * The nullable address is preceded by an int flag and uses WorkshopAddress's own parcel methods.
 */
package com.veldevan.portalapiclient.models.leaseplan

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkshopResponse(
    @SerializedName("SupplierId")
    var supplierId: Int,

    @SerializedName("Name")
    var name: String = "",

    @SerializedName("CompanyName")
    var companyName: String = "",

    @SerializedName("CompanyNumber")
    var companyNumber: String = "",

    @SerializedName("Group")
    var group: Int,

    @SerializedName("Latitude")
    var latitude: Double,

    @SerializedName("Longitude")
    var longitude: Double,

    @SerializedName("Distance")
    var distance: Double,

    @SerializedName("Address")
    var address: WorkshopAddress? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(supplierId)
        // createFromParcel reads these strings back with !!, which throws if one was written as
        // null.
        parcel.writeString(name)
        parcel.writeString(companyName)
        parcel.writeString(companyNumber)
        parcel.writeInt(group)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(distance)
        // Presence flag for the optional address, followed by its contents
        val address = this.address
        // Writes 0 for a missing address and 1 for a present one, which createFromParcel checks
        // before reading further.
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkshopResponse> {
        override fun createFromParcel(parcel: Parcel): WorkshopResponse {
            // Argument order mirrors writeToParcel, so a flag of 1 lets WorkshopAddress.CREATOR
            // read the remaining bytes.
            return WorkshopResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else WorkshopAddress.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WorkshopResponse?> {
            return arrayOfNulls(size)
        }
    }
}
