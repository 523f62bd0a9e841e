/*
 * Describes a driver read from JSON: an index, sex, title, names and a birth date kept as a raw
 * string. isFemale and getBirthDateTime interpret the raw fields, and the parcel methods copy the
 * index first and then five strings.
 */
package com.veldevan.portalapiclient.models.macif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class MacifDriver(
    @SerializedName("Index")
    var index: Int,
    @SerializedName("Sex")
    var sex: String?,
    @SerializedName("Title")
    var title: String?,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("FirstName")
    var firstName: String?,
    @SerializedName("BirthDate")
    private var birthDate: String?
) : Parcelable {

    /**
     * Returns true only for exactly "F"; null, lowercase "f" or any other value give false.
     */
    fun isFemale(): Boolean {
        return (sex == "F")
    }

    /**
     * Returns null for a null or empty birth date, and also for text that Joda's parser rejects.
     * For example, the ISO string "1980-05-12" parses, but "12/05/1980" throws, is logged, and
     * yields null.
     */
    fun getBirthDateTime(): DateTime? {
        return birthDate?.takeIf { it.isNotEmpty() }?.let {
            try {
                DateTime.parse(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(sex)
        parcel.writeString(title)
        parcel.writeString(name)
        parcel.writeString(firstName)
        parcel.writeString(birthDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MacifDriver> {
        override fun createFromParcel(parcel: Parcel): MacifDriver {
            // readInt comes first to match writeInt(index).
            return MacifDriver(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MacifDriver?> {
            return arrayOfNulls(size)
        }
    }

}
