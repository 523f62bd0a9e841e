/*
 * Runs on the IO scope after a disconnect: it notifies the mHub or S-Beacon manager, then gives
 * each active manager with a firmware update in progress its onFirmwareUpdate call, and finally
 * posts FAILED. The firmware step runs whatever the device type, so even an unknown device's
 * disconnect can trigger it.
 */
package com.veldevan.ibeacons.scpBluetooth

import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.HciStatus
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SCPBluetoothManagerBluetoothCentralCallbackOnDisconnectedPeripheralClosure1x1(
    private val manager: SCPBluetoothManager,
    private val peripheral: BluetoothPeripheral,
    private val status: HciStatus
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val peripheralAddress = peripheral.address
        // Same lookup as on connect; mHubs are checked before beacons.
        val deviceType = manager.getDeviceType(peripheralAddress)

        when (deviceType) {
            SCPBluetoothManager.DeviceType.MHUB -> {
                manager.mhubManager.onMHubDisconnected(peripheral)
            }
            SCPBluetoothManager.DeviceType.SBEACON -> {
                manager.sBeaconManager.onSBeaconDisconnected(peripheral)
            }
            else -> {
            }
        }

        // let managers with a running firmware update react to the disconnect
        for (scanningManager in manager.scanningManagers) {
            // Checked for each active manager, not only the one owning this peripheral.
            if (scanningManager.isFirmwareUpdateInProgress()) {
                Timber.i("On firmware update..")
                scanningManager.onFirmwareUpdate()
            }
        }

        // A disconnect posts the same FAILED value as a failed connect, so observers cannot tell
        // the two apart from this value alone.
        manager.onConnectionResult.postValue(SCPBluetoothManager.ConnectionResult.FAILED)

        Timber.i("Disconnected ${peripheral.address} with status ${status.name}")
    }
}
