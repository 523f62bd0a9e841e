/*
 * Lets Room store Joda DateTime values as ISO-8601 text and Notification.Type values as their
 * integer code, converting both ways.
 */
package com.veldevan.viper.repository.room.converters

import androidx.room.TypeConverter
import com.veldevan.viper.repository.room.entity.Notification
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class NotificationConverter {

    /**
     * The ISO format keeps milliseconds and the zone offset, so dateTimeFromString can read the
     * text back.
     */
    @TypeConverter
    fun dateTimeToString(dateTime: DateTime): String? {
        return ISODateTimeFormat.dateTime().print(dateTime);
    }

    @TypeConverter
    fun dateTimeFromString(dateTime: String): DateTime? {
        return ISODateTimeFormat.dateTime().parseDateTime(dateTime);
    }

    @TypeConverter
    fun notificationTypeToInt(type: Notification.Type): Int {
        return type.code;
    }

    /**
     * Scans every enum value in turn; a code that matches none yields null rather than an
     * exception.
     */
    @TypeConverter
    fun notificationTypeFromInt(code: Int): Notification.Type? {
        Notification.Type.values().forEach {
            if (it.code == code)
                return it;
        }
        return null;
    }
}
