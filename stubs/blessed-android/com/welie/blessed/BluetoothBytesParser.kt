// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

import java.nio.ByteBuffer
import java.nio.ByteOrder

class BluetoothBytesParser @JvmOverloads constructor(
    val value: ByteArray,
    private val byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
) {

    var offset = 0

    /** Reads an integer of [formatType] at the current offset and moves the offset past it. */
    fun getIntValue(formatType: Int): Int {
        val size = formatType and 0xF
        val buffer = ByteBuffer.wrap(value, offset, size).order(byteOrder)
        offset += size
        return when (formatType) {
            FORMAT_UINT8 -> buffer.get().toInt() and 0xFF
            FORMAT_SINT8 -> buffer.get().toInt()
            FORMAT_UINT16 -> buffer.short.toInt() and 0xFFFF
            FORMAT_SINT16 -> buffer.short.toInt()
            FORMAT_UINT32, FORMAT_SINT32 -> buffer.int
            else -> throw IllegalArgumentException("unsupported format $formatType")
        }
    }

    companion object {
        const val FORMAT_UINT8 = 0x11
        const val FORMAT_UINT16 = 0x12
        const val FORMAT_UINT32 = 0x14
        const val FORMAT_SINT8 = 0x21
        const val FORMAT_SINT16 = 0x22
        const val FORMAT_SINT32 = 0x24

        @JvmStatic
        fun asHexString(bytes: ByteArray?): String =
            bytes?.joinToString("") { String.format("%02x", it) } ?: ""
    }
}
