/*
 * Carries the values sent to finish authentication, with Gson key names and defaults so it can be
 * built empty and filled in. It also travels as a Parcelable. The parcel holds two strings and two
 * ints, then the optional delivery details and contacts, each behind a 0/1 presence flag.
 * createFromParcel reads positionally in that same order.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompleteAuthenticationData(
    @SerializedName("BeaconMac")
    var beaconMac : String? = null,
    @SerializedName("InvitationForProcessing")
    var invitationForProcessing : String? = null,
    @SerializedName("SelectedVehicleIndex")
    var selectedVehicleIndex : Int = -1,
    @SerializedName("SelectedDriverIndex")
    var selectedDriverIndex : Int = -1,
    @SerializedName("DeliveryDetails")
    var deliveryDetails : DeliveryDetails? = null,
    @SerializedName("Contacts")
    var contacts : Contacts? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beaconMac)
        parcel.writeString(invitationForProcessing)
        // The index ints are non-nullable and written without a flag, so the default -1
        // round-trips unchanged.
        parcel.writeInt(selectedVehicleIndex)
        parcel.writeInt(selectedDriverIndex)

        // 0 marks null; 1 is followed by the nested object's own fields, which
        // DeliveryDetails.CREATOR must read in matching order.
        deliveryDetails.let {
            if(it == null){
                parcel.writeInt(0)
            }
            else{
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        contacts.let {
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

    companion object CREATOR : Parcelable.Creator<CompleteAuthenticationData> {
        override fun createFromParcel(parcel: Parcel): CompleteAuthenticationData {
            // Arguments are positional, so the first readString becomes beaconMac and the second
            // becomes invitationForProcessing, matching the write order.
            return CompleteAuthenticationData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else DeliveryDetails.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Contacts.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CompleteAuthenticationData?> {
            return arrayOfNulls(size)
        }
    }
}
