/*
 * Reads a byte array front to back, building 8-, 16- and 32-bit values from consecutive bytes and
 * counting how many bytes remain unread.
 */
package com.veldevan.ibeacons.model

import java.nio.ByteBuffer

// Reads unsigned and signed values in little-endian byte order.
class SBeaconByteBuffer(data: ByteArray) {

    private var buffer: ByteBuffer
    private var length = 0

    init {
        buffer = ByteBuffer.wrap(data)
        length = data.size
    }


    /**
     * Once length reaches zero, this returns 255 without reading the buffer, because -1 masked
     * with 0xff is 0xff.
     */
    fun getByte(): Int {
        var value = -1
        if (length > 0) {
            value = buffer.get().toInt()
            if (value < 0) {
                value += 256;
            }
            length--
        }
        return value and 0xff
    }

    fun getShort(): Int {
        return (getByte() + (getByte() shl 8)) and 0xFFFF
    }

    fun getSignedShort(): Int {
        var value = getByte() + (getByte() shl 8);
        // Values above 32767 have the sign bit set, so 0xFFFE (65534) becomes -(65536 - 65534) =
        // -2.
        if (value > 32767)
           value = -(65536 - value);
        return value;
    }

    fun getInt(): Int {
        return getByte() + (getByte() shl 8) + (getByte() shl 16) + (getByte() shl 24);
    }

    fun length(): Int {
        return length;
    }


}
