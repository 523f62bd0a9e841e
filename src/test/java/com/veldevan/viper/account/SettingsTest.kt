/*
 * Walks the settings list after logging in and checks what each tapped item starts or changes: the
 * intents for web pages, the problem report and calls, the trip-end threshold that the recorder's
 * configuration reads back, the cancel-policy dialogs and request, and the hidden version menu
 * that switches the app type and restarts the app. Each test calls settingsList first, which logs
 * in and sets main; dialog and the tests then read main. Dialogs are found among the navigation
 * host's child fragments by tag, with a wait of up to 30 seconds for their view.
 */
package com.veldevan.viper.account

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.processphoenix.ProcessPhoenix
import com.veldevan.common.models.ConfigType
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.tapRow
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The settings screen's items (configured in configuration.json), tapped as the user taps them after logging in
// (in name order: the app's file log is a singleton of the test JVM, whose first test's app keeps the log files)
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SettingsTest : PortalAppTest() {
    /**
     * A getter, so each read gets the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by settingsList, which each test must call before dialog or choose.
     */
    private lateinit var main: MainActivity

    private fun settingsList(): RecyclerView {
        logIn()
        main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(R.string.title_settings))
        return main.findViewById(R.id.settingsRecyclerView)
    }

    // The settings screen's dialog with this tag, once shown
    private fun dialog(tag: String?): View {
        // Counts only a DialogFragment whose view exists, the last such one if several match; a
        // null tag matches a dialog shown without one.
        val shown = { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .lastOrNull { it is DialogFragment && it.tag == tag && it.view != null } }
        idleUntil { shown() != null }
        // After the wait, a missing dialog fails with its tag.
        return shown()?.requireView() ?: throw AssertionError("no dialog $tag")
    }

    /**
     * The dialog's rows are TextViews themselves; first throws when no row reads the item.
     */
    private fun choose(dialog: View, item: String) =
        rows(dialog.findViewById(R.id.recyclerView)).first { (it as TextView).text == item }.performClick()

    @Test
    fun supportItemsStartTheirIntents_theTripEndSliderSetsTheRecordersThreshold_cancelPolicyTerminatesAfterConfirmationOnce() {
        val list = settingsList()
        // Each item's intent is read right after its tap, since nextStartedActivity takes the
        // intent off the queue.
        tapRow(list, "Terms and conditions")
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW to "https://example.com/terms", it.action to it.dataString) }
        tapRow(list, "User guide")
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertTrue(it.dataString!!.endsWith("/user_guide.pdf")) }
        // logging is on in the shipped configuration: the log files go by mail to its address, through the chooser
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
        // The registered ResolveInfo lets a lookup for ACTION_CHOOSER find an activity in the
        // shadow package manager.
        tapRow(list, main.getString(R.string.title_settings_report_problem))
        // The chooser carries the mail intent in EXTRA_INTENT, and the address sits in that
        // intent's EXTRA_EMAIL.
        assertEquals(listOf("support@mail.example"), shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Granted before the tap, so Contact us starts ACTION_CALL with the number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        tapRow(list, "Contact us")
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to "tel:+4512345678", it.action to it.dataString) }

        tapRow(list, main.getString(R.string.settings_info_trip_end_threshold))
        dialog("StopThreshold").run {
            findViewById<SeekBar>(R.id.seekBar).progress = 9 // 10 minutes: the slider starts at 1
            findViewById<View>(R.id.yesBtn).performClick()
        }
        // Read back through a fresh manager after configure(), so the check covers the stored
        // value and not the slider.
        assertEquals(10f, SmartDriveConfigurationManager(app).apply { configure() }.autoStopThresholdPref, 0f)

        tapRow(list, "Cancel policy")
        dialog("DLG_CANCEL_ACCOUNT").findViewById<View>(R.id.yesBtn).performClick()
        dialog("DLG_CANCEL_ACCOUNT_SUCCESS").run {
            assertEquals(main.getString(R.string.account_terminated_successfully), findViewById<TextView>(R.id.msgView).text.toString())
            findViewById<View>(R.id.okBtn).performClick()
        }
        // Exactly one Terminate request across the confirmation and the success dialog.
        assertEquals(1, server.received("POST v1/api/Policies/Terminate").size)
        // the app fetches the user's vehicles again; a second tap finds the policy terminated
        assertTrue(idleUntil { PortalApiClient.getInstance().selectedVehicle?.policyTerminationDate != null })
        tapRow(list, "Cancel policy")
        // The second tap shows its message in a dialog that has no tag.
        assertEquals(main.getString(R.string.policy_already_terminated), dialog(null).findViewById<TextView>(R.id.msgView).text.toString())
    }

    @Test
    fun theVersionsHiddenMenuShowsTheAppTypeWhoseSwitchRestartsTheAppInTheNewMode() {
        val list = settingsList()
        // Four taps leave the hidden menu closed; the fifth tap opens it.
        repeat(4) { tapRow(list, "Version") }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .findFragmentByTag("DLG_HIDDEN_ACTIONS") == null)
        tapRow(list, "Version")
        choose(dialog("DLG_HIDDEN_ACTIONS"), main.getString(R.string.hidden_action_app_type))
        // Lets the list settle after the choice before App type is tapped.
        idleUntil(2) { false }
        tapRow(list, "App type")
        choose(dialog("DLG_CHOOSE_APP_TYPE"), "Smart")
        dialog("DLG_APP_TYPE_CHANGED").findViewById<View>(R.id.okBtn).performClick()
        val restart = shadowOf(app).nextStartedActivity
        // The restart goes through ProcessPhoenix, whose "phoenix_restart_intents" extra carries
        // the app's launcher intent.
        assertEquals(ProcessPhoenix::class.java.name, restart.component?.className)
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            restart.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single().component)
        // The chosen mode is also stored in PrefUtil.configType.
        assertEquals(ConfigType.SMART, PrefUtil.configType)
    }
}
