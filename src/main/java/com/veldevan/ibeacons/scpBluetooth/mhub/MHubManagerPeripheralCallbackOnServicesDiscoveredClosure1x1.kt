/*
 * Coroutine body run once services are discovered. It requests an MTU of 517 and caches
 * characteristics. It then branches on stored type: TELTONIKA subscribes to notifications, while
 * others read the firmware date and request ids.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub

import com.veldevan.ibeacons.scpBluetooth.common.CommandUtils
import com.welie.blessed.BluetoothPeripheral
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class MHubManagerPeripheralCallbackOnServicesDiscoveredClosure1x1(
        private val peripheral: BluetoothPeripheral,
        private val manager: MHubManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Timber.i("MHubManager Discovered services")
        peripheral.requestMtu(517)
        // This must come before both branches, which rely on the characteristic fields it fills.
        manager.retrieveCharacteristics(peripheral)
        if (manager.isTeltonikaDevice(peripheral.address)) manager.requestTeltonikaNotifications(peripheral)
        else {
            // Request device firmware date
            CommandUtils.readDeviceFirmwareDate(peripheral = peripheral)
            manager.requestDevicesInformation(peripheral)
        }
    }
}
