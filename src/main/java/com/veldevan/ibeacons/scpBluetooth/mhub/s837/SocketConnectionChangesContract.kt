/*
 * Callbacks for socket connection events and server write responses, plus an mHub connection
 * query.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.s837

interface SocketConnectionChangesContract {
    fun onSocketConnected()
    fun onSocketDisconnected()
    fun onSocketConnectionFailed()
    fun onSocketWriteResponse(data: ByteArray)
    fun isMHubConnected(): Boolean
}
