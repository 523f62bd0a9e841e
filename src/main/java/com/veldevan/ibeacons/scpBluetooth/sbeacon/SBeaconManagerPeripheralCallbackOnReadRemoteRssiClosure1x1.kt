/*
 * Copies a freshly read RSSI into the range of the beacon matching the peripheral and stores it
 * through bleManager.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.welie.blessed.BluetoothPeripheral

import kotlinx.coroutines.CoroutineScope

internal class SBeaconManagerPeripheralCallbackOnReadRemoteRssiClosure1x1(
    private val manager: SBeaconManager,
    private val peripheral: BluetoothPeripheral,
    private val rssi: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.retrieveBeaconByPeripheral(peripheral)?.let {
            // A peripheral with no stored beacon is ignored.
            it.range = rssi.toDouble()
            manager.baseScanner.bleManager.storeOrUpdateBeacon(it)
        }
    }
}
