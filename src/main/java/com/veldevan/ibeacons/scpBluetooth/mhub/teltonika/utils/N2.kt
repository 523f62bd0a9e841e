/*
 * Packs and unpacks one I/O element with a 2-byte value: the id, then the value, both big-endian
 * unsigned shorts, 4 bytes in all. Converting through Short keeps the bits, so a value of 65535
 * packs as FF FF and unpacks back to 65535.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class N2(val ioId: UShort, val ioValue: UShort) {

    companion object {
        fun unpack(data: ByteArray): N2 {
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)
            val ioId = buffer.short.toUShort()
            val ioValue = buffer.short.toUShort()
            return N2(ioId, ioValue)
        }
    }

    fun pack(): ByteArray {
        val buffer = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN)
        buffer.putShort(ioId.toShort())
        buffer.putShort(ioValue.toShort())
        return buffer.array()
    }
}
