/*
 * Sets out what each scanning manager (S-Beacon, mHub) must offer so SCPBluetoothManager can fan
 * work out to all of them: session calls, scanner and discovery callbacks, reads made after
 * connecting, and the firmware update steps.
 */
package com.veldevan.ibeacons.scpBluetooth

import android.bluetooth.le.ScanResult
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.ScanFailure

interface SCPBluetoothContract {
    fun initialize()
    fun login()
    fun logout()
    fun quickScan()

    fun onClose()
    fun onScannerStarted()
    fun onScannerStopped()
    fun onScannerFailed(scanFailure: ScanFailure)
    fun onSCPPeripheralDiscovered(peripheral: BluetoothPeripheral, scanResult: ScanResult)
    fun retrieveCharacteristics(peripheral: BluetoothPeripheral)
    /**
     * Suspends; the manager returns this result unchanged from retrieveConnectedDeviceDate, null
     * included.
     */
    suspend fun retrieveDeviceFirmwareDate(peripheralAddress: String): Long?
    fun currentlyRequiresScanning(): Boolean

    /**
     * On each disconnect the manager asks isFirmwareUpdateInProgress and calls onFirmwareUpdate
     * only when it returns true.
     */
    fun onFirmwareUpdate()
    fun isFirmwareUpdateInProgress(): Boolean
    fun startFirmwareUpdate()
    fun onFirmwareUpdateFinished()
}
