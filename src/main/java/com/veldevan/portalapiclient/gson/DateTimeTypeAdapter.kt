/*
 * Gson adapter that writes Joda DateTime values as strings in the format of
 * Constants.ISO_8601_DATE_FORMAT, and reads them back with DateTime.parse.
 */
package com.veldevan.portalapiclient.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.veldevan.portalapiclient.Constants
import java.lang.reflect.Type
import org.joda.time.DateTime

/**
 * Joda DateTime to and from the portal's ISO-8601 strings.
 */
class DateTimeTypeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.toString(Constants.ISO_8601_DATE_FORMAT))
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
        // The element is read as a string; an empty string gives null, not an exception.
        val text = json.asString
        // DateTime.parse accepts ISO-8601 text and throws IllegalArgumentException on anything it
        // cannot parse.
        return if (text.isEmpty()) null else DateTime.parse(text)
    }
}
