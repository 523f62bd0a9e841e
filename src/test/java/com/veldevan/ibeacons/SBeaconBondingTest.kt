/*
 * Walks a paired beacon through bonding. The activity named by the notification's intent is built
 * and must show the beacon's PIN. A pairing-request broadcast must then make the app set that PIN
 * on the device, and a bonded state change must close the activity. The last step checks the exact
 * bytes of the clear-bonding command written to the beacon's GATT.
 */
package com.veldevan.ibeacons

import android.app.Activity
import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.connectPairedBeacon
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.ibeacons.BeaconTestSetup.idle
import com.veldevan.ibeacons.BeaconTestSetup.writes
import com.veldevan.ibeacons.scpBluetooth.common.CommandUtils
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SBeaconBondingTest {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun bondsWithThePinShownByBondingCallActivityAndClearsTheBeaconsBonding() {
        val mac = "D0:1C:3A:9B:F5:6D"
        val context = app(listOf("SBeaconManager"))
        val device = device(mac)
        // Sets what the shadow device's createBond returns, so the bonding the activity starts
        // succeeds.
        shadowOf(device).setCreatedBond(true)
        val beacon = connectPairedBeacon(context, mac)

        // the app in the background asks with a notification; tapped, it shows the beacon's PIN and starts bonding
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        val tap = shadowOf(awaitValue { notifications.getNotification(117) }.contentIntent).savedIntent
        // The activity class is read from the intent's component by name, so the test follows
        // whichever activity the notification points at. setup() takes it to resumed.
        val activity = Robolectric.buildActivity(Class.forName(tap.component!!.className) as Class<Activity>, tap).setup().get()
        assertEquals("Pair your device with PIN code 220909", activity.findViewById<TextView>(R.id.bondingCallPinCode).text.toString())
        // the phone asks for the PIN: the app enters it
        context.sendOrderedBroadcast(Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN), null)
        idle()
        assertEquals("220909", shadowOf(device).pin?.let { String(it) })
        // once bonded, the screen closes
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING))
        // Advances the looper four seconds so that a finish posted with a delay has also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(activity.isFinishing)

        // the clear-bonding command
        val peripheral = SCPBluetoothManager.retrieveInstance(context, beacon.bleManager).central.getPeripheral(mac)
        assertEquals(listOf("EE 00"), writes(beacon.gatt) { CommandUtils.clearDeviceBondingInformation(peripheral) }.map { it.hex() })
    }

    /**
     * Formats bytes as upper-case hex joined by spaces; for example, 0xEE and 0 give "EE 00".
     */
    private fun ByteArray.hex() = joinToString(" ") { String.format("%02X", it) }
}
