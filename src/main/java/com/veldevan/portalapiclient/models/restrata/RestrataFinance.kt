/*
 * Holds a finance response that Gson maps through the SerializedName keys: a Summary of totals and
 * the next payment, plus a list of Item rows. Dates arrive as strings, and getters turn them into
 * Joda DateTime values by reparsing the string on every read. Only Item is Parcelable, so single
 * rows can travel through Android bundles. Its parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.veldevan.portalapiclient.models.restrata

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class RestrataFinance {
    @SerializedName("Summary")
    var summary: Summary? = null

    /**
     * Stays null when the response omits the Items key.
     */
    @SerializedName("Items")
    var items: ArrayList<Item>? = null


    class Summary {
        @SerializedName("FullAmount")
        var fullAmount: Float? = null

        @SerializedName("PaidAmount")
        var paidAmount: Float? = null

        @SerializedName("Balance")
        var balance: Float? = null

        @SerializedName("NextPaymentDate")
        var nextPaymentDate: String? = null

        // Always derived from nextPaymentDate; null when it is missing or unparsable
        var nextPaymentDateTime: DateTime? = null
            get() {
                try {
                    // The yyyy-MM-dd pattern must match the whole string. A trailing time part or
                    // slashes instead of dashes make parse throw, which falls into the catch and
                    // returns null. A new formatter is built on every read.
                    return if (nextPaymentDate!=null) DateTime.parse(nextPaymentDate, DateTimeFormat.forPattern("yyyy-MM-dd")) else null
                } catch (t: Throwable){
                    // The failure is only printed, not rethrown, so callers get null and cannot
                    // tell an unparsable date from a missing one.
                    t.printStackTrace()
                }

                return null
            }

        @SerializedName("NextPaymentAmount")
        var nextPaymentAmount: Float? = null

    }

    /**
     * Gson uses the no-argument primary constructor, and the Parcel constructor rebuilds a row on
     * the receiving side.
     */
    class Item() : Parcelable {
        /**
         * Reads must follow the exact order that writeToParcel writes. A Parcel carries no field
         * names, so adding or reordering a field on only one side shifts every later value.
         */
        constructor(parcel: Parcel) : this() {
            agreementNo = parcel.readString()
            fullAmount = parcel.readString()
            invoiceNo = parcel.readString()
            invoiceAmount = parcel.readString()
            invoiceDate = parcel.readString()
            // writeToParcel stores a null paymentAmount as 0f, so after a round trip it comes back
            // as 0f, not null.
            paymentAmount = parcel.readFloat()
            paymentDate = parcel.readString()
            account = parcel.readString()
            vehicleNo = parcel.readString()
            vin = parcel.readString()
            customerNo = parcel.readString()
            branch = parcel.readString()
            dealerId = parcel.readString()
        }

        @SerializedName("AgreementNo")
        var agreementNo: String? = null

        @SerializedName("FullAmount")
        var fullAmount: String? = null

        @SerializedName("InvoiceNo")
        var invoiceNo: String? = null

        @SerializedName("InvoiceAmount")
        var invoiceAmount: String? = null

        @SerializedName("InvoiceDate")
        var invoiceDate: String? = null

        @SerializedName("PaymentAmount")
        var paymentAmount: Float? = null

        @SerializedName("PaymentDate")
        var paymentDate: String? = null

        @SerializedName("Account")
        var account: String? = null

        @SerializedName("VehicleNo")
        var vehicleNo: String? = null

        @SerializedName("Vin")
        var vin: String? = null

        @SerializedName("CustomerNo")
        var customerNo: String? = null

        @SerializedName("Branch")
        var branch: String? = null

        @SerializedName("DealerId")
        var dealerId: String? = null

        // Always derived from paymentDate; null when it is missing or unparsable
        var paymentDateTime: DateTime? = null
            get() {
                try {
                    // Uses the companion's shared dateFormat, with the same yyyy-MM-dd rule as
                    // Summary.
                    return if (paymentDate!=null) DateTime.parse(paymentDate, dateFormat) else null
                } catch (t: Throwable){
                    t.printStackTrace()
                }
                return null
            }

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(agreementNo)
            parcel.writeString(fullAmount)
            parcel.writeString(invoiceNo)
            parcel.writeString(invoiceAmount)
            parcel.writeString(invoiceDate)
            parcel.writeFloat(paymentAmount?:0f)
            parcel.writeString(paymentDate)
            parcel.writeString(account)
            parcel.writeString(vehicleNo)
            parcel.writeString(vin)
            parcel.writeString(customerNo)
            parcel.writeString(branch)
            parcel.writeString(dealerId)
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            /**
             * Built once and shared by every Item's paymentDateTime getter.
             */
            private val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }



    }
}
