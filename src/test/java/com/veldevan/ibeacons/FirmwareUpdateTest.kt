/*
 * Drives a firmware update of a paired beacon from start to finish. Once the car beacon is
 * detected, runFirmwareUpdate writes a command to the beacon. The beacon then shows up under a
 * DFU-target advertisement on a different address and drops its connection. The app must then
 * start DfuService aimed at that new address and carrying the stored firmware file URI.
 */
package com.veldevan.ibeacons

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.net.Uri
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.awaitEvent
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.connectPairedBeacon
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.ibeacons.BeaconTestSetup.serviceAdvertisement
import com.veldevan.ibeacons.dfu.DfuService
import com.veldevan.ibeacons.util.iBFPrefUtil
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {

    @Test
    fun putsTheBeaconIntoDfuModeAndStartsDfuServiceWithTheDownloadedFileOnItsDfuAddress() {
        val mac = "D0:1C:3A:9B:F5:6D"
        val context = app(listOf("SBeaconManager"))
        val beacon = connectPairedBeacon(context, mac)
        awaitEvent<BluetoothDevicesEvent.MyCarDetected>()
        // The firmware file URI is stored in preferences before the update starts, and the started
        // service must carry this same URI.
        iBFPrefUtil.getInstance(context).setFirmwareFileUriString("file:///data/firmware/sbeacon-2.zip")

        beacon.bleManager.runFirmwareUpdate()
        // Waits until the latest write equals the three-byte command, so the scan result and
        // disconnect below come only after that write.
        awaitValue { shadowOf(beacon.gatt).latestWrittenBytes?.takeIf { it.contentEquals(byteArrayOf(0xFD.toByte(), 0x72, 0x33)) } }
        // the beacon restarts as a DFU target on the next address, which the app looks for and hands to DfuService
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
            .addScanResult(serviceAdvertisement("D0:1C:3A:9B:F5:6E", UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb"), "DfuTarg"))
        shadowOf(device(mac)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        // awaitValue keeps idling the main looper until a started service is recorded.
        val started = awaitValue { shadowOf(context as Application).nextStartedService }
        assertEquals(DfuService::class.java.name, started.component?.className)
        assertEquals("D0:1C:3A:9B:F5:6E", started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertEquals(Uri.parse("file:///data/firmware/sbeacon-2.zip"), started.getParcelableExtra(DfuBaseService.EXTRA_FILE_URI))
    }
}
