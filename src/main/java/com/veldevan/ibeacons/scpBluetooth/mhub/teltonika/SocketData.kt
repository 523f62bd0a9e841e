/*
 * Holds payload bytes, an await-response flag and an ackValue; equality and hashing both use only
 * the flag and the byte content.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

data class SocketData(
    val ackValue: Int = 0,
    val waitResponse : Boolean = false,
    val data : ByteArray = ByteArray(0)
) {
    // ackValue is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SocketData

        if (waitResponse != other.waitResponse) return false
        // contentEquals compares bytes, so two separate arrays with equal bytes give equal
        // SocketData.
        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        var result = waitResponse.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
