/*
 * Reads and writes a message made of a type byte, a four-byte big-endian length and that many data
 * bytes, and turns a payload into an @sms_run: command string.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class TeltonikaCodec0C private constructor(
    val msgType: UByte,
    val data: ByteArray
) {
    companion object {
        fun fromBytes(messageBytes: ByteArray): TeltonikaCodec0C {
            val buff: ByteBuffer = ByteBuffer.wrap(messageBytes)
            buff.order(ByteOrder.BIG_ENDIAN)

            val msgType: UByte = buff.get().toUByte()
            // The declared size is clamped to the bytes actually present, so a large or negative
            // field cannot overrun, but the input must still hold the five header bytes. Example:
            // 10 bytes with size 100 yield 5 data bytes.
            val size: Int = buff.int.coerceIn(0, messageBytes.size - 5) //size

            val data = messageBytes.copyOfRange(5, size + 5)

            return TeltonikaCodec0C(msgType, data)
        }

//encoder
        fun toBytes(
            msgType: UByte,
            data: ByteArray
        ): ByteArray {
            val size = data.size
            val msg = ByteBuffer.allocate(5 + size).order(ByteOrder.BIG_ENDIAN)

            msg.put(msgType.toByte())
            msg.putInt(size)
            msg.put(data)

            return msg.array()
        }

        fun commandForBLE(payload: ByteArray): String {
            var msg = String(payload, Charsets.UTF_8)
            val pattern = Regex("[\\x20-\\x7E\\x0D\\x0A]+")

            // Keeps only the first run of printable ASCII, CR and LF, dropping everything after a
            // control or non-ASCII character; first() throws when the payload has no such
            // character.
            msg = pattern.findAll(msg).first().value

            return "@sms_run:$msg"
        }
    }

    override fun toString(): String {
        return "Type: 0x${msgType.toString(16)}" +
                "\nNumber of Data: ${data.size}" +
                "\nData: ${data}"
    }
}
