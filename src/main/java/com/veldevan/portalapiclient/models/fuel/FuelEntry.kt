/*
 * Gson-mapped refuelling record that is also Java-serializable. It keeps timestamps as raw
 * strings, and its helper methods turn them into Joda DateTime values and back.
 */
package com.veldevan.portalapiclient.models.fuel

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

import java.io.Serializable

class FuelEntry: Serializable {
    @SerializedName("Id")
    var id: Long? = null

    @SerializedName("SubscriptionId")
    var subscriptionId: Long? = null

    @SerializedName("Quantity")
    var quantity: Int = 0

    @SerializedName("MeasurementUnit")
    var unit: String = FuelConfig.Unit.Litres.toString()

    @SerializedName("Odometer")
    var odometer: Int? = null

    @SerializedName("Cost")
    var cost: Float? = null

    @SerializedName("CurrencyCode")
    var currencyCode: String? = null

    @SerializedName("PricePerUnit")
    var pricePerUnit: Float? = null

    @SerializedName("RefueledOn")
    var refueledOn: String? = null

    /**
     * Returns null for a null or empty string, otherwise calls DateTime.parse, which throws on
     * text it cannot parse.
     */
    fun getRefueledOnDateTime() : DateTime?{
        return if(refueledOn.isNullOrEmpty()) null else DateTime.parse(refueledOn)
    }

    /**
     * Stores value.toString(), which gives ISO-8601 text that DateTime.parse can read back; a null
     * value clears the field.
     */
    fun setRefueledOnDateTime(value: DateTime?){
        refueledOn = value?.toString()
    }

    @SerializedName("CreatedOn")
    var createdOn: String? = null

    /**
     * Parses createdOn the same way, and there is no matching setter.
     */
    fun getCreatedOnDateTime() : DateTime?{
        return if(createdOn.isNullOrEmpty()) null else DateTime.parse(createdOn)
    }

    @SerializedName("IsFullTank")
    var isFullTank: Boolean? = null

    @SerializedName("DrivingDistance")
    var drivingDistance: Int? = null

    @SerializedName("GasStation")
    var gasStation: String? = null
}
