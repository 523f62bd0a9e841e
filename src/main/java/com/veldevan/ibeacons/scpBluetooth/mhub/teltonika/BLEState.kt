package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

/**
 * STM_IDLE also exists in State and SocketState; these are distinct types.
 */
internal enum class BLEState {
    STM_IDLE,
    STM_GET_VER, // GET_VER request and get the response
    STM_LOGIN, // LOGIN request
    STM_REQ_RECORDS,
    STM_OPEN_SOCKET
}
