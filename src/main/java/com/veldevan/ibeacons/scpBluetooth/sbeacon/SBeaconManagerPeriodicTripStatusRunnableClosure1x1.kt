/*
 * Polls trip status by reading tripStatusCharacteristic on each stored beacon's peripheral that is
 * CONNECTED. It then asks the manager to schedule the next poll, but only when at least one read
 * was issued.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.ConnectionState

import kotlinx.coroutines.CoroutineScope

internal class SBeaconManagerPeriodicTripStatusRunnableClosure1x1(
    private val manager: SBeaconManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stays true when no beacon is connected or no characteristic is known, which ends the
        // polling cycle.
        var shouldStopPeriodicRunnable = true

        manager.allSBeacons().forEach {
            val peripheral: BluetoothPeripheral? = manager.retrievePeripheralByAddress(it.macAddress)
            if (peripheral?.state == ConnectionState.CONNECTED && (manager.tripStatusCharacteristic != null)) {
                // The elvis skips this beacon if the manager property reads null here.
                peripheral.readCharacteristic(manager.tripStatusCharacteristic ?: return@forEach)
                shouldStopPeriodicRunnable = false
            }
        }

        if (!shouldStopPeriodicRunnable) {
            manager.runPeriodicTripStatusRunnable()
        }
    }
}
