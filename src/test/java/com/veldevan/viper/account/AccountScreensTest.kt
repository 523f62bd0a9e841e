/*
 * Drives the logged-in app through its account, vehicle, sharing, personal-details, consent and
 * contract screens, against a test portal that each test starts in setUp and stops in tearDown.
 * Every test goes through mainScreen, which logs in and takes the MainActivity that opens, then
 * reaches its screen by the side menu or a settings row. Checks look both at the views and at the
 * requests the portal received, read by method and path through server.received, so a test can
 * tell a check made on the device from one made by the portal. Toasts are reset before an expected
 * one, so the latest toast belongs to the step being checked.
 */
package com.veldevan.viper.account

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.PortalTestSetup.PASSWORD
import com.veldevan.stubs.host.DevicePlatform
import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.tapRow
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.features.settings.SettingsSubitemActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.repository.room.CachedInsuredVehiclesRoom
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

// Account, vehicle and settings screens, each opened as the user opens it after logging in
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Set anew for each test by setUp, so requests counted in one test never carry over into
     * another.
     */
    private lateinit var server: PortalServer

    companion object {
        /**
         * Runs once before any test of the class, ahead of the first startPortal call in setUp.
         */
        @JvmStatic @BeforeClass
        fun answersOnMainThread() = DevicePlatform.portalAnswersOnMainThread()
    }

    @Before
    fun setUp() {
        server = AppTestSetup.startPortal()
    }

    @After
    fun tearDown() = server.stop()

    // The main screen after logging in
    private fun mainScreen(): MainActivity {
        logIn()
        // followStarted gives the activity that the login started; anything but MainActivity fails
        // the test with an error naming what opened instead.
        return followStarted().let { it as? MainActivity ?: throw AssertionError("opened $it") }
    }

    private fun settingsList(main: MainActivity): RecyclerView {
        // The settings list is looked up on main itself, since the side menu changes the shown
        // screen without starting a new activity.
        tapSideMenu(main, main.getString(R.string.title_settings))
        return main.findViewById(R.id.settingsRecyclerView)
    }

    @Test
    fun settingsDeletesTheAccountAndLogsOutAfterConfirmation() {
        val main = mainScreen()
        val list = settingsList(main)
        // Both confirmation dialogs are looked up by tag in the child fragment manager of the nav
        // host fragment, and their yes button is clicked; the !! fails the test at once if a
        // dialog is missing.
        fun confirm(tag: String) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .findFragmentByTag(tag)!!.requireView().findViewById<View>(R.id.yesBtn).performClick()
        tapRow(list, "Delete account")
        // Tapping the row alone must not reach the portal: the delete request only goes out after
        // the dialog is confirmed.
        assertTrue(server.received("POST v1/api/Notifications/GDPR/DeleteData").isEmpty())
        confirm("DLG_DELETE_ACCOUNT")
        assertTrue(idleUntil { server.received("POST v1/api/Notifications/GDPR/DeleteData").isNotEmpty() })

        tapRow(list, main.getString(R.string.logout_title))
        confirm("DLG_LOGOUT")
        // Logging out ends on the authentication screen, and the app no longer reports being
        // logged in.
        assertTrue(followStarted() is AuthenticationActivity)
        assertFalse(MyApp.instance.isLoggedIn())
    }

    @Test
    fun changePasswordChecksTheFieldsSendsTheChangeAndShowsTheServersError() {
        val main = mainScreen()
        tapRow(settingsList(main), "Change password")
        val screen = followStarted() as SettingsSubitemActivity
        fun change(current: String, new: String, again: String): String? {
            // Reset first so the toast read below is the one this attempt raised, not one left
            // from the previous attempt.
            ShadowToast.reset()
            screen.findViewById<TextView>(R.id.currentEditText).text = current
            screen.findViewById<TextView>(R.id.newEditText).text = new
            screen.findViewById<TextView>(R.id.newAgainEditText).text = again
            screen.findViewById<View>(R.id.saveButton).performClick()
            // Waits until any toast is shown, whether the app raised it itself or after the portal
            // answered.
            idleUntil { ShadowToast.getLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }
        // Mismatched new passwords are caught on the device; the count below shows this attempt
        // sends no request.
        assertEquals(screen.getString(R.string.new_passwords_match_error), change(PASSWORD, "New-456", "New-789"))
        // The wrong current password goes to the portal, and its error text is shown exactly as it
        // came back.
        assertEquals("Incorrect password.", change("wrong", "New-456", "New-456"))
        assertEquals(screen.getString(R.string.password_changed), change(PASSWORD, "New-456", "New-456"))
        // Two requests: the wrong-password attempt and the successful one. The mismatch never
        // reached the portal.
        assertEquals(2, server.received("POST v1/api/account/ChangePassword").size)
        // Logging in with the new password shows the portal stored the change and did not merely
        // answer it.
        logIn(password = "New-456")
        assertTrue(followStarted() is MainActivity)
    }

    @Test
    fun vehicleDetailsSavesTheNameAndAGrowingOdometer_thePickerShowsTheNewNameAndTheOtherVehicle() {
        val main = mainScreen()
        tapSideMenu(main, main.getString(R.string.title_vehicle_details))
        val name = main.findViewById<TextView>(R.id.carFriendlyNameLabel)
        val mileage = main.findViewById<TextView>(R.id.carMileageLabel)
        // Edits are made only after the loaded mileage is shown on the screen.
        idleUntil { mileage.text.isNotEmpty() }
        assertTrue(mileage.isShown)
        name.text = "Family car"
        mileage.text = "999999"
        main.findViewById<View>(R.id.saveButton).performClick()
        assertTrue(idleUntil { server.received("POST v1/api/PolicyVehicleUnits/UserVehicle").isNotEmpty() })
        // The condition never holds, so this only lets pending work run until idleUntil's limit of
        // 5 ends it, giving the picker time to take the saved name.
        idleUntil(5) { false }
        assertEquals("Family car", main.findViewById<TextView>(R.id.vehiclePickerButton).text.toString())
        // The body is JSON; the odometer goes out as the number 999999, not as the label's text.
        val sent = JSONObject(server.received("POST v1/api/PolicyVehicleUnits/UserVehicle")[0])
        assertEquals("Family car", sent.getString("FriendlyName"))
        assertEquals(999999, sent.getInt("CurrentOdometer"))

        ShadowToast.reset()
        // 1 is below the 999999 just saved, so this save is refused with the mileage error.
        mileage.text = "1"
        main.findViewById<View>(R.id.saveButton).performClick()
        idleUntil(5) { false }
        assertEquals(main.getString(R.string.vehicle_details_mileage_error), ShadowToast.getTextOfLatestToast())
        // 99999999999 is beyond Int's maximum of 2147483647; the app answers it with the
        // invalid-odometer error rather than the too-low one.
        mileage.text = "99999999999"
        main.findViewById<View>(R.id.saveButton).performClick()
        idleUntil(5) { false }
        assertEquals(main.getString(R.string.vehicle_details_odometer_field_invalid), ShadowToast.getTextOfLatestToast())
        // Still only the request from the first save: neither refused value went to the portal.
        assertEquals(1, server.received("POST v1/api/PolicyVehicleUnits/UserVehicle").size)

        // the user's other vehicle still shows after the save
        main.findViewById<View>(R.id.vehiclePickerButton).performClick()
        // The picker's rows sit in the body part of its container; picking the other vehicle
        // replaces the shown name.
        tapRow(main.findViewById<View>(R.id.vehiclePickerContainer).findViewById(R.id.bodyPart), "Blue Golf")
        assertTrue(idleUntil { name.text.toString() == "Blue Golf" })

        // with the portal out of reach the save fails and the app keeps nothing of the edit
        server.stop()
        // With the portal stopped, this save cannot reach it.
        name.text = "Old banger"
        mileage.text = "9999999"
        main.findViewById<View>(R.id.saveButton).performClick()
        idleUntil(5) { false }
        // The Room cache is read directly, inside runBlocking because getAll suspends. No vehicle
        // in any cached entry may carry the edited name.
        assertTrue(runBlocking { CachedInsuredVehiclesRoom.getAll() }.flatMap { it.cachedInsuredVehicles }.none { it.friendlyName == "Old banger" })
    }

    @Test
    fun vehiclesSharesGivesAShareCode() {
        val main = mainScreen()
        tapSideMenu(main, main.getString(R.string.title_vehicles_shares))
        main.findViewById<View>(R.id.actionShare).performClick()
        // The share-code dialog sits on the activity's own fragment manager, not the nav host's,
        // and appears only after the portal answered.
        idleUntil { main.supportFragmentManager.findFragmentByTag("VehiclesSharingRequestCodeDialog") != null }
        val shown = main.supportFragmentManager.findFragmentByTag("VehiclesSharingRequestCodeDialog")!!.requireView()
        // The code must be exactly six digits; a shorter or non-numeric code fails the match.
        assertTrue(shown.findViewById<TextView>(R.id.dialogSharingEnterCode).text.matches(Regex("\\d{6}")))
        assertEquals(1, server.received("POST v1/api/PolicyVehicleUnits/ShareVehicle").size)
    }

    @Test
    fun personalDetailsLoadsAndUpdatesNameEmailAndPhone() {
        val main = mainScreen()
        tapSideMenu(main, main.getString(R.string.title_personal_details))
        val fields = listOf(R.id.nameEditText, R.id.emailEditText, R.id.cellphoneEditText).map { main.findViewById<TextView>(it) }
        // The name field fills once the driver's details have loaded from the portal.
        idleUntil { fields[0].text.isNotEmpty() }
        assertEquals(listOf("Anna Driver", "anna@example.com", "+4511223344"), fields.map { it.text.toString() })
        // An invalid address is refused on the device with a toast.
        fields[1].text = "not an e-mail"
        ShadowToast.reset()
        main.findViewById<View>(R.id.profileDetailsSaveButton).performClick()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(main.getString(R.string.personal_details_email_field_error), ShadowToast.getTextOfLatestToast())
        fields[1].text = "anna.new@example.com"
        main.findViewById<View>(R.id.profileDetailsSaveButton).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.success) })
        // single() fails on zero or several requests, so it also proves the invalid e-mail was
        // never sent.
        val sent = JSONObject(server.received("POST v1/api/LeasePlan/102/UpdateDriver").single())
        assertEquals(listOf("Anna Driver", "anna.new@example.com", "+4511223344"), listOf("Name", "Email", "Phone").map { sent.getString(it) })
    }

    @Test
    fun consentsFromSettingsEnforceTheRequiredOnesAndSaveAgreeToAll() {
        val main = mainScreen()
        tapRow(settingsList(main), "Consents")
        val screen = followStarted() as SettingsSubitemActivity
        val list = screen.findViewById<RecyclerView>(R.id.consentContent)
        // More than two rows means the consents have loaded from the portal.
        idleUntil { (list.adapter?.itemCount ?: 0) > 2 }
        screen.findViewById<View>(R.id.continueButton).performClick()
        idleUntil(5) { false }
        // Continuing with nothing ticked opens the dialog about the required consents and sends
        // nothing.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("ConsentRequiredDialog") != null)
        assertTrue(server.received("POST v1/api/Consents/Set").isEmpty())

        // firstNotNullOf skips rows without a checkbox, so this ticks the first row that has one.
        rows(list).firstNotNullOf { it.findViewById<CheckBox>(R.id.checkbox) }.performClick()
        screen.findViewById<View>(R.id.continueButton).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.success) })
        // The one tick leads to both consents being sent, each as its own request named by its
        // Name field; comparing as sets ignores their order.
        assertEquals(setOf("TermsOfUse", "Marketing"), server.received("POST v1/api/Consents/Set").map { JSONObject(it).getString("Name") }.toSet())
    }

    @Test
    fun contractDetailsShowTheSelectedVehiclesContract() {
        val main = mainScreen()
        tapSideMenu(main, main.getString(R.string.title_contract_details))
        // The contract screen shows the selected vehicle's model, registration and VIN as the
        // portal holds them.
        assertEquals(listOf("Volkswagen Golf", "AB 12 345", "WVWZZZ1KZ6W000001"),
            listOf(R.id.modelEditText, R.id.registerNumberEditText, R.id.vinEditText).map { main.findViewById<TextView>(it).text.toString() })
    }
}
