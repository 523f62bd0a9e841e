package com.veldevan.viper.repository.room.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevan.viper.features.image_recognition.model.SessionImage

/**
 * SentSessionDb registers this converter too, so changing the JSON shape affects both session
 * databases.
 */
class UnsentSessionConverter {
    companion object {
        var gson = Gson()

        // Convert a list of session images to json that will be saved in the ROOM db
        @TypeConverter
        @JvmStatic
        fun toJson(images: ArrayList<SessionImage>): String {
            // The TypeToken keeps the SessionImage element type; without it Gson returns untyped
            // maps.
            val type =
                object : TypeToken<ArrayList<SessionImage>>() {}.type
            return gson.toJson(images, type)
        }

        // Convert the json string (saved in db) back to a list of session images
        @TypeConverter
        @JvmStatic
        fun fromJson(json: String): ArrayList<SessionImage> {
            val type =
                object : TypeToken<ArrayList<SessionImage>>() {}.type
            return gson.fromJson(json, type)
        }
    }
}
