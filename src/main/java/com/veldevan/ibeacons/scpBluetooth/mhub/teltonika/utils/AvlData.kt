/*
 * Decodes and encodes big-endian AVL records. Each starts with a fixed 28-byte prefix: timestamp,
 * priority, 15 GPS bytes, event id and ioElement. The remaining bytes are handed to IO.decode, and
 * whatever IO leaves unconsumed is stored in undecoded. That field chains records, so decode_all
 * keeps decoding from it until it is empty. encode_all concatenates each record's encode output.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

@ExperimentalUnsignedTypes
data class AvlData private constructor(
    val timestamp: ULong,
    val priority: UByte,
    val gpsData: GPSData,
    val eventId: UShort,
    val ioElement: UShort,
    val io: IO,
    val undecoded: ByteArray
) { // Constructor is private to prevent external initialization
    companion object {

        /**
         * Input shorter than 28 bytes makes the buffer reads throw BufferUnderflowException.
         */
        fun decode(data: ByteArray): AvlData {
            val buffer = ByteBuffer.wrap(data)
            buffer.order(ByteOrder.BIG_ENDIAN)
            val timestamp = buffer.long.toULong()
            val priority = buffer.get().toUByte()
            val gps = ByteArray(15)
            buffer.get(gps)
            val eventId = buffer.short.toUShort()
            val ioElement = buffer.short.toUShort()
            val undecodedData = ByteArray(buffer.remaining())
            buffer.get(undecodedData)
            val gpsdata = GPSData.decode(gps)
            // The record's undecoded field comes from IO's leftover bytes, not from this buffer.
            val io = IO.decode(undecodedData)
            return AvlData(
                timestamp = timestamp,
                priority = priority,
                gpsData = gpsdata,
                eventId = eventId,
                ioElement = ioElement,
                io = io,
                undecoded = io.undecoded
            )
        }
        fun decode_all(data: ByteArray): List<AvlData> {
            val dataArray = mutableListOf<AvlData>()
            var decodedData = decode(data)
            dataArray.add(decodedData)
            while (decodedData.undecoded.size != 0)  {
                decodedData = decode(decodedData.undecoded)
                dataArray.add(decodedData)
            }
            return dataArray.toList()
        }
        fun splitDataIntoBatches(decodedData: List<AvlData>): List<List<AvlData>> {
            // Groups records 25 at a time in order. 60 records give batches of 25, 25 and 10; an
            // empty list gives no batches.
            return decodedData.chunked(25)
        }

        fun encode_all(avlList: List<AvlData>): ByteArray {

            val byteArrays = avlList.map { it.encode() }
            var totalSize = 0
            for (byteArray in byteArrays) {
                totalSize += byteArray.size
            }
            // Sized to the exact sum, so the returned array has no unused tail.
            val buffer = ByteBuffer.allocate(totalSize).order(ByteOrder.BIG_ENDIAN)

            for (byteArray in byteArrays) {
                buffer.put(byteArray)
            }
            return buffer.array()
        }


    }

    fun encode(): ByteArray {
        // 26 bytes hold the 8-byte timestamp, 1-byte priority, 15 bytes for the GPS encoding and
        // the 2-byte event id.
        val buffer1 = ByteBuffer.allocate(26).order(ByteOrder.BIG_ENDIAN)
buffer1.putLong(this.timestamp.toLong())
        buffer1.put(this.priority.toByte())
buffer1.put(this.gpsData.encode())
buffer1.putShort(this.eventId.toShort())
        val ioBuffer = this.io.encode()
         val buffer  =  ByteBuffer.allocate(buffer1.array().size + ioBuffer.size).order(ByteOrder.BIG_ENDIAN)
         buffer.put(buffer1.array())
         buffer.put(ioBuffer)
         return buffer.array()
    }

    override fun toString(): String {
        return "AvlData(timestamp=$timestamp, priority=$priority, gpsData=$gpsData, eventId=$eventId, ioElement=$ioElement, io=$io, undecoded=${undecoded.contentToString()})"
    }
}
