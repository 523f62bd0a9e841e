package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.neovisionaries.bluetooth.ble.advertising.ADStructure
import com.neovisionaries.bluetooth.ble.advertising.IBeacon
import com.veldevan.common.models.TripStatus
import java.util.UUID

object SCPBeaconUtils {

    // A Scope beacon is an iBeacon with the Scope proximity UUID (AccessoryBeacon's default UUID)
    private val SCOPE_BEACON_UUID: UUID = UUID.fromString("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0")

    fun isScopeLogisticsBeacon(adStructure: ADStructure): Boolean = adStructure is IBeacon && adStructure.uuid == SCOPE_BEACON_UUID

    // The 6-digit bonding PIN of an S-Beacon, made from the last three bytes of its MAC address.
    fun getBeaconBondingPin(macAddress: String): String {
        // Example: a MAC ending "12:34:56" gives 0x123456 = 1193046, which becomes 193046. The
        // modulo keeps six digits and %06d pads shorter values. A non-hex tail throws
        // NumberFormatException.
        val lastBytes = macAddress.replace(":", "").takeLast(6).toLong(16)
        return String.format("%06d", lastBytes % 1_000_000)
    }

    // The trip status is in the low bits of the status byte, in the order of TripStatus (bit 6 is the incident flag).
    fun getTripStatus(statusByte: Byte): TripStatus =
        TripStatus.values().getOrElse(statusByte.toInt() and 0x0F) { TripStatus.UNKNOWN }

    fun byteArrayToHex(value: ByteArray): String = value.joinToString(" ") { String.format("%02X", it) }

    /**
     * Masks to 0..255 so bytes above 0x7F do not turn negative. A position out of range throws.
     */
    fun getTripInformation(value: ByteArray, position: Int): Int = value[position].toInt() and 0xFF
}
