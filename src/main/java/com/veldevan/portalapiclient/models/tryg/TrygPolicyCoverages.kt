/*
 * Holds one policy coverage as a code and a name, which can be read from JSON and passed between
 * Android components as a Parcel.
 */
package com.veldevan.portalapiclient.models.tryg

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TrygPolicyCoverages(
    @SerializedName("coverageCode")
    var coverageCode: String,
    @SerializedName("coverageName")
    var coverageName: String
) : Parcelable {

    /**
     * Writes the code and then the name; createFromParcel reads them in the same order, so both
     * methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverageCode)
        parcel.writeString(coverageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Makes CREATOR a static field, where the Android Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrygPolicyCoverages> = object : Parcelable.Creator<TrygPolicyCoverages> {
            override fun createFromParcel(parcel: Parcel): TrygPolicyCoverages {
                // The !! makes reading throw if the Parcel holds a null string where either value
                // belongs.
                return TrygPolicyCoverages(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TrygPolicyCoverages?> {
                return arrayOfNulls(size)
            }
        }
    }
}
