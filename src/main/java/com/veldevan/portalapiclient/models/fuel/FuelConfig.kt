/*
 * Gson-mapped fuel setup for one subscription; unset optional values stay null.
 */
package com.veldevan.portalapiclient.models.fuel

import com.google.gson.annotations.SerializedName

class FuelConfig {
    @SerializedName("Id")
    var id: Long? = null

    @SerializedName("SubscriptionId")
    var subscriptionId: Long? = null

    @SerializedName("InitialQuantity")
    var amount: Float? = null

    /**
     * Stored as the enum name string, by default "Litres", rather than as the Unit enum.
     */
    @SerializedName("MeasurementUnit")
    var unit: String = Unit.Litres.toString()

    @SerializedName("InitialOdometer")
    var odometer: Int? = null

    /**
     * Gson maps this enum by constant name, so the JSON must match a name exactly.
     */
    @SerializedName("FuelType")
    var type: Type = Type.Petrol

    enum class Type {
        Unknown,
        Electric,
        Gas,
        Petrol,
        Diesel
    }

    enum class Unit {
        Litres,
        USGallons,
        ImperialGallons
    }
}
