/*
 * Holds one family member record that Gson fills from capitalized JSON keys, and lets Android pass
 * it between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle
 * the same fields in the same order with matching types. If you add, remove or reorder a property,
 * change both methods together. The nullable enum is written as an int flag followed by its name,
 * and ExpirationStatus is written by name.
 */
package com.veldevan.portalapiclient.models.ayalon

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.veldevan.common.models.ExpirationStatus
import com.veldevan.portalapiclient.models.InsuredPerson

data class FamilyMember(
    @SerializedName("UserId")
    var userId: Int,

    @SerializedName("UserName")
    var userName: String,

    @SerializedName("Nickname")
    var nickname: String?,

    @SerializedName("FirstName")
    var firstName: String?,

    @SerializedName("SecondName")
    var secondName: String?,

    @SerializedName("YoungDriverUserType")
    var youngDriverUserType: InsuredPerson.YoungDriverUserType?,

    @SerializedName("PolicyVehicleUnitId")
    var policyVehicleUnitId: Long,

    @SerializedName("ExpirationDate")
    var expirationDate: String?,

    @SerializedName("ExpirationStatus")
    var expirationStatus: ExpirationStatus
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FamilyMember> {
        override fun createFromParcel(parcel: Parcel): FamilyMember {
            // Each read follows writeToParcel's order. userName and the ExpirationStatus name use
            // !! because writeToParcel never writes null for them. A flag of 0 yields a null
            // youngDriverUserType without reading a string.
            return FamilyMember(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else InsuredPerson.YoungDriverUserType.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readString(),
                ExpirationStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FamilyMember?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(userName)
        parcel.writeString(nickname)
        parcel.writeString(firstName)
        parcel.writeString(secondName)
        // A non-null value writes 1 and then the enum name, while null writes only 0. This keeps
        // every later field in place for createFromParcel.
        youngDriverUserType?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        parcel.writeLong(policyVehicleUnitId)
        parcel.writeString(expirationDate)
        // The constant name is read back with valueOf, so reading fails with an exception if the
        // name no longer matches a constant.
        parcel.writeString(expirationStatus.name)
    }

}
