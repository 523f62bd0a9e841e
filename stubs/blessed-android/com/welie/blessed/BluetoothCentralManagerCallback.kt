// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

import android.bluetooth.le.ScanResult

abstract class BluetoothCentralManagerCallback {
    open fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {}
    open fun onConnectionFailed(peripheral: BluetoothPeripheral, status: HciStatus) {}
    open fun onDisconnectedPeripheral(peripheral: BluetoothPeripheral, status: HciStatus) {}
    open fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {}
    open fun onScanFailed(scanFailure: ScanFailure) {}
}
