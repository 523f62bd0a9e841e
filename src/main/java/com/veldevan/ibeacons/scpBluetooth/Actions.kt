/*
 * Lists the two commands, start and stop, as an enum without any state.
 */
package com.veldevan.ibeacons.scpBluetooth

enum class Actions {
    START,
    STOP
}
