/*
 * Exercises two sBeaconManager commands on a connected, paired beacon. Setting the accident
 * threshold is checked by the exact bytes written. Requesting the rotation bit is an exchange in
 * which each beacon notification on the command characteristic triggers the app's next write. A
 * local receiver records the MAC sent with ACTION_AUTO_CALIBRATION_RECEIVED once the exchange
 * completes.
 */
package com.veldevan.ibeacons

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.awaitEvent
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.connectPairedBeacon
import com.veldevan.ibeacons.BeaconTestSetup.idle
import com.veldevan.ibeacons.BeaconTestSetup.notify
import com.veldevan.ibeacons.BeaconTestSetup.writes
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SBeaconCommandsTest {

    @Test
    fun configuresAndCalibratesTheAccelerometerAndCommitsTheAccidentThreshold() {
        val mac = "D0:1C:3A:9B:F5:6D"
        val context = app(listOf("SBeaconManager"))
        val beacon = connectPairedBeacon(context, mac)
        // Waiting for MyCarDetected makes sure connecting has finished before any command is sent.
        awaitEvent<BluetoothDevicesEvent.MyCarDetected>()
        val calibrated = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { calibrated.add(intent.getStringExtra("KEY_MAC")) }
        }, IntentFilter("ACTION_AUTO_CALIBRATION_RECEIVED"))
        val sBeaconManager = SCPBluetoothManager.retrieveInstance(context, beacon.bleManager).sBeaconManager
        // Runs pending work first, so the writes captured next come only from
        // setAccidentThreshold.
        idle()

        // the threshold (little-endian) is written, then the configuration is committed
        val written = writes(beacon.gatt) { sBeaconManager.setAccidentThreshold(mac, 300) }
        // 300 is 0x012C, written low byte first as 2C 01 at the end of the first command; the
        // second write is the commit.
        assertEquals(listOf("20 02 07 2C 01", "20 AA 72 33"), written.map { it.hex() })

        // setting the rotation bit: once the beacon confirms it, the app starts the calibration
        sBeaconManager.requestSetRotationBit(mac)
        awaitValue { shadowOf(beacon.gatt).latestWrittenBytes?.takeIf { it.hex() == "20 02 0D 13 40" } }
        // The beacon's confirmation, which the app must answer by writing 10 11.
        notify(beacon.gatt, beacon.command, byteArrayOf(0x20, 0x02, 0x00, 0x13))
        awaitValue { shadowOf(beacon.gatt).latestWrittenBytes?.takeIf { it.hex() == "10 11" } }
        notify(beacon.gatt, beacon.command, byteArrayOf(0x10, 0x11))
        // Exactly one broadcast carrying this MAC is expected, so the calibration reply must be
        // handled once.
        assertEquals(listOf(mac), calibrated)
    }

    private fun ByteArray.hex() = joinToString(" ") { String.format("%02X", it) }
}
