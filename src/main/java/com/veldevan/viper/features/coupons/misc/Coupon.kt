/*
 * Holds a coupon's offer details, dates and redemption state, turns its date strings into Joda
 * DateTime values with empty meaning absent, and flattens itself to an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order and types,
 * because a Parcel carries no field names.
 */
package com.veldevan.viper.features.coupons.misc

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import com.veldevan.portalapiclient.models.quantigo.OfferingMetadata

import org.joda.time.DateTime

/**
 * Coupon Model
 * Parcelable coupon object
 */
data class Coupon
(
        val id: String,
        val title: String,
        val description: String,
        val logoUrl: String?,
        var backgroundLogo: Bitmap? = null,
        var backgroundUrl: String? = null,
        val startDate: String = "",
        val endDate: String = "",
        var purchasedDate: String = "",
        val expirationDate: String = "",
        val redeemedDate: String = "",
        val isLocked: Boolean,
        val price: Float,
        val realPrice: Float,
        var redeemCode: String? = null,
        val offeringId: String,
        var offeringUpdateDate: String? = null,
        var type : CouponType = CouponType.PERFORMANCE,
        var utcTimeCreated: String? = null,
        var utcTimeUpdated: String? = null,
        var metadata : List<OfferingMetadata>? = null
)  : Parcelable{

    // An empty string means no date; any other value goes through DateTime.parse, which throws on
    // text it cannot parse, and the same holds for the getters below.
    val expirationDateTime: DateTime?
        get() = if(expirationDate.isEmpty()) null else DateTime.parse(expirationDate)

    val startDateTime: DateTime?
        get() = if(startDate.isEmpty()) null else DateTime.parse(startDate)

    val endDateTime: DateTime?
        get() = if(endDate.isEmpty()) null else DateTime.parse(endDate)

    val purchasedDateTime: DateTime?
        get() = if(purchasedDate.isEmpty()) null else DateTime.parse(purchasedDate)

    // True only when a date is set and the current moment is strictly after it; an empty
    // expirationDate gives false without parsing.
    val isExpired : Boolean
        get() = expirationDate.isNotEmpty() && DateTime.now().compareTo(DateTime.parse(expirationDate)) > 0


    // Any non-empty redeemedDate counts as redeemed; the text is never parsed.
    val isRedeemed: Boolean
        get() = redeemedDate.isNotEmpty()


    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(id)
            writeString(title)
            writeString(description)
            writeString(logoUrl)
            writeParcelable(backgroundLogo, flags)
            writeString(backgroundUrl)
            writeString(startDate)
            writeString(endDate)
            writeString(purchasedDate)
            writeString(expirationDate)
            writeString(redeemedDate)
            // The flag is stored as 1 or 0 and read back with any non-zero value meaning true.
            writeInt(if(isLocked) 1 else 0 )
            writeFloat(price)
            writeFloat(realPrice)
            writeString(redeemCode)
            writeString(offeringId)
            writeString(offeringUpdateDate)
            // The enum travels by name, so renaming a CouponType constant breaks reading parcels
            // written under the old name.
            writeString(type.name)
            writeString(utcTimeCreated)
            writeString(utcTimeUpdated)
            // A null list writes only 0; a list writes 1, its size, then each entry, so an empty
            // list writes 1, 0 and comes back empty rather than null.
            metadata?.let {
                writeInt(1)
                dest.writeInt(it.size)
                for (meta in it)
                    writeParcelable(meta, flags)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Coupon> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Coupon {
                // Reads mirror writeToParcel one for one; the non-null assertions match values
                // written from non-nullable properties and throw if the stream is out of step.
                val id = source.readString()!!
                val title = source.readString()!!
                val description = source.readString()!!
                val logoUrl = source.readString()
                val backgroundBitmap = source.readParcelable<Bitmap?>(Coupon::class.java.classLoader)
                val backgroundUrl = source.readString()
                val startDate = source.readString()!!
                val endDate = source.readString()!!
                val purchasedDate = source.readString()!!
                val expirationDate = source.readString()!!
                val redeemedDate = source.readString()!!
                val isLocked = source.readInt() != 0
                val price = source.readFloat()
                val realPrice = source.readFloat()
                // These three values fill redeemCode, offeringId and offeringUpdateDate, because
                // the constructor call below is positional.
                val coupon = source.readString()
                val image = source.readString()!!
                val startingBalance = source.readString()
                // valueOf throws IllegalArgumentException when the stored name matches no
                // CouponType constant.
                val couponType = CouponType.valueOf(source.readString()!!)
                val utcTimeCreated = source.readString()
                val utcTimeUpdated = source.readString()
                val exists = source.readInt()
                var lst : ArrayList<OfferingMetadata?>? = null
                if(exists != 0){
                    val metaSize = source.readInt()
                    lst = ArrayList(metaSize)
                    for (i in 0 until metaSize)
                        lst!!.add(source.readParcelable<OfferingMetadata>(Coupon::class.java.classLoader))
                }
                // The nullable-element list is cast unchecked to List<OfferingMetadata>?, hence
                // the suppression above; when no list was written, metadata stays null.
                return Coupon(id, title, description, logoUrl, backgroundBitmap, backgroundUrl, startDate, endDate, purchasedDate, expirationDate, redeemedDate, isLocked, price, realPrice, coupon, image, startingBalance, couponType, utcTimeCreated, utcTimeUpdated, lst as List<OfferingMetadata>?)
            }

            override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)
        }
    }


}
