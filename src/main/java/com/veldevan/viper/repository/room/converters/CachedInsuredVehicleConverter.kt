package com.veldevan.viper.repository.room.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevan.common.models.InsuredVehicle

class CachedInsuredVehicleConverter {

    companion object {
        /**
         * One Gson instance is shared by both directions, so any configuration change applies to
         * stored and read JSON alike.
         */
        var gson = Gson()

        // Convert a list of insured vehicles to json that will be saved in the ROOM db
        @TypeConverter
        @JvmStatic
        fun toJson(vehicles: ArrayList<InsuredVehicle>): String {
            // The TypeToken keeps the generic element type, so Gson rebuilds InsuredVehicle
            // objects instead of untyped maps when reading back.
            val type =
                object : TypeToken<ArrayList<InsuredVehicle>>() {}.type
            return gson.toJson(vehicles, type)
        }
        // Convert the json string (saved in db) back to a list of insured vehicles
        @TypeConverter
        @JvmStatic
        fun toInsuredVehicle(json: String): ArrayList<InsuredVehicle> {
            val type =
                object : TypeToken<ArrayList<InsuredVehicle>>() {}.type
            return gson.fromJson(json, type)
        }
    }
}
