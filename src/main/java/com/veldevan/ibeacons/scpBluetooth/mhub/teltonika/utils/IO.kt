/*
 * Decodes and encodes a block of I/O elements grouped by value width: sections of 1-, 2-, 4- and
 * 8-byte values, then variable-length ones, each section preceded by a 2-byte big-endian count.
 * decode walks the sections in that fixed order with one running offset. It unpacks each element
 * through the matching type's unpack and records its value in a name-keyed map. Bytes left after
 * the last section are kept as undecoded. encode writes the typed lists back in the same section
 * order, after a leading total count.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class IO(
    val n1: List<N1>,
    val n2: List<N2>,
    val n4: List<N4>,
    val n8: List<N8>,
    val nx: List<Nx>,
    val data: Map<String, Any>,
    val undecoded: ByteArray
) {

    /**
     * Each count takes 2 bytes, and each fixed element takes 3, 4, 6 or 10 bytes. A variable
     * element takes 4 bytes plus its ioLength. For example, a single N1 and nothing else gives
     * 2+2+3+2+2+2+2 = 15 bytes.
     */
    fun encode(): ByteArray {
        val totalIos = (n1.size + n2.size + n4.size + n8.size + nx.size).toUShort()
        val n1Count = n1.size.toUShort()
        val n2Count = n2.size.toUShort()
        val n4Count = n4.size.toUShort()
        val n8Count = n8.size.toUShort()
        val nxCount = nx.size.toUShort()

        val totalLength = 2 + 2 + (n1Count.toInt() * 3) + 2 + (n2Count.toInt() * 4) + 2 + (n4Count.toInt() * 6) + 2 + (n8Count.toInt() * 10) + 2 + (nxCount.toInt() * 4 + nx.sumOf { it.ioLength.toInt() })
        val buffer = ByteBuffer.allocate(totalLength).order(ByteOrder.BIG_ENDIAN)

        buffer.putShort(totalIos.toShort())
        buffer.putShort(n1Count.toShort())
        n1.forEach { buffer.put(it.pack()) }
        buffer.putShort(n2Count.toShort())
        n2.forEach { buffer.put(it.pack()) }
        buffer.putShort(n4Count.toShort())
        n4.forEach { buffer.put(it.pack()) }
        buffer.putShort(n8Count.toShort())
        n8.forEach { buffer.put(it.pack()) }
        buffer.putShort(nxCount.toShort())
        nx.forEach { buffer.put(it.pack()) }

        return buffer.array()
    }

    companion object {
        fun decode(data: ByteArray): IO {
            var offset = 0
            val dataMap = mutableMapOf<String, Any>()

            // Each fixed element is a 2-byte id plus its value width, so the next element starts
            // 3, 4, 6 or 10 bytes later. A variable element spans 4 bytes plus its own ioLength.
            fun nextN1Offset(ppr: Int) = ppr + 3
            fun nextN2Offset(ppr: Int) = ppr + 4
            fun nextN4Offset(ppr: Int) = ppr + 6
            fun nextN8Offset(ppr: Int) = ppr + 10
            fun nextNXOffset(ppr: Int, ioLength: Int): Int = ppr + 4 + ioLength

            // Each count is read as a signed big-endian short. If fewer than two bytes remain,
            // wrap throws and the whole decode fails.
            val n1Count = ByteBuffer.wrap(data, offset, 2).order(ByteOrder.BIG_ENDIAN).short
            offset += 2
            val n1 = mutableListOf<N1>()
            for (i in 0 until n1Count) {
                val ioElement = N1.unpack(data.copyOfRange(offset, nextN1Offset(offset)))
                offset = nextN1Offset(offset)
                n1.add(ioElement)
                // Values are keyed by the name TeltonikaParameters.parameters gives the id, or
                // "Unknown". When a name repeats, including every unmapped id, only the last value
                // is kept.
                dataMap[TeltonikaParameters.parameters[ioElement.ioId.toInt()] ?: "Unknown"] = ioElement.ioValue
            }

            val n2Count = ByteBuffer.wrap(data, offset, 2).order(ByteOrder.BIG_ENDIAN).short
            offset += 2
            val n2 = mutableListOf<N2>()
            for (i in 0 until n2Count) {
                val ioElement = N2.unpack(data.copyOfRange(offset, nextN2Offset(offset)))
                offset = nextN2Offset(offset)
                n2.add(ioElement)
                dataMap[TeltonikaParameters.parameters[ioElement.ioId.toInt()] ?: "Unknown"] = ioElement.ioValue
            }

            val n4Count = ByteBuffer.wrap(data, offset, 2).order(ByteOrder.BIG_ENDIAN).short
            offset += 2
            val n4 = mutableListOf<N4>()
            for (i in 0 until n4Count) {
                val ioElement = N4.unpack(data.copyOfRange(offset, nextN4Offset(offset)))
                offset = nextN4Offset(offset)
                n4.add(ioElement)
                dataMap[TeltonikaParameters.parameters[ioElement.ioId.toInt()] ?: "Unknown"] = ioElement.ioValue
            }

            val n8Count = ByteBuffer.wrap(data, offset, 2).order(ByteOrder.BIG_ENDIAN).short
            offset += 2
            val n8 = mutableListOf<N8>()
            for (i in 0 until n8Count) {
                val ioElement = N8.unpack(data.copyOfRange(offset, nextN8Offset(offset)))
                offset = nextN8Offset(offset)
                n8.add(ioElement)
                dataMap[TeltonikaParameters.parameters[ioElement.ioId.toInt()] ?: "Unknown"] = ioElement.ioValue
            }

            val nxCount = ByteBuffer.wrap(data, offset, 2).order(ByteOrder.BIG_ENDIAN).short
            offset += 2
            val nx = mutableListOf<Nx>()
            for (i in 0 until nxCount) {
                // Variable-length element: unpack from the remaining bytes and advance by its own length
                val ioElement = Nx.unpack(data.copyOfRange(offset, data.size))
                dataMap[TeltonikaParameters.parameters[ioElement.ioId.toInt()] ?: "Unknown"] = ioElement.ioValue
                // The offset can only advance after unpacking, because the element's ioLength is
                // needed and the slice given to unpack runs to the end of the data.
                offset = nextNXOffset(offset, ioElement.ioLength.toInt())
                nx.add(ioElement)
            }

            // Whatever follows the last variable element is returned as undecoded. It is empty
            // when the sections fill the array exactly.
            return IO(n1, n2, n4, n8, nx, dataMap, data.copyOfRange(offset, data.size))
        }
    }
}
