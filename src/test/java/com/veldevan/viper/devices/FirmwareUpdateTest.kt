/*
 * Covers the settings' firmware check against a paired S-Beacon connected over a simulated GATT
 * link. A fresh download date is stored in preferences first, so that the only firmware request
 * comes from the settings tap. Next a paired beacon is stored, the auto-connection task is run,
 * and the link is accepted with two services. The test waits until the BLEManager records a
 * firmware update time for the beacon. After that, the settings row is tapped. The test expects
 * one GET of the firmware, a dialog with a now button, and DfuActivity started from that button.
 */
package com.veldevan.viper.devices

import android.bluetooth.BluetoothGattService
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.BeaconTestSetup
import com.veldevan.ibeacons.BeaconTestSetup.SCOPE_UUID
import com.veldevan.ibeacons.BeaconTestSetup.SCP_SERVICE
import com.veldevan.ibeacons.BeaconTestSetup.await
import com.veldevan.ibeacons.BeaconTestSetup.characteristic
import com.veldevan.ibeacons.dfu.DfuActivity
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

// "Check firmware version" in the settings: the latest firmware is downloaded and, the connected S-Beacon's firmware
// being older, the update runs through DfuActivity
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {

    @Test
    fun checkFirmwareDownloadsTheLatestAndStartsTheUpdateOfTheConnectedBeacon() {
        val mac = "D0:1C:3A:9B:F5:6D"
        // The app is set up with only the S-Beacon manager enabled, and the BLEManager singleton
        // is taken from it.
        val app = BeaconTestSetup.app(listOf("SBeaconManager"))
        val bleManager = BLEManager.retrieveInstance(app)
        val server = AppTestSetup.startPortal()
        // the firmware was checked a moment ago: the main screen does not download it in the background
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PREFERENCES_FIRMWARE_DOWNLOAD_DATE", System.currentTimeMillis()).commit()
        logIn()
        val main = followStarted() as MainActivity
        // A beacon already paired with subscription 102 is stored, so the auto-connection task has
        // a known beacon to connect to.
        await {
            bleManager.storeOrUpdateBeacon(ScopeBeacon(0x9B3A, "My car", mac, SCOPE_UUID.toString(), 0x6DF5, 0x9B3A,
                paired = true, subscriptionId = 102, subscriptionUnitSerialNumber = "SN-102"))
        }
        bleManager.runAutoConnectionTask()
        // The SCP service carries an empty command characteristic. The second service carries a
        // characteristic holding a build-date string, which the beacon returns when the app reads
        // it after connecting.
        val scp = BluetoothGattService(SCP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        characteristic(scp, BeaconTestSetup.COMMAND, byteArrayOf())
        val info = BluetoothGattService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        characteristic(info, UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"), "Jan 05 2021 10:00:00".toByteArray())
        BeaconTestSetup.acceptBeaconConnection(bleManager, mac, scp, info)
        // A non-zero lastFirmwareUpdate shows the manager read the beacon after connecting. The
        // limit is 60, far above the other waits.
        assertTrue(idleUntil(60) { await { bleManager.getBeacon(mac) }!!.lastFirmwareUpdate != 0L })

        tapSideMenu(main, main.getString(R.string.title_settings))
        // the settings row as the settings list's own adapter binds it (AppTestSetup's row layout mixes this list's rows)
        val list = main.findViewById<RecyclerView>(R.id.settingsRecyclerView)
        val adapter = list.adapter!!
        (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { row -> adapter.bindViewHolder(row, it) }.itemView }
            .first { it.findViewById<TextView>(R.id.titleTextView)?.text?.toString() == main.getString(R.string.settings_item_check_firmware_version) }
            .performClick()
        // The dialog is shown asynchronously after the firmware download, so the test polls for
        // its now button.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.nowButton) != null })
        // Because of the fresh date stored above, this single GET must come from the settings tap
        // and not from a background download.
        assertEquals(1, server.received("GET v1/api/firmware").size)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.nowButton).performClick()
        assertEquals(DfuActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        server.stop()
    }
}
