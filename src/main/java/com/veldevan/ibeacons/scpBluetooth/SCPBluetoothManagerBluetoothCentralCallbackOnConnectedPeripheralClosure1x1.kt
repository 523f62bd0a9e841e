/*
 * Runs on the IO scope after a peripheral connects: it looks up whether the address is a stored
 * mHub or beacon, hands the peripheral to that manager and then posts SUCCESSFUL. Unknown devices
 * reach no manager but are still reported as SUCCESSFUL.
 */
package com.veldevan.ibeacons.scpBluetooth

import com.welie.blessed.BluetoothPeripheral
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SCPBluetoothManagerBluetoothCentralCallbackOnConnectedPeripheralClosure1x1(
    private val manager: SCPBluetoothManager,
    private val peripheral: BluetoothPeripheral
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val peripheralAddress = peripheral.address
        // Suspends on the store lookup, so this may finish after callbacks that arrived later.
        val deviceType = manager.getDeviceType(peripheralAddress)

        when (deviceType) {
            SCPBluetoothManager.DeviceType.MHUB -> {
                manager.mhubManager.onMHubConnected(peripheral)
            }
            SCPBluetoothManager.DeviceType.SBEACON -> {
                manager.sBeaconManager.onSBeaconConnected(peripheral)
            }
            else -> {
            }
        }

        // Posted after the manager call, so observers see the result once the manager has handled
        // the connection.
        manager.onConnectionResult.postValue(SCPBluetoothManager.ConnectionResult.SUCCESSFUL)
        Timber.i("Connected  ${peripheral.address}")
    }
}
