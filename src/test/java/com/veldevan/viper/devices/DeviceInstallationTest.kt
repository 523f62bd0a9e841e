/*
 * Drives the app end to end under Robolectric, from login to the finished beacon wizard. First a
 * portal configuration with beacons on is published, and one iBeacon advertisement for a known MAC
 * is queued on the shadow scanner. The main screen's diagnostics banner then leads to the
 * diagnostics list, and that list's result reaches the wizard. Each wizard screen is moved on by
 * the shared tap helper, which waits for a button to exist and be enabled before clicking it.
 * Success is checked in three places: the BLEManager's stored beacon is paired with subscription
 * 102, the portal server received exactly one link request naming the MAC, and the wizard activity
 * is finishing.
 */
package com.veldevan.viper.devices

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.BeaconTestSetup
import com.veldevan.ibeacons.BeaconTestSetup.SCOPE_UUID
import com.veldevan.ibeacons.BeaconTestSetup.await
import com.veldevan.ibeacons.BeaconTestSetup.iBeaconAdvertisement
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.device_installation.ui.CallingCustomerServiceDialog
import com.veldevan.viper.features.device_installation.ui.DeviceInstallationActivity
import com.veldevan.viper.features.diagnostics.DiagnosticsActivity
import com.veldevan.viper.features.diagnostics.DiagnosticsFragment
import com.veldevan.viper.features.shared.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The device installation wizard, opened by the diagnostics banner's fix for "my car's beacon not paired": its seven
// steps from finding the car's dispatched beacon to pairing it with the car, and the call-customer-service dialog
@RunWith(RobolectricTestRunner::class)
class DeviceInstallationTest : PortalAppTest() {

    @Test
    fun theBannersMyCarFixRunsTheSevenStepsThatPairTheDispatchedBeaconWithTheCar() {
        val mac = "C4:2A:7E:11:B2:08"
        val app = BeaconTestSetup.app(listOf()) as Application
        // CALL_PHONE is granted along with the mandatory set so that the call dialog's button can
        // be checked below for the ACTION_CALL intent it starts.
        shadowOf(app).grantPermissions(*(MyApp.instance.allMandatorySmartDrivePermissions() + Manifest.permission.CALL_PHONE).toTypedArray())
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).addScanResult(iBeaconAdvertisement(mac, SCOPE_UUID, 0x08B2, 0x117E))
        publishConfiguration {
            put("smartDrive", JSONObject().put("enableBeacons", true).put("recordOnlyBeaconTrips", true))
            put("scpBluetoothScanning", JSONObject().put("enabled", true).put("managers", JSONArray().put("SBeaconManager")))
        }
        logIn()
        val main = followStarted() as MainActivity
        val banner = main.findViewById<View>(R.id.diagnosticsBannerView).findViewById<View>(R.id.main_container)
        // idleUntil returns whether the condition came true within its limit, so wrapping it in
        // assertTrue fails the test instead of going on with a hidden banner.
        assertTrue(idleUntil { banner.visibility == View.VISIBLE })
        banner.performClick()
        val diagnostics = followStarted() as DiagnosticsActivity
        val list = diagnostics.findViewById<RecyclerView>(R.id.diagnosticsRecyclerView)
        // The list fills asynchronously, so the test waits for more than one row before looking up
        // the my-car row by its title.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 1 })
        rows(list).first { it.findViewById<TextView>(R.id.title_textView).text == diagnostics.getString(R.string.diagnostics_mycar_title) }
            .findViewById<View>(R.id.fixIt_button).performClick()
        // The fix button only sets this result code on the diagnostics activity. Robolectric does
        // not carry results between activities, so the next line hands the result to the main
        // activity by hand, and that is what starts the wizard.
        assertEquals(DiagnosticsFragment.DIAGNOSTICS_RESULT_BEACONS, shadowOf(diagnostics).resultCode)
        shadowOf(main).receiveResult(diagnostics.intent, shadowOf(diagnostics).resultCode, null)

        val wizard = followStarted() as DeviceInstallationActivity
        // The ?. lets the helper keep polling while the next step's layout is not inflated yet.
        // The helper clicks only once the view is enabled.
        val tap = { id: Int -> assertTrue(idleUntil { wizard.findViewById<View>(id)?.isEnabled == true }); wizard.findViewById<View>(id).performClick() }
        tap(R.id.deviceInstallationInitialScreenDoNotHaveDeviceYet)
        tap(R.id.actionCall)
        // A condition that never holds makes idleUntil run for its whole limit, here 2, so the
        // dialog fragment is committed before it is looked up by its tag.
        idleUntil(2) { false }
        val dialog = (wizard.supportFragmentManager.findFragmentByTag(CallingCustomerServiceDialog.TAG) as DialogFragment).requireView()
        dialog.findViewById<View>(R.id.dialogCallingCustomServiceCallButton).performClick()
        val call = shadowOf(app).nextStartedActivity
        // Comparing two pairs checks the action and the tel: URI, built from the number resource,
        // in one assertion.
        assertEquals(Intent.ACTION_CALL to "tel:" + wizard.getString(R.string.calling_customer_service_number), call.action to call.dataString)
        dialog.findViewById<View>(R.id.dialogCallingCustomServiceCancelButton).performClick()

        // The four next buttons take steps one to four in this order. Each tap waits for that
        // step's button, so the order of the list must follow the wizard.
        listOf(R.id.deviceInstallationInitialScreenNextButton, R.id.enableDeviceInstallationScreenNextButton,
            R.id.deviceInstallationStepThreeNextButton, R.id.deviceInstallationStepFourNextButton).forEach { tap(it) }
        // step five sees Bluetooth on and goes on by itself; step six scans and lists the dispatched beacon it found
        val beacons = { wizard.findViewById<RecyclerView>(R.id.deviceInstallationBeaconContent) }
        assertTrue(idleUntil { beacons()?.adapter?.itemCount == 1 })
        listRow(beacons(), 0).findViewById<View>(R.id.beaconCardRoot).performClick()
        val bleManager = BLEManager.retrieveInstance(app)
        assertTrue(idleUntil { await { bleManager.getBeacon(mac) }?.paired == true })
        // Colons are stripped on both sides, so the check holds whether the request body writes
        // the MAC with separators or without. single() also requires exactly one link request.
        assertTrue(server.received("POST v1/api/Subscriptions/102/AccessoryBeacons/Link").single().replace(":", "").contains(mac.replace(":", "")))
        // 102 is the subscription in the link path above, so the stored beacon must carry the same
        // id.
        assertEquals(102, await { bleManager.getBeacon(mac) }!!.subscriptionId)
        tap(R.id.deviceInstallationStepSixNextButton)
        tap(R.id.deviceInstallationStepSevenFinish)
        assertTrue(wizard.isFinishing)
    }
}
