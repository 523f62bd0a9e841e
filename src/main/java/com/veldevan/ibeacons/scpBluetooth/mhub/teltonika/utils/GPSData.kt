/*
 * Converts the fixed 15-byte GPS element between big-endian bytes and a GPSData value. decode
 * reads the fields in wire order and also builds a name-keyed map with coordinates scaled to
 * degrees. encode writes the raw integer fields back in the same order, so the map plays no part
 * in encoding.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class GPSData(val longitude: Int, val latitude: Int, val altitude: Short, val angle: UShort, val satellites: Byte, val speed: UShort, val data: Map<String, Any>) {


    companion object {
        /**
         * Reads 4+4+2+2+1+2 = 15 bytes, and a shorter array makes a buffer read throw. Angle and
         * speed are reinterpreted as unsigned, so bytes FF FF become 65535 rather than -1.
         */
        fun decode(data: ByteArray): GPSData {
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)
            val longitude = buffer.int
            val latitude = buffer.int
            val altitude = buffer.short
            val angle = buffer.short.toUShort()
            val satellites = buffer.get()
            val speed = buffer.short.toUShort()

            // Coordinates are transmitted as degrees scaled by 10^7
            val dataMap = mutableMapOf<String, Any>(
                "longitude" to longitude.toDouble() / 10000000,
                "latitude" to latitude.toDouble() / 10000000,
                "altitude" to altitude,
                "angle" to angle,
                "satellites" to satellites,
                "speed" to speed
            )

            return GPSData(longitude, latitude, altitude, angle, satellites, speed, dataMap)
        }
    }

    fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(15).order(ByteOrder.BIG_ENDIAN)
        buffer.putInt(longitude)
        buffer.putInt(latitude)
        buffer.putShort(altitude)
        buffer.putShort(angle.toShort())
        buffer.put(satellites)
        buffer.putShort(speed.toShort())
        return buffer.array()
    }
}
