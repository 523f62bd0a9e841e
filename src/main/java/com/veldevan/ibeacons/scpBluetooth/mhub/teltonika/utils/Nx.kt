/*
 * Converts a variable-length entry to and from big-endian bytes: a 2-byte id, a 2-byte length,
 * then that many value bytes.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

@ExperimentalUnsignedTypes
data class Nx(
    val ioId: UShort,
    val ioLength: UShort,
    val ioValue: ByteArray,
) {
    fun pack(): ByteArray {
        // The size depends only on ioLength. A longer ioValue throws BufferOverflowException, and
        // a shorter one leaves trailing zero bytes.
        val bb = ByteBuffer.allocate(4 + ioLength.toInt())
        bb.order(ByteOrder.BIG_ENDIAN)

        bb.putShort(ioId.toShort())
        bb.putShort(ioLength.toShort())
        bb.put(ioValue)

        return bb.array()
    }

    companion object {
        fun unpack(data: ByteArray): Nx {
            val bb = ByteBuffer.wrap(data)
            bb.order(ByteOrder.BIG_ENDIAN)
            val ioId = bb.short.toUShort()
            val ioLength = bb.short.toUShort()
            // The length is read from the data itself, so the header 00 07 00 03 leads to reading
            // three value bytes.
            val ioValue = ByteArray(ioLength.toInt())
            bb.get(ioValue)

            return Nx(
                ioId = ioId,
                ioLength = ioLength,
                ioValue = ioValue,
            )
        }
    }
}
