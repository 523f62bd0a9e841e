/*
 * Holds one vehicle entry that Gson fills from JSON keys such as "PolicyNumber" and that can be
 * written to an Android Parcel to pass between components. writeToParcel and getMacifVehicle must
 * use the same field order: an int, four nullable strings, then the year behind a presence flag.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MacifVehicle(
    @SerializedName("Index")
    var index: Int,
    @SerializedName("PolicyNumber")
    var policyNumber: String?,
    @SerializedName("RegistrationNumber")
    var registrationNumber: String?,
    @SerializedName("Make")
    var make: String?,
    @SerializedName("Model")
    var model: String?,
    @SerializedName("YearOfRegistration")
    var yearOfRegistration: Int?) : Parcelable {


    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.index)
        dest.writeString(this.policyNumber)
        dest.writeString(this.registrationNumber)
        dest.writeString(this.make)
        dest.writeString(this.model)
        // Presence flag (0 = null, 1 = value follows) before the optional year
        val yearOfRegistration = this.yearOfRegistration
        if (yearOfRegistration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(yearOfRegistration)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MacifVehicle> = object : Parcelable.Creator<MacifVehicle> {
            override fun createFromParcel(source: Parcel): MacifVehicle = getMacifVehicle(source)
            override fun newArray(size: Int): Array<MacifVehicle?> = arrayOfNulls(size)
        }

        private fun getMacifVehicle(inParcel: Parcel): MacifVehicle = with(inParcel) {
            MacifVehicle(
                index = readInt(),
                policyNumber = readString(),
                registrationNumber = readString(),
                make = readString(),
                model = readString(),
                yearOfRegistration = when (readInt() != 0) {
                    // A flag of 0 restores null. Any other flag means the next int is the year, so
                    // flag 1 followed by 2015 restores 2015.
                    false -> null
                    true -> readInt()
                }
            )
        }
    }
}
