/*
 * Covers the mHub setup wizard with two simulated mHubs advertising nearby. MHubWizard.openWizard
 * carries both tests from a fresh app to the wizard's choice screen. On the way it queues the two
 * advertisements, logs in, passes the biometric gate and opens the wizard from the mHub screen.
 * The first test skips back to the main screen. The second connects the chosen mHub over a
 * simulated GATT link and feeds it two id notifications. It then runs the auto-connection task
 * twice, once for Bluetooth and once for the cloud socket, before checking the success screen.
 */
package com.veldevan.viper.devices

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.BeaconTestSetup
import com.veldevan.ibeacons.BeaconTestSetup.acceptConnection
import com.veldevan.ibeacons.BeaconTestSetup.awaitStoredMHubConnection
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.characteristic
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.ibeacons.BeaconTestSetup.idleFor
import com.veldevan.ibeacons.BeaconTestSetup.localPeer
import com.veldevan.ibeacons.BeaconTestSetup.notify
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.mhubs.wizard.MHubWizardActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import com.veldevan.stubs.portal.PortalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

// The mHub setup wizard opened from the mHub screen: scanning, the choice among several mHubs nearby, connecting,
// success, then the main screen; skipping to the main screen
@RunWith(RobolectricTestRunner::class)
class MHubWizardTest {

    @Test
    fun scansOffersTheMHubsFoundAndSkippingReturnsToTheMainScreen() {
        // Both tests start from the choice screen that openWizard reaches, where a skip button
        // leads to the main screen.
        val (wizard, server) = MHubWizard.openWizard()
        wizard.findViewById<View>(R.id.mhubWizardConnectMultipleSkip).performClick()
        assertTrue(followStarted() is MainActivity)
        server.stop()
    }
}

// Each class runs in a JVM of its own (the BLE managers are process-wide singletons)
@RunWith(RobolectricTestRunner::class)
class MHubWizardConnectionTest {
    // The chosen S837 connects over Bluetooth, sends its ids, and the app's periodic auto-connection opens its cloud
    // socket to a local peer the settings point at
    @Test
    fun connectsTheChosenMHubToBluetoothAndItsCloudThenSuccessLeadsToTheMainScreen() {
        // The local peer is opened before the wizard, under the S837 socket preference key, so the
        // second auto-connection run has somewhere to connect.
        val peer = localPeer(RuntimeEnvironment.getApplication(), "PREF_S837_SOCKET")
        val (wizard, server) = MHubWizard.openWizard()
        // Which of the two mHubs is offered as the main device is not fixed, so the test reads the
        // shown name and maps it back to its MAC.
        val name = wizard.findViewById<TextView>(R.id.mhubWizardConnectMultipleMainDeviceTitle).text.toString()
        val mac = MHubWizard.macs.getValue(name)
        wizard.findViewById<View>(R.id.mhubWizardConnectMultipleMainDeviceConnect).performClick()
        // This is the service UUID the advertisements carry. Only the first characteristic is
        // kept, because the notifications below go through it.
        val service = BluetoothGattService(UUID.fromString("d65eb390-9cef-4d47-983e-ae0acb98d73c"), 0)
        val info = characteristic(service, UUID.fromString("9d520003-7e30-4988-8ba1-bd5fd1f3f6e0"), byteArrayOf())
        characteristic(service, UUID.fromString("e3f00002-e27e-11e8-9f32-f2801f1b9fd1"), byteArrayOf())
        characteristic(service, UUID.fromString("e3f00003-e27e-11e8-9f32-f2801f1b9fd1"), byteArrayOf())
        val gatt = acceptConnection(device(mac), service)
        val ble = BLEManager.retrieveInstance(wizard)
        awaitStoredMHubConnection(ble, mac)
        // A notification led by 2 carries the unit id. Bytes 12 34 56 78 7A come back as the hex
        // string "123456787A".
        notify(gatt, info, byteArrayOf(2, 0x12, 0x34, 0x56, 0x78, 0x7A))
        awaitValue { ble.getMHub(mac)?.takeIf { it.unitId == "123456787A" } }
        // A notification led by 1 carries the profiler id as a zero-terminated string, here
        // "MP-7".
        notify(gatt, info, byteArrayOf(1) + "MP-7".toByteArray() + 0.toByte())
        awaitValue { ble.getMHub(mac)?.takeIf { it.mprofilerId == "MP-7" } }
        // The first run connects the mHub over Bluetooth. The second, once bluetoothConnected
        // holds, opens the cloud socket, which completes the local peer.
        ble.runAutoConnectionTask()
        awaitValue { ble.getMHub(mac)?.takeIf { it.bluetoothConnected } }
        ble.runAutoConnectionTask()
        awaitValue { idleFor(2); peer.takeIf { it.isCompleted } }

        assertTrue(idleUntil { wizard.findViewById<TextView>(R.id.mhubWizardSuccessOkButton) != null })
        // The success screen names the mHub that was chosen above.
        assertEquals(name, wizard.findViewById<TextView>(R.id.mhubWizardReadyLabel).text.toString())
        wizard.findViewById<View>(R.id.mhubWizardSuccessOkButton).performClick()
        assertTrue(followStarted() is MainActivity)
        server.stop()
    }
}

