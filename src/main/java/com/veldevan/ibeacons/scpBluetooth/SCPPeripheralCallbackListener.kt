package com.veldevan.ibeacons.scpBluetooth

// Told when a connection to an S-Beacon succeeds or fails.
interface SCPPeripheralCallbackListener {
    fun onBeaconConnectedSuccessfully()
    fun onBeaconConnectionFailed()
}
