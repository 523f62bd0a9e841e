/*
 * Lets Room store event types as their enum ordinal and DateTime values as their toString ISO
 * text, read back with DateTime.parse.
 */
package com.veldevan.log

import androidx.room.TypeConverter

import org.joda.time.DateTime

class Converters {
    /**
     * An unknown ordinal, for example 7, falls back to TRACE.
     */
    @TypeConverter
    fun eventTypeFromInt(value: Int): SLEvent.Type =
            SLEvent.Type.values().find { it.ordinal == value } ?: SLEvent.Type.TRACE
    @TypeConverter
    fun eventTypeToInt(type: SLEvent.Type): Int = type.ordinal
    @TypeConverter
    fun dateTimeFromString(value: String?): DateTime? = if (value == null) null else DateTime.parse(value)
    @TypeConverter
    fun dateTimeToString(dateTime: DateTime?): String? = dateTime?.toString()
}
