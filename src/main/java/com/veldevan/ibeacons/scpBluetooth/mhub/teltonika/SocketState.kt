/*
 * Three socket phases, moving from idle through open to ready.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

internal enum class SocketState {
    STM_IDLE,
    STM_OPEN,
    STM_READY
}
