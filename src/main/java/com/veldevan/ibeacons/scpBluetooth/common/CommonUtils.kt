/*
 * Turns a firmware date string, raw or as bytes, into epoch milliseconds. It tries a date-time
 * pattern, then a date-only one, and gives 0 when neither parses.
 */
package com.veldevan.ibeacons.scpBluetooth.common

import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

object CommonUtils {


    fun fromByteArrayToDateInMillis(value: ByteArray): Long {
        // The bytes are decoded with the platform default charset.
        val dateString = String(value)

        return fromFirmwareStringToMillis(dateString)
    }

    fun fromFirmwareStringToMillis(firmware: String): Long {
        var date = try {
            SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.US).parse(firmware)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Parsing device data using old firmware date pattern..")

            try {
                // This pattern is tried second because parse ignores trailing text and would
                // silently drop a time part.
                SimpleDateFormat("MMM dd yyyy", Locale.US).parse(firmware)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return date?.time ?: 0
    }


}
