/*
 * Builds and parses big-endian BLE frames, with optional AES wrapping through AesSecurity. encode
 * writes the header constant, request id, command id, payload length, payload and a CRC16, then
 * encrypts the whole frame when a key is given. decode reverses this: it decrypts first if a key
 * is given, then checks size, header, declared length and CRC in that order. It reports the first
 * failure as an ERROR_ string inside DecodedData rather than throwing.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec

import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.AesSecurity
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.TeltonikaCRC
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("JoinDeclarationAndAssignment")
class TeltonikaCodecBLE {
    /**
     * Result of decode. error is ERROR_NONE on success; otherwise fields parsed before the failure
     * are filled in and the rest stay zero or empty.
     */
    data class DecodedData(
        val requestId: Int,
        val commandId: Short,
        val payload: ByteArray,
        val error: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DecodedData

            if (requestId != other.requestId) return false
            if (commandId != other.commandId) return false
            if (payload != other.payload) return false
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            var result = requestId
            result = 31 * result + commandId
            result = 31 * result + payload.contentHashCode()
            result = 31 * result + error.hashCode()
            return result
        }
    }

    companion object {
        const val ERROR_NONE = "None"
        const val ERROR_CRC = "CRC Incorrect"
        const val ERROR_HEADER = "Header incorrect"
        const val ERROR_DATA_LEN = "Payload too small"
        const val ERROR_MESSAGE_SIZE = "Data too small"

        const val SMS_COMMAND = "@sms_run:";

        private const val HEADER_SIZE = 4
        private const val REQUEST_ID_SIZE = 4
        private const val COMMAND_ID_SIZE = 2
        private const val PAYLOAD_SIZE_SIZE = 2
        private const val CRC_SIZE = 2

        /**
         * 14 bytes, the smallest frame, which holds an empty payload.
         */
        private const val MIN_MESSAGE_SIZE =
            HEADER_SIZE + REQUEST_ID_SIZE + COMMAND_ID_SIZE + PAYLOAD_SIZE_SIZE + CRC_SIZE

        private const val HEADER_BLE_BYTES: Int = 0x464D4258
    }

    private var encryptionKey: ByteArray? = null

    fun encode(
        requestId: Int,
        commandId: Short,
        payload: ByteArray,
        key: ByteArray? = null
    ): ByteArray {
        // Example: a 10-byte payload gives 4+4+2+2+10+2 = 24 bytes.
        val initialSize = HEADER_SIZE + REQUEST_ID_SIZE + COMMAND_ID_SIZE + PAYLOAD_SIZE_SIZE + payload.size + CRC_SIZE
        val buffer = ByteBuffer.allocate(initialSize).apply {
            order(ByteOrder.BIG_ENDIAN)
        }

        buffer.putInt(HEADER_BLE_BYTES)
        buffer.putInt(requestId)
        buffer.putShort(commandId)
        buffer.putShort(payload.size.toShort())
        buffer.put(payload)

        // The CRC skips the 4-byte header and the still-empty last 2 bytes; for the 24-byte
        // example it covers bytes 4 to 21.
        val messageWithoutCRC = buffer.array().copyOfRange(HEADER_SIZE, buffer.array().size - CRC_SIZE)
        val crcValue = TeltonikaCRC.calculateCRC16(messageWithoutCRC)
        buffer.putShort(crcValue.toShort())

        if (key == null) {
            return buffer.array()
        } else {
            encryptionKey = key
            // AesSecurity puts a random IV in front of the ciphertext, so the returned array is
            // longer than the frame.
            return AesSecurity.aesEncrypt(buffer.array(), key)
        }
    }

    fun decode(data: ByteArray, key: ByteArray? = null): DecodedData {
        var decryptIfNeed: ByteArray?
        var decrypted: ByteArray?
        val payload = ByteArray(0)
        decrypted = null

        if (key != null) {
            // Decryption exceptions such as a wrong key or bad padding are not caught here and
            // reach the caller.
            decrypted = AesSecurity.aesDecrypt(data, key)
        }

        if (decrypted != null) {
            decryptIfNeed = decrypted
        } else {
            decryptIfNeed = data.clone()
        }

        // Input shorter than the 14-byte minimum is rejected before any field is read.
        if (data.size < MIN_MESSAGE_SIZE) {
            return DecodedData(0, 0, payload, ERROR_DATA_LEN)
        }

        val buffer = ByteBuffer.wrap(decryptIfNeed)
        buffer.order(ByteOrder.BIG_ENDIAN)

        val decryptedData = buffer.array()

        val header = buffer.int

        if (header != HEADER_BLE_BYTES) {
            return DecodedData(0, 0, payload, ERROR_HEADER)
        }

        val requestId = buffer.int
        val commandId = buffer.short
        val payloadSize = buffer.short

        // Validate payload size
        if (buffer.remaining() < payloadSize + CRC_SIZE) {
            val remainingData = ByteArray(buffer.remaining())
            buffer.get(remainingData, 0, buffer.remaining())
            return DecodedData(requestId, commandId, remainingData, ERROR_DATA_LEN)
        }

        if (decryptedData.size < MIN_MESSAGE_SIZE) {
            return DecodedData(requestId, commandId, payload, ERROR_MESSAGE_SIZE)
        }

        val payloadData = ByteArray(payloadSize.toInt())
        buffer.get(payloadData)

        val crc = buffer.short

        // The CRC is recomputed over everything between the header and the last two bytes, the
        // same span encode used.
        val messageWithoutCRC = decryptedData.copyOfRange(HEADER_SIZE, decryptedData.size - CRC_SIZE)

        val calculatedCRC = TeltonikaCRC.calculateCRC16(messageWithoutCRC).toShort()
        if (crc != calculatedCRC) {
            return DecodedData(requestId, commandId, payloadData, ERROR_CRC)
        }

        // Successful decoding of the message
        return DecodedData(requestId, commandId, payloadData, ERROR_NONE)
    }
    /**
     * Keeps only the first run of printable ASCII (space through tilde), so anything after a
     * control character such as a newline is dropped. first() throws NoSuchElementException when
     * there is no such run. The result gets the SMS_COMMAND prefix and a CRLF ending.
     */
    fun smsRequest(request: String): String {
        val matchResults = Regex("[\\x20-\\x7E]+").findAll(request).first()
        val dataWithoutNonASCII = matchResults.value
        return "$SMS_COMMAND$dataWithoutNonASCII\r\n"
    }
}
