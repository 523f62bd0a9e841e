/*
 * Defines a parcelable location entry that holds an id, a display name, a category, an optional
 * address, an update time string and a coordinate array, so it can be passed between Android
 * components.
 */
package com.veldevan.viper.features.location

import android.os.Parcel
import android.os.Parcelable

data class LocationItem(
    val id: String,
    val itemName: String,
    val type: Type,
    val address: String?,
    val timeAddressUpdated: String,
    var position: DoubleArray
) : Parcelable{
    /**
     * Reads the fields in the same order writeToParcel writes them; null strings other than the
     * address become empty, and a missing array becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        Type.valueOf(parcel.readString() ?: ""),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.createDoubleArray() ?: doubleArrayOf()
    )

    enum class Type { MY_CAR, SHARED_CAR, ASSET, PLACE }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(itemName)
        parcel.writeString(type.name)
        parcel.writeString(address)
        parcel.writeString(timeAddressUpdated)
        parcel.writeDoubleArray(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationItem> {
        override fun createFromParcel(parcel: Parcel): LocationItem {
            return LocationItem(parcel)
        }

        override fun newArray(size: Int): Array<LocationItem?> {
            return arrayOfNulls(size)
        }
    }
}
