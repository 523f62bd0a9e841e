/*
 * Splits a run of concatenated AVL records into AvlData objects and joins them back. fromBytes
 * decodes one record, then keeps decoding from the bytes that record left undecoded until none
 * remain, so the input must start with a whole record. toBytes passes the list to
 * AvlData.encode_all.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec

import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.AvlData

data class TeltonikaCodec8E(
    val avlData: List<AvlData>
) {
    override fun toString(): String {
        val result = StringBuilder()
        result.append("Number of Data: ${avlData.size}")
        result.append("\nAVL Data: $avlData")
        return result.toString()
    }
    companion object {
        fun fromBytes(avlDataBytes: ByteArray): TeltonikaCodec8E {
            val dataArray = mutableListOf<AvlData>()
            var decodedData = AvlData.decode(avlDataBytes)
            dataArray.add(decodedData)
            while (decodedData.undecoded.size != 0)  {
                decodedData = AvlData.decode(decodedData.undecoded)
                dataArray.add(decodedData)
            }
            return TeltonikaCodec8E(avlData = dataArray.toList())
        }
        fun toBytes(avlData: List<AvlData>): ByteArray {
            return AvlData.encode_all(avlData)
        }
    }
}
