/*
 * Names three states a scanner can be in: started, paused or stopped.
 */
package com.veldevan.ibeacons.scpBluetooth

enum class ScannerState {
    STARTED,
    PAUSED,
    STOPPED
}
