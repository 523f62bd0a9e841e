/*
 * Holds one customer record with eight properties, mapped from JSON by field name, and lets it
 * pass between Android components as a Parcelable. writeToParcel flattens the properties in a
 * fixed order, and CREATOR rebuilds the object through the private Parcel constructor, which reads
 * them back in that same order.
 */
package com.veldevan.portalapiclient.models.tryg

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TrygPolicyCustomer(
    @SerializedName("firstName")
    var firstName: String,

    @SerializedName("policyHolder")
    var policyHolder: Boolean,

    @SerializedName("householdId")
    var householdId: String,

    @SerializedName("trygDriveEligible")
    var trygDriveEligible: Boolean,

    @SerializedName("eCallEligible")
    var eCallEligible: Boolean,

    @SerializedName("birthDate")
    var birthDate: String,

    @SerializedName("gender")
    var gender: String,

    @SerializedName("postalCode")
    var postalCode: String
): Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrygPolicyCustomer> = object : Parcelable.Creator<TrygPolicyCustomer> {
            override fun createFromParcel(parcel: Parcel): TrygPolicyCustomer {
                return TrygPolicyCustomer(parcel)
            }

            override fun newArray(size: Int): Array<TrygPolicyCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads must follow writeToParcel's exact order, and any reordering silently shifts values
     * between fields; a null string throws on the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        // Booleans travel as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if(policyHolder) 1 else 0)
        dest.writeString(householdId)
        dest.writeInt(if(trygDriveEligible) 1 else 0)
        dest.writeInt(if(eCallEligible) 1 else 0)
        dest.writeString(birthDate)
        dest.writeString(gender)
        dest.writeString(postalCode)
    }
}
