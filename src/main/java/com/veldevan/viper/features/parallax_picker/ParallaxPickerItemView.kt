/*
 * A Parcelable picker entry holding a title, a mutable selected flag and a DateRangeSpan. The
 * fields are written as title, selected as an int, then the span's name. createFromParcel must
 * read them back in that same order.
 */
package com.veldevan.viper.features.parallax_picker

import android.os.Parcel
import android.os.Parcelable
import com.veldevan.portalapiclient.models.DateRangeSpan

data class ParallaxPickerItemView(val title: String, var selected: Boolean, var span: DateRangeSpan) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Written as 1 or 0; reading treats any nonzero value as true.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(span.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Parcelable looks up that field to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ParallaxPickerItemView> {
        override fun createFromParcel(parcel: Parcel): ParallaxPickerItemView {
            return ParallaxPickerItemView(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    DateRangeSpan.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ParallaxPickerItemView?> {
            return arrayOfNulls(size)
        }
    }
}