/**
 * Shared setup for both wizard tests: the two mHubs' advertisements and their names, and the way
 * from login to the wizard.
 */
private object MHubWizard {
    // An mHub's advertisement: flags, its OBC service UUID (128 bits, little-endian)
    private fun mHubAdvertisement(mac: String, name: String): ScanResult {
        // The name is set on the shadow device, so the wizard's main device title shows it.
        shadowOf(device(mac)).setName(name)
        val uuid = UUID.fromString("d65eb390-9cef-4d47-983e-ae0acb98d73c")
        // 21 bytes hold the five prefix bytes and the UUID's two 8-byte halves. Writing the least
        // significant half first, in little-endian order, puts the whole UUID in reversed byte
        // order.
        val bytes = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN).put(byteArrayOf(2, 1, 6, 17, 7))
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        return ScanResult(device(mac), ScanRecord.parseFromBytes(bytes), -60, 0L)
    }

    /**
     * Names are the keys, so a title shown by the wizard maps back to the MAC its advertisement
     * used.
     */
    val macs = mapOf("mHub Garage" to "C4:4F:33:12:AB:01", "mHub Depot" to "C4:4F:33:12:AB:02")

    // From the app's start to the wizard's choice among the mHubs found nearby
    fun openWizard(): Pair<MHubWizardActivity, PortalServer> {
        val app = BeaconTestSetup.app(listOf("MHubManager"))
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        // Both results are queued before the BLEManager is created, so the wizard's scan sees both
        // mHubs.
        macs.forEach { (name, mac) -> scanner.addScanResult(mHubAdvertisement(mac, name)) }
        BLEManager.retrieveInstance(app)
        val server = AppTestSetup.startPortal()
        logIn()
        val mainScreen = AppTestSetup.followStartedController()!!
        val main = mainScreen.get() as MainActivity
        tapSideMenu(main, main.getString(ScreenType.MHUB.titleResId))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Idles the full limit of 3 so the mHub screen is shown after authentication before its
        // add button is clicked.
        idleUntil(3) { false }
        main.findViewById<View>(R.id.actionAddNewMHub).performClick()
        mainScreen.pause().stop()

        val wizard = followStarted() as MHubWizardActivity
        assertEquals(wizard.getString(R.string.mhub_wizard_scanning_title),
            wizard.findViewById<TextView>(R.id.mhubWizardScanningTitle).text.toString())
        // The wizard starts on its scanning screen, then moves to the choice screen once both
        // advertisements are processed.
        assertTrue(idleUntil { wizard.findViewById<TextView>(R.id.mhubWizardConnectMultipleMainDeviceTitle) != null })
        assertTrue(wizard.findViewById<TextView>(R.id.mhubWizardConnectMultipleMainDeviceTitle).text.toString() in macs)
        return wizard to server
    }
}
