/*
 * Converts an id and an unsigned 32-bit value to and from six big-endian bytes, id first. unpack
 * reverses pack.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

@ExperimentalUnsignedTypes
data class N4(
    val ioId: UShort,
    val ioValue: UInt,
) {

    fun pack(): ByteArray {
        val bb = ByteBuffer.allocate(6)

        bb.order(ByteOrder.BIG_ENDIAN)

        bb.putShort(ioId.toShort())
        bb.putInt(ioValue.toInt())

        return bb.array()
    }

    companion object {
        /**
         * Reads from the start of data and ignores any bytes past the sixth. Fewer than six bytes
         * throws BufferUnderflowException.
         */
        fun unpack(data: ByteArray): N4 {
            val bb = ByteBuffer.wrap(data)
            bb.order(ByteOrder.BIG_ENDIAN)

            val ioId = bb.short.toUShort()
            val ioValue = bb.int.toUInt()

            return N4(
                ioId = ioId,
                ioValue = ioValue,
            )
        }
    }
}
