/*
 * Tests the mHub screen. mHubs are stored through BLEManager before login; the screen is then
 * opened from the side menu and fills only after a biometric prompt is passed. openMHubScreen
 * builds the app, reports biometrics as available, stores one mHub per MAC with names taken from
 * the MAC's last character, starts the test portal and logs in. It returns the activity controller
 * so a test can recreate the activity. It also sets the bleManager and server fields, and each
 * test stops the server itself at its end.
 */
package com.veldevan.viper.devices

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.BeaconTestSetup
import com.veldevan.ibeacons.BeaconTestSetup.await
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.ibeacons.scpBluetooth.models.MHubType
import com.veldevan.viper.AppTestSetup
import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

// The mHub screen behind the biometric gate: the stored mHub with its cloud and Bluetooth state, renaming it,
// retrying its connection
@RunWith(RobolectricTestRunner::class)
class MHubScreenTest {

    /**
     * Kept so a test can read back what the screen stored, such as a renamed mHub.
     */
    private lateinit var bleManager: BLEManager
    private lateinit var server: PortalServer

    // The screen of the mHubs stored, opened from the side menu of the logged-in app (the biometric gate still asks)
    private fun openMHubScreen(vararg macs: String): ActivityController<Activity> {
        val app = BeaconTestSetup.app(listOf("MHubManager"))
        // Biometrics are reported as available, so the screen asks through the biometric prompt,
        // which the tests then pass.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        bleManager = BLEManager.retrieveInstance(app)
        for (mac in macs) {
            // Names come from the MAC's last character, so "C4:4F:33:12:AB:07" is stored as "mHub
            // 7" with the ids "U-7" and "MP-7".
            val n = mac.takeLast(1)
            // await blocks until each store finishes, so the mHubs are in place before the app
            // reads them.
            await { bleManager.storeOrUpdateMHub(MHubProcess("U-$n", "MP-$n", mac, "mHub $n", 0, 0, 0, false, false, MHubType.S837)) }
        }
        server = AppTestSetup.startPortal()
        logIn()
        // The controller, not just the activity, is returned so the second test can recreate the
        // activity.
        val controller = AppTestSetup.followStartedController()!!
        tapSideMenu(controller.get(), controller.get().getString(ScreenType.MHUB.titleResId))
        return controller
    }

    @Test
    fun showsTheMHubAfterTheBiometricGateRenamesItAndRetriesItsConnection() {
        val mac = "C4:4F:33:12:AB:07"
        val main = openMHubScreen(mac).get() as MainActivity
        val name = main.findViewById<TextView>(R.id.itemMHubDeviceName)
        // Until the prompt is passed, the mHub's name stays empty.
        assertEquals("", name.text.toString())
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(idleUntil { name.text.toString() == "mHub 7" })
        // Right after the gate, the screen reports that both the mHub and the backend connection
        // failed, and it shows the cloud-to-mobile failure marker.
        assertEquals(main.getString(R.string.mhub_connection_mhub_and_backend_failed),
            main.findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.itemMHubConnectionCloudToMobileFailed).visibility)

        name.performClick()
        idleUntil(3) { false }
        // The rename dialog is found by its tag after a short idle; its field starts with the
        // current name.
        val edit = (main.supportFragmentManager.findFragmentByTag("MHubEditDialog") as DialogFragment).requireView()
        assertEquals("mHub 7", edit.findViewById<EditText>(R.id.mhubEditNewName).text.toString())
        edit.findViewById<EditText>(R.id.mhubEditNewName).setText("Garage hub")
        edit.findViewById<View>(R.id.mhubEditDialogOkButton).performClick()
        assertTrue(idleUntil { name.text.toString() == "Garage hub" })
        // The new name is also written to the stored mHub, read back here by its MAC.
        assertEquals("Garage hub", await { bleManager.getMHub(mac) }!!.peripheralName)

        main.findViewById<View>(R.id.itemMhubRetryButton).performClick()
        // Retrying shows the connecting state at once, without any idling.
        assertEquals(main.getString(R.string.mhub_state_connecting), main.findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text.toString())
        server.stop()
    }

    @Test
    fun anMHubTappedInTheListStaysShownWhenTheScreenIsMadeAnew() {
        val controller = openMHubScreen("C4:4F:33:12:AB:07", "C4:4F:33:12:AB:08")
        val main = controller.get() as MainActivity
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        val list = main.findViewById<RecyclerView>(R.id.mhub_content)
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) >= 2 })
        // Rows are matched by title, so the order of the two mHubs in the list does not matter.
        AppTestSetup.rows(list).first { it.findViewById<TextView>(R.id.mhhubListViewMhubTitle).text.toString() == "mHub 8" }
            .findViewById<View>(R.id.mhubListViewRoot).performClick()
        // The fragment is looked up through the current activity on each call, because recreate
        // replaces the activity. While the fragment or its view is missing, the safe calls give
        // null and toString turns it into "null", so the wait keeps trying.
        fun shownName() = ((controller.get() as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.findFragmentByTag("mhubInformationFragment")?.view?.findViewById<TextView>(R.id.itemMHubDeviceName)?.text.toString()
        assertTrue(idleUntil { shownName() == "mHub 8" })

        // turning the phone makes the screen anew
        controller.recreate()
        // After recreation the tapped mHub, not the list's first, is still the one shown.
        assertTrue(idleUntil { shownName() == "mHub 8" })
        server.stop()
    }
}
