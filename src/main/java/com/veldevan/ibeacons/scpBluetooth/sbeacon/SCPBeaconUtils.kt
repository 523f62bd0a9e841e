package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.neovisionaries.bluetooth.ble.advertising.ADStructure
import com.neovisionaries.bluetooth.ble.advertising.IBeacon
import com.veldevan.common.models.TripStatus

object SCPBeaconUtils {

    fun isScopeLogisticsBeacon(adStructure: ADStructure): Boolean = adStructure is IBeacon

    // The 6-digit bonding PIN of an S-Beacon, made from the last three bytes of its MAC address.
    fun getBeaconBondingPin(macAddress: String): String {
        val lastBytes = macAddress.replace(":", "").takeLast(6).toLong(16)
        return String.format("%06d", lastBytes % 1_000_000)
    }

    // The trip status is in the low bits of the status byte, in the order of TripStatus (bit 6 is the incident flag).
    fun getTripStatus(statusByte: Byte): TripStatus =
        TripStatus.values().getOrElse(statusByte.toInt() and 0x0F) { TripStatus.UNKNOWN }

    fun byteArrayToHex(value: ByteArray): String = value.joinToString(" ") { String.format("%02X", it) }

    fun getTripInformation(value: ByteArray, position: Int): Int = value[position].toInt() and 0xFF
}
