/*
 * Covers the intro that follows the first login when the published configuration lists required
 * permissions. The configuration asks for the microphone only, so the test expects exactly one
 * permission request, for RECORD_AUDIO. The pager's pages are read through their fragment tags,
 * and every visit to a page records that page's title. Stepping through start, microphone, battery
 * and finish leaves four titles, and after the last page the main screen starts.
 */
package com.veldevan.viper.intro

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.intro.IntroActivity
import com.veldevan.viper.features.shared.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The intro after the first login, as the portal's configuration asks for it: its permission pages, the battery page,
// then the main screen
@RunWith(RobolectricTestRunner::class)
class IntroTest : PortalAppTest() {
    @Test
    fun introShowsTheListedPermissionPagesAndTheBatteryPageThenTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        publishConfiguration {
            // The one listed permission is the microphone, so only the audio page is expected
            // among the permission pages.
            put("deviceServicePermissions", JSONObject().put("requiredPermissions", JSONArray(listOf("UserPermissionMicrophone"))))
            put("smartDrive", JSONObject())
        }
        logIn()
        val intro = followStarted() as IntroActivity
        val pager = intro.findViewById<ViewPager>(R.id.pager)
        val titles = mutableListOf<String>()
        // Waits until the current page's fragment, tagged by pager id and position, has a view.
        // Each call appends the page's title, so the four calls below give the four expected
        // titles.
        fun page(): View {
            idleUntil { intro.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:${pager.currentItem}")?.view != null }
            return intro.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:${pager.currentItem}")!!.requireView()
                .also { titles += it.findViewById<TextView>(R.id.page_title).text.toString() }
        }
        page().findViewById<View>(R.id.button_next_finish).performClick()
        // The second page is the audio page. Its grant button must request RECORD_AUDIO alone.
        page().findViewById<View>(R.id.button_grant_permissions).performClick()
        val asked = shadowOf(intro).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Robolectric does not deliver permission results by itself, so the test calls the
        // callback with a grant. The test expects the intro to move on to the battery page after
        // this, which the next page() call records.
        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        page().findViewById<View>(R.id.button_next_finish).performClick()
        page().findViewById<View>(R.id.button_next_finish).performClick()
        assertEquals(listOf(R.string.intro_title_start, R.string.intro_title_audio, R.string.intro_title_battery_optimization,
            R.string.intro_title_finish).map { app.getString(it) }, titles)
        assertTrue(followStarted() is MainActivity)
    }
}
