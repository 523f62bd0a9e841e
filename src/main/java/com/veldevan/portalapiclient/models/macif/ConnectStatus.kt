/*
 * Enumerates the connect outcomes and makes them parcelable by writing the constant's name as a
 * string and restoring it with valueOf.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

enum class ConnectStatus: Parcelable {
    InvalidCode,
    UserExists,
    UserCanComplete,
    UserCannotComplete,
    ExternalSystemUnavailable,
    UserCanCompleteRequestingUnit,
    UserCanCompleteSwitch,
    VechileDataMismatch,
    MultiplePoliciesExists;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps parcels readable if constants are
        // reordered.
        parcel.writeString(name);
    }

    companion object CREATOR : Parcelable.Creator<ConnectStatus> {
        override fun createFromParcel(parcel: Parcel): ConnectStatus {
            // valueOf throws IllegalArgumentException for an unknown name, and !! throws on a null
            // string.
            return ConnectStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConnectStatus?> {
            return arrayOfNulls(size)
        }
    }


}
