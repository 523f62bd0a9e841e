/*
 * Converts an id and an unsigned 64-bit value to and from ten big-endian bytes, id first. unpack
 * reverses pack.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

@ExperimentalUnsignedTypes
data class N8(
    val ioId: UShort,
    val ioValue: ULong,
) {
    fun pack(): ByteArray {
        val bb = ByteBuffer.allocate(10)
        bb.order(ByteOrder.BIG_ENDIAN)

        bb.putShort(ioId.toShort())
        // toLong keeps the bit pattern, so ULong.MAX_VALUE is written as eight FF bytes and read
        // back unchanged.
        bb.putLong(ioValue.toLong())

        return bb.array()
    }

    companion object {
        fun unpack(data: ByteArray): N8 {
            val bb = ByteBuffer.wrap(data)
            bb.order(ByteOrder.BIG_ENDIAN)
            val ioId = bb.short.toUShort()
            val ioValue = bb.long.toULong()

            return N8(
                ioId = ioId,
                ioValue = ioValue,
            )
        }
    }
}
