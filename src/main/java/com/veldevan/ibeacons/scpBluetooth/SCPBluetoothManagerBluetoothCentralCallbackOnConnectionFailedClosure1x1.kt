/*
 * Runs on the IO scope when a connection attempt fails: the mHub manager receives the peripheral
 * with its HCI status, the S-Beacon manager only the peripheral, and FAILED is posted for every
 * device type, unknown ones included.
 */
package com.veldevan.ibeacons.scpBluetooth

import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.HciStatus
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SCPBluetoothManagerBluetoothCentralCallbackOnConnectionFailedClosure1x1(
    private val manager: SCPBluetoothManager,
    private val peripheral: BluetoothPeripheral,
    private val status: HciStatus
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val peripheralAddress = peripheral.address
        // getDeviceType checks mHubs before beacons, so an address stored as both goes to the mHub
        // manager.
        val deviceType = manager.getDeviceType(peripheralAddress)

        when (deviceType) {
            SCPBluetoothManager.DeviceType.MHUB -> {
                manager.mhubManager.onMHubConnectionFailed(peripheral, status)
            }
            SCPBluetoothManager.DeviceType.SBEACON -> {
                manager.sBeaconManager.onSBeaconConnectionFailed(peripheral)
            }
            else -> {
            }
        }

        // Posted whatever the device type, after the manager call has returned.
        manager.onConnectionResult.postValue(SCPBluetoothManager.ConnectionResult.FAILED)

        // The status name is logged for every type, although only mHubs receive it.
        Timber.e("Connection ${peripheral.address} failed with status ${status.name}")
    }
}
