/*
 * Packs and unpacks one I/O element with a 1-byte value: a 2-byte big-endian id followed by the
 * value byte, 3 bytes in all. unpack reads from the start of the array and ignores any trailing
 * bytes.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class N1(val ioId: UShort, val ioValue: UByte) {

    companion object {
        fun unpack(data: ByteArray): N1 {
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)
            val ioId = buffer.short.toUShort()
            val ioValue = buffer.get().toUByte()
            return N1(ioId, ioValue)
        }
    }

    fun pack(): ByteArray {
        val buffer = ByteBuffer.allocate(3).order(ByteOrder.BIG_ENDIAN)
        buffer.putShort(ioId.toShort())
        buffer.put(ioValue.toByte())
        return buffer.array()
    }
}
