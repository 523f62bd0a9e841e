/*
 * Converts lists of insured vehicles to and from JSON text with Gson, so that Room can keep a
 * whole list in one column.
 */
package com.veldevan.portalapiclient.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevan.common.models.InsuredVehicle

class InsuredVehicleConverter {
    companion object {
        var gson = Gson()

        @TypeConverter
        @JvmStatic
        fun toInsuredVehicle(json: String): List<InsuredVehicle> {
            // The anonymous TypeToken keeps the generic element type that erasure would drop, so
            // Gson builds InsuredVehicle objects.
            val type = object : TypeToken<List<InsuredVehicle?>?>() {}.type
            return gson.fromJson(json, type)
        }

        @TypeConverter
        @JvmStatic
        fun toJson(insuredVehicles: List<InsuredVehicle>): String {
            val type = object : TypeToken<List<InsuredVehicle?>?>() {}.type
            return gson.toJson(insuredVehicles, type)
        }
    }
}
