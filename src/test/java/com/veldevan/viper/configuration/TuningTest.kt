/*
 * Adds an empty smartDrive section and a settings item to every navigation list, logs in and opens
 * settings. It taps the version row five times to raise the hidden actions dialog and picks its
 * first row, which starts ConfigurableActivity. The acceleration and beacon fragments there each
 * save one edited value. The test reads both values back from the trip recorder's configuration
 * manager and the beacon preferences, not from the UI.
 */
package com.veldevan.viper.configuration

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.configurable.AccelerationConfigFragment
import com.veldevan.viper.features.configurable.BeaconConfigFragment
import com.veldevan.viper.features.configurable.ConfigurableActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.utils.PrefUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Hidden SmartDrive tuning: five taps on the settings' version open it; the thresholds and scan period saved there
// are the ones the trip recorder and the beacon scanner's settings hold
@RunWith(RobolectricTestRunner::class)
class TuningTest : PortalAppTest() {
    @Test
    fun tuningSavesTheRecordersThresholdsAndTheBeaconScanPeriod() {
        val app = RuntimeEnvironment.getApplication()
        publishConfiguration {
            put("smartDrive", JSONObject())
            val navigation = getJSONObject("navigation")
            // The settings key is appended to each list, so the side menu shows settings whatever
            // navigation type is used.
            navigation.keys().forEach { navigation.getJSONObject(it).getJSONArray("items").put(ScreenType.SETTINGS_KEY) }
        }
        // Stores a completed-intro version before login, since the cast below expects the main
        // screen to follow.
        PrefUtil.setInt("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 10002)
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(ScreenType.SETTINGS.titleResId))
        val settings = shownScreen(main)!!
        val version = rows(main.findViewById(R.id.settingsRecyclerView))
            .first { it.findViewById<TextView>(R.id.titleTextView)?.text == main.getString(R.string.settings_item_version) }
        // The five clicks run back to back with no idling between them.
        repeat(5) { version.performClick() }
        // The hidden actions dialog is looked up by tag in the settings screen's parent fragment
        // manager.
        assertTrue(idleUntil { (settings.parentFragmentManager.findFragmentByTag("DLG_HIDDEN_ACTIONS") as? DialogFragment)?.view != null })
        val actions = (settings.parentFragmentManager.findFragmentByTag("DLG_HIDDEN_ACTIONS") as DialogFragment).requireView()
        // The first row of the hidden actions opens the tuning activity.
        listRow(actions.findViewById<RecyclerView>(R.id.recyclerView), 0).performClick()
        val tuning = followStarted() as ConfigurableActivity

        // Both configuration fragments must be attached before either is searched for.
        idleUntil { tuning.supportFragmentManager.fragments.size == 2 }
        val acceleration = tuning.supportFragmentManager.fragments.filterIsInstance<AccelerationConfigFragment>().single().requireView()
        acceleration.findViewById<TextView>(R.id.brakingThreshold).text = "0.45"
        acceleration.findViewById<View>(R.id.saveConfiguration).performClick()
        val beacons = tuning.supportFragmentManager.fragments.filterIsInstance<BeaconConfigFragment>().single().requireView()
        beacons.findViewById<TextView>(R.id.scanningThreshold).text = "2500"
        beacons.findViewById<View>(R.id.saveConfiguration).performClick()

        // configure() is called before the threshold is read, and the zero delta demands the exact
        // float value.
        assertEquals(0.45f, SmartDriveConfigurationManager.retrieveInstance(app).apply { configure() }.brakingThreshold, 0f)
        assertEquals(2500L, iBFPrefUtil.getInstance(app).backgroundScanPeriod)
        // Saving a scan period must also turn on the custom scan periods flag.
        assertTrue(iBFPrefUtil.getInstance(app).getUseCustomScanPeriods())
    }
}
