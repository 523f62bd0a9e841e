/*
 * Helpers for the S837 mHub Bluetooth flow: two checks decide from a process's type and last
 * firmware update time whether a firmware update is required, and the rest parse incoming
 * messages. A message's first byte marks its kind, so callers test it with the contains methods
 * before calling the matching retrieve method. The retrieve methods return either a hex unit id or
 * a zero-terminated text id.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.s837

import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.ibeacons.scpBluetooth.models.MHubType

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.Date

import timber.log.Timber

object S837MHubUtils {

    /**
     * A size of exactly 244 already counts as long in isLongMessage.
     */
    const val LONG_MESSAGE_BYTE_LIMIT = 244

    /**
     * First-byte markers that tag a message as carrying a unit id or an mProfiler id.
     */
    private const val MHUB_UNIT_ID_BYTE = 2
    private const val MHUB_MPROFILER_ID_BYTE = 1

    /**
     * Defaults to needed: only a nonzero last-update time whose local-calendar year differs from
     * 2019 clears it. So a process that never updated (0) or last updated in 2019 returns true,
     * while TELTONIKA processes always return false.
     */
    fun verifyIfMandatoryFirmwareUpdateNeededBeforeBonding(process: MHubProcess): Boolean {

        if (process.type == MHubType.TELTONIKA) return false

        var isNeeded = true

        if(process.lastFirmwareUpdate != 0L) {
            val cal: Calendar = Calendar.getInstance()
            cal.setTime(Date(process.lastFirmwareUpdate))
            if (cal.get(Calendar.YEAR) != 2019) {
                isNeeded = false
            }
        }

        Timber.i("verifyIfMandatoryFirmwareUpdateNeededBeforeBonding: ${isNeeded}, mhub: ${process.peripheralAddress}, lastUpdate: ${process.lastFirmwareUpdate}")

        return isNeeded

    }


    /**
     * True only when a recorded update time falls in 2019 in the default time zone; a zero time
     * yields false here, unlike the bonding check, and no type is exempt.
     */
    fun verifyIfMandatoryFirmwareUpdateNeededAfterConnected(process: MHubProcess): Boolean {

        var isNeeded = false

        if(process.lastFirmwareUpdate != 0L) {
            val cal: Calendar = Calendar.getInstance()
            cal.setTime(Date(process.lastFirmwareUpdate))
            if (cal.get(Calendar.YEAR) == 2019) {
                isNeeded = true
            }
        }

        Timber.i("verifyIfMandatoryFirmwareUpdateNeededAfterConnected: ${isNeeded}, " +
                "mhub: ${process.peripheralAddress}, lastUpdate: ${process.lastFirmwareUpdate}")

        return isNeeded
    }

    fun receivedMessageContainsUnitId(data: ByteArray): Boolean {
        return data.isNotEmpty() && data[0] == MHUB_UNIT_ID_BYTE.toByte()
    }


    fun receivedMessageContainsMProfilerId(data: ByteArray): Boolean {
        return data.isNotEmpty() && data[0] == MHUB_MPROFILER_ID_BYTE.toByte()
    }

    /**
     * True for any string holding at least one non-whitespace character.
     */
    fun isUnitIdValid(unitId: String): Boolean {
        return unitId.isNotBlank() && unitId.isNotEmpty()
    }


    fun isMProfilerIdValid(mprofilerId: String): Boolean {
        return mprofilerId.isNotEmpty() && mprofilerId.isNotBlank()
    }

    fun retrieveUnitId(data: ByteArray): String {
        var str = ""
        // Needs a non-empty array and, on a matching marker, at least five more bytes or the
        // buffer read throws; extra bytes are ignored. Example: 02 0A 1B 2C 3D 4E gives
        // "0A1B2C3D4E", and any other marker gives "".
        if (data[0] == MHUB_UNIT_ID_BYTE.toByte()) {
            val filteredData = ByteArray(data.size - 1)
            for (i in 1 until data.size) {
                filteredData[i - 1] = data[i]
            }

            val byteBuffer = ByteBuffer.wrap(filteredData)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            str = String.format("%02X%02X%02X%02X%02X",
                    byteBuffer.getByte(),
                    byteBuffer.getByte(),
                    byteBuffer.getByte(),
                    byteBuffer.getByte(),
                    byteBuffer.getByte()
            )
        }
        return str
    }

    fun retrieveMProfilerId(data: ByteArray): String {
        var str = ""
        if (data[0] == MHUB_MPROFILER_ID_BYTE.toByte()) {
            val filteredData = ByteArray(data.size - 1)
            var i = 1
            var j = 0
            val stringBuilder = StringBuilder()
            // Takes the bytes after the marker until a zero byte or the end, one char per byte, so
            // 01 41 42 00 43 yields "AB".
            while (i < data.size && data[i] != 0.toByte()) {
                filteredData[j] = data[i]

                stringBuilder.append(data[i].toChar())
                i++
                j++
            }
            str = stringBuilder.toString()
        }
        return str
    }

    // Reads the next byte as an unsigned value (0..255).
    private fun ByteBuffer.getByte(): Int {
        var value = this.get().toInt()
        // Shifts negative bytes up, e.g. -1 becomes 255, so %02X prints exactly two hex digits.
        if (value < 0) value += 256
        return value and 0xFF
    }

    fun isLongMessage(dataSize: Int): Boolean {
        return dataSize >= LONG_MESSAGE_BYTE_LIMIT
    }

}
