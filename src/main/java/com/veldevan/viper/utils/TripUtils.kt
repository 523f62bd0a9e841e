/*
 * Formatting helpers for trips: a DateTime as local HH:mm, the summed trip distance as text, and a
 * UTC timestamp rewritten as dd/MM/yy.
 */
package com.veldevan.viper.utils

import com.veldevan.portalapiclient.models.Trip
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime

object TripUtils {
    /**
     * This formats in the device's default time zone, not the DateTime's own zone.
     */
    fun DateTime.toLocalTimeString(): String =
        SimpleDateFormat("HH:mm").apply {
            timeZone = TimeZone.getDefault()
        }.format(Date(this.millis))

    /**
     * Distances are summed as a Double and returned via toString. For example, 1.5 and 2.0 give
     * "3.5", and an empty list gives "0.0".
     */
    fun getTotalTripDistance(trips:List<Trip>): String {
        var sum = 0.0
        for (element in trips) {
            sum += element.distance
        }
        return sum.toString()
    }

    fun getDateFromTimestamp(timestamp: String): String {
        // The input must match this pattern exactly, including the literal trailing 'Z'. Extra
        // fractional seconds make parsing fail.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        inputFormat.timeZone = TimeZone.getTimeZone("UTC") // It parses as UTC

        val outputFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())

        // Any exception during parsing or formatting yields an empty string instead of
        // propagating.
        return try {
            val date = inputFormat.parse(timestamp) ?: Date()
            outputFormat.format(date)
        } catch (e: InvocationTargetException) {
            e.cause?.printStackTrace()
            ""
        }  catch (e: Exception) {
            e.printStackTrace()
            // Return an empty string in case of an error
            ""
        }
    }
}
