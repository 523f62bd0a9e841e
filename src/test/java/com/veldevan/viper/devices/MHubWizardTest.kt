package com.veldevan.viper.devices

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.BeaconTestSetup
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.mhubs.wizard.MHubWizardActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

// The mHub setup wizard opened from the mHub screen: scanning, the choice among several mHubs nearby, skipping to
// the main screen
@RunWith(RobolectricTestRunner::class)
class MHubWizardTest {

    // An mHub's advertisement: flags, its OBC service UUID (128 bits, little-endian)
    private fun mHubAdvertisement(mac: String, name: String): ScanResult {
        shadowOf(device(mac)).setName(name)
        val uuid = UUID.fromString("d65eb390-9cef-4d47-983e-ae0acb98d73c")
        val bytes = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN).put(byteArrayOf(2, 1, 6, 17, 7))
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        return ScanResult(device(mac), ScanRecord.parseFromBytes(bytes), -60, 0L)
    }

    @Test
    fun scansOffersTheMHubsFoundAndSkippingReturnsToTheMainScreen() {
        val app = BeaconTestSetup.app(listOf("MHubManager"))
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        scanner.addScanResult(mHubAdvertisement("C4:4F:33:12:AB:01", "mHub Garage"))
        scanner.addScanResult(mHubAdvertisement("C4:4F:33:12:AB:02", "mHub Depot"))
        BLEManager.retrieveInstance(app)
        val server = AppTestSetup.startPortal()
        logIn()
        val mainScreen = AppTestSetup.followStartedController()!!
        val main = mainScreen.get() as MainActivity
        tapSideMenu(main, main.getString(ScreenType.MHUB.titleResId))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idleUntil(3) { false }
        main.findViewById<View>(R.id.actionAddNewMHub).performClick()
        mainScreen.pause().stop()

        val wizard = followStarted() as MHubWizardActivity
        assertEquals(wizard.getString(R.string.mhub_wizard_scanning_title),
            wizard.findViewById<TextView>(R.id.mhubWizardScanningTitle).text.toString())
        assertTrue(idleUntil { wizard.findViewById<TextView>(R.id.mhubWizardConnectMultipleMainDeviceTitle) != null })
        assertTrue(wizard.findViewById<TextView>(R.id.mhubWizardConnectMultipleMainDeviceTitle).text.toString() in
            listOf("mHub Garage", "mHub Depot"))

        wizard.findViewById<View>(R.id.mhubWizardConnectMultipleSkip).performClick()
        assertTrue(followStarted() is MainActivity)
        server.stop()
    }
}
