/*
 * Holds the authentication payload that Gson maps from the JSON keys named in each SerializedName,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes the fields
 * in a fixed order. Each nullable object or list is preceded by an int flag, 0 for null and 1 for
 * present, and lists also carry their size. createFromParcel reads back in exactly that order, so
 * the two must always change together. Nested types write and read their own fields through their
 * writeToParcel and CREATOR.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthenticationData(
    @SerializedName("InvitationForProcessing")
    var invitationForProcessing: String?,
    @SerializedName("ExistingUser")
    var existingUser: ExistingUser?,
    @SerializedName("AvailableVehicles")
    var availableVehicles: MutableList<MacifVehicle>?,
    @SerializedName("AvailableDrivers")
    var availableDrivers: MutableList<MacifDriver>?,
    @SerializedName("PolicyOwner")
    var policyOwner: MacifPolicyOwner?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invitationForProcessing)

        // Plain let, not ?.let, so the block also runs for null, and the 0/1 marker tells the
        // reader whether a nested object follows.
        existingUser.let {
            if(it == null){
                parcel.writeInt(0)
            }
            else{
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        availableVehicles.let{
            if(it == null){
                parcel.writeInt(0)
            }
            else{
                parcel.writeInt(1)
                // The size lets the reader build MutableList(readInt()) of exactly that many
                // elements; two vehicles write 1, 2, then two vehicle records.
                parcel.writeInt(it.size)

                for (vehicle in it) {
                    vehicle.writeToParcel(parcel, flags)
                }
            }
        }

        availableDrivers.let{
            if(it == null){
                parcel.writeInt(0)
            }
            else{
                parcel.writeInt(1)
                parcel.writeInt(it.size)

                for (driver in it) {
                    driver.writeToParcel(parcel, flags)
                }
            }
        }

        policyOwner.let{
            if(it == null){
                parcel.writeInt(0)
            }
            else{
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationData> {
        override fun createFromParcel(parcel: Parcel): AuthenticationData {
            // Kotlin evaluates these arguments left to right, so each read consumes the parcel in
            // the same sequence writeToParcel produced it.
            return AuthenticationData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ExistingUser.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.run { MutableList(readInt()) { MacifVehicle.CREATOR.createFromParcel(parcel) } },
                if (parcel.readInt() == 0) null else parcel.run { MutableList(readInt()) { MacifDriver.CREATOR.createFromParcel(parcel) } },
                if (parcel.readInt() == 0) null else MacifPolicyOwner.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AuthenticationData?> {
            return arrayOfNulls(size)
        }
    }
}
