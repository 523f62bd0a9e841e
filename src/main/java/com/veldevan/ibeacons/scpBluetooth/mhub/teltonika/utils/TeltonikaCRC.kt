/*
 * Computes a 16-bit checksum over a byte array, feeding in each byte least significant bit first,
 * with no final inversion.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

class TeltonikaCRC {
    companion object {
        // CRC-16 with reflected polynomial 0xA001 and initial value 0
        fun calculateCRC16(data: ByteArray): UShort {
            var crc = 0
            for (b in data) {
                // Masking stops negative bytes from sign-extending. crc stays within 16 bits, and
                // empty input gives 0.
                crc = crc xor (b.toInt() and 0xFF)
                for (i in 0 until 8) {
                    if (crc and 1 != 0) {
                        crc = (crc shr 1) xor 0xA001
                    } else {
                        crc = crc shr 1
                    }
                }
            }
            return crc.toUShort()
        }
    }
}
