/*
 * Checks the diagnostics screen and the main screen's banner against Android system state that
 * each test sets up through Robolectric shadows. These tests do not extend PortalAppTest, so each
 * starts the portal server itself and stops it at the end. In the first test, location is switched
 * off before login, so the location checks fail. Turning location back on is then announced with a
 * PROVIDERS_CHANGED broadcast, which is how the screen is expected to refresh. The second test
 * starts from granted permissions and a passing state, then breaks location the same way to make
 * the banner appear.
 */
package com.veldevan.viper.devices

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.diagnostics.DiagnosticsActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Diagnostics from the side menu: each check with its state and its fix action; the main screen's banner when one fails
@RunWith(RobolectricTestRunner::class)
class DiagnosticsScreenTest {

    @Test
    fun showsEachCheckWithItsStateAndItsFixAction() {
        val app = RuntimeEnvironment.getApplication()
        val location = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(location).setLocationEnabled(false)
        val server = AppTestSetup.startPortal()
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(ScreenType.DIAGNOSTICS.titleResId))
        val diagnostics = followStarted() as DiagnosticsActivity
        val list = diagnostics.findViewById<RecyclerView>(R.id.diagnosticsRecyclerView)
        // Builds every row through listRow and picks the first whose title matches; first() throws
        // if no row has that title.
        val row = { title: Int ->
            (0 until list.adapter!!.itemCount).map { listRow(list, it) }
                .first { it.findViewById<TextView>(R.id.title_textView)?.text?.toString() == diagnostics.getString(title) }
        }
        // A check counts as failing when its action text is visible.
        val failing = { title: Int -> row(title).findViewById<View>(R.id.action_textView).visibility == View.VISIBLE }
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 1 })
        // With location off and no permission granted in this test, both location checks fail.
        assertTrue(failing(R.string.diagnostics_location_sensor_title))
        assertTrue(failing(R.string.diagnostics_location_permissions_title))
        assertTrue(row(R.string.diagnostics_internet_connection_title).findViewById<TextView>(R.id.info_textView).text.toString()
            .endsWith(diagnostics.getString(R.string.diagnostics_internet_connection_available_info)))

        row(R.string.diagnostics_location_sensor_title).findViewById<View>(R.id.fixIt_button).performClick()
        // The sensor fix only starts the location settings screen. The next two lines stand in for
        // the user turning location on and the system announcing the change.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        shadowOf(location).setLocationEnabled(true)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // The check updates asynchronously after the broadcast, so the test polls with a limit of
        // 5.
        assertTrue(idleUntil(5) { !failing(R.string.diagnostics_location_sensor_title) })

        row(R.string.diagnostics_location_permissions_title).findViewById<View>(R.id.fixIt_button).performClick()
        // The permission fix asks for fine location only, and through the diagnostics activity
        // itself.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(diagnostics).lastRequestedPermission.requestedPermissions.toList())
        server.stop()
    }

    @Test
    fun aFailingCheckShowsTheBannerOnTheMainScreenWhichOpensDiagnostics() {
        val app = RuntimeEnvironment.getApplication()
        // With location permissions granted and location on by default, every check passes, so the
        // banner starts out GONE.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val server = AppTestSetup.startPortal()
        logIn()
        val main = followStarted() as MainActivity
        val banner = main.findViewById<View>(R.id.diagnosticsBannerView).findViewById<View>(R.id.main_container)
        assertTrue(idleUntil { banner.visibility == View.GONE })

        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        assertTrue(idleUntil(5) { banner.visibility == View.VISIBLE })
        banner.performClick()
        // Only the started intent is checked. The diagnostics activity itself is never created
        // here.
        assertEquals(DiagnosticsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        server.stop()
    }
}
