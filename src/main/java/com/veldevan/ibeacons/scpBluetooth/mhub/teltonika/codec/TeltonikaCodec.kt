/*
 * Frames and unframes Teltonika TCP messages. Each frame holds a zero four-byte preamble, a
 * four-byte big-endian data length, the data block (codec id, record count, payload, record count
 * again) and a four-byte field whose low 16 bits are the CRC16 of the data block. fromBytes checks
 * one frame at the start of a buffer and returns its fields plus any following bytes as undecoded,
 * recording the outcome in error instead of throwing. toBytes builds the same layout.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec

import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.TeltonikaCRC
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class TeltonikaCodec constructor(
    val codecId: UByte,
    val numData: UByte,
    val payload: ByteArray,
    val undecoded: ByteArray,
    val error: String
) {
    companion object {
        private const val HEADER_SIZE = 8
        private const val HEADER_GPRS = 0
        /**
         * 8 header bytes, plus 3 minimum data bytes (codec id and the two counts), plus 4 CRC
         * bytes.
         */
        private const val MIN_MESSAGE_SIZE = 15

        const val ERROR_NONE = "None"
        private const val ERROR_HEADER = "Header incorrect"
        const val ERROR_DATA_SIZE = "Data too small"
        const val ERROR_DATA_LEN = "Payload too small"
        const val ERROR_CRC = "CRC Incorrect"

        fun fromBytes(messageBytes: ByteArray): TeltonikaCodec {

            if (messageBytes.size < MIN_MESSAGE_SIZE)
                return TeltonikaCodec(0x00u, 0x00u, ByteArray(0), messageBytes, ERROR_DATA_SIZE)

            val buff: ByteBuffer = ByteBuffer.wrap(messageBytes)

            val len = messageBytes.size
            buff.order(ByteOrder.BIG_ENDIAN)

            // On a bad preamble, undecoded keeps everything after the first four bytes.
            return if (buff.int != HEADER_GPRS) {
                //Header incorrect
                TeltonikaCodec(0x00u, 0x00u, byteArrayOf(), messageBytes.copyOfRange(4, len), ERROR_HEADER)
            } else {
                //Check data len
                val dlen: Int = buff.int
                // Rejects a length that would run past the buffer, counting the 4 CRC bytes after
                // the data. Example: a 17-byte message allows dlen up to 5.
                if (dlen > (len - HEADER_SIZE - 4)) {
                    TeltonikaCodec(0x00u, 0x00u, byteArrayOf(), messageBytes, ERROR_DATA_SIZE)
                } else if (dlen < 3) {
                    TeltonikaCodec(0x00u, 0x00u, byteArrayOf(), messageBytes, ERROR_DATA_LEN)
                } else {
                    // The CRC covers only the data block, from byte 8 up to 8 + dlen.
                    val crc16 = TeltonikaCRC.calculateCRC16(
                        messageBytes.copyOfRange(
                            8,
                            dlen + HEADER_SIZE
                        )
                    )
                    //DATA
                    val codecId = buff.get().toUByte()
                    val numData = buff.get().toUByte()
                    // Skips to the low two bytes of the CRC field; the upper two are never read.
                    buff.position(dlen + 2 + HEADER_SIZE)
                    val crcRx = buff.short.toUShort()

                    val undecoded = messageBytes.copyOfRange(dlen + 4 + HEADER_SIZE, len)

                    if (crcRx != crc16) {
                        TeltonikaCodec(0x00u, 0x00u, byteArrayOf(), undecoded, ERROR_CRC)
                    } else {
                        // The payload lies between the codec id and count bytes and the trailing
                        // count. Example: dlen 5 gives bytes 10 and 11.
                        val data = messageBytes.copyOfRange(2 + HEADER_SIZE, dlen + HEADER_SIZE - 1)
                        TeltonikaCodec(codecId, numData, data, undecoded, ERROR_NONE)
                    }
                }
            }
        }

        fun toBytes(codecId: UByte, numData: UByte, payload: ByteArray): ByteArray {
            val bbHeader: ByteBuffer = ByteBuffer.allocate(HEADER_SIZE) //Header

            bbHeader.order(ByteOrder.BIG_ENDIAN)
            bbHeader.putInt(0) //GPRS header
            // The data length counts the codec id and the two count bytes around the payload.
            bbHeader.putInt(payload.size + 3) //Data length

            /* Data */
            val bbData: ByteBuffer = ByteBuffer.allocate(payload.size + 3)
            bbData.order(ByteOrder.BIG_ENDIAN)
            bbData.put(codecId.toByte()) //CodecId
            bbData.put(numData.toByte()) //Number of data to send
            bbData.put(payload)
            bbData.put(numData.toByte()) //Number of data to record

            /* CRC */
            val bbCRC: ByteBuffer = ByteBuffer.allocate(4)
            val crc16: Int = TeltonikaCRC.calculateCRC16(
                bbData.array()
            ).toInt() and 0x0000FFFF

            bbCRC.order(ByteOrder.BIG_ENDIAN)
            // The CRC is masked to 16 bits and written as a four-byte int, so its top two bytes
            // are zero. Example: a 2-byte payload gives a 17-byte message with length field 5.
            bbCRC.putInt(crc16)

            /* Message */
            val msg: ByteBuffer = ByteBuffer.allocate(HEADER_SIZE + payload.size + 3 + 4).order(ByteOrder.BIG_ENDIAN)
                .put(bbHeader.array())
                .put(bbData.array())
                .put(bbCRC.array())

            return msg.array()
        }
    }
}
