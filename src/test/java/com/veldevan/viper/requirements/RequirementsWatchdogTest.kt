/*
 * Runs the requirement watchdog end to end under Robolectric. Configuration, the intro preference,
 * permissions and the states of Bluetooth and GPS are all set before registration, so the
 * dashboard opens into that state. The test then watches the dialog tagged
 * "RequirementsInfoDialog" for the expected title. It fixes Bluetooth, breaks location and closes
 * the dialog, after which the dialog must name the location requirement.
 */
package com.veldevan.viper.requirements

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.register
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.utils.PrefUtil
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The requirement watchdog: with forceRequiredPermissionDialog on, a beacon-recording user on the dashboard is told
// when Bluetooth or location is off
@RunWith(RobolectricTestRunner::class)
class RequirementsWatchdogTest : PortalAppTest() {
    @Test
    fun bluetoothOffThenLocationOffShowTheirRequirementOnTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        publishConfiguration { put("deviceServicePermissions", JSONObject().put("forceRequiredPermissionDialog", true)) }
        PrefUtil.setInt("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 10002)
        // All four permissions are granted, so the only unmet requirements are the adapter and
        // provider states set next.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // GPS is on and Bluetooth is off, so the first dialog must be about Bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)

        register(R.id.policyNumberEditText to "POL-888")
        val main = followStarted() as MainActivity
        // The dialog is looked up by tag on every poll; the safe calls yield null, and so false,
        // while the dialog or its view is not there yet.
        fun shown(title: Int) = idleUntil(15) {
            (main.supportFragmentManager.findFragmentByTag("RequirementsInfoDialog") as? DialogFragment)?.view
                ?.findViewById<TextView>(R.id.requirementTitle)?.text?.toString() == app.getString(title)
        }
        assertTrue(shown(R.string.requirement_bluetooth_off_title))

        // Both states change before the close button is pressed, so whatever the watchdog shows
        // after the close sees location off and Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        (main.supportFragmentManager.findFragmentByTag("RequirementsInfoDialog") as DialogFragment).requireView()
            .findViewById<android.view.View>(R.id.requirementCloseButton).performClick()
        assertTrue(shown(R.string.requirement_location_off_title))
    }
}
