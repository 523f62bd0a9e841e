/*
 * Robolectric UI tests of the app's start-up flow, run against the stub portal through
 * PortalAppTest with answersOnMainThread set to false. AppTestSetup helpers launch activities, log
 * in, take the next started activity and tap side-menu rows. The expected menu comes from the raw
 * configuration.json, so the tests follow changes to that file. Later tests reuse a session left
 * by logIn.
 */
package com.veldevan.viper

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.PortalTestSetup.USER
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.sideMenu
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.splash.SplashActivity
import com.veldevan.viper.model.ScreenType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The app's start: splash, login, the main screen with its side menu and vehicle picker, logging out
@RunWith(RobolectricTestRunner::class)
class AppStartTest : PortalAppTest(answersOnMainThread = false) {
    /**
     * followStarted gives the next started activity; any other type fails the test and names what
     * opened.
     */
    private fun mainScreen() = followStarted().let { it as? MainActivity ?: throw AssertionError("opened $it") }

    // The side menu's screens as configuration.json lists them
    private fun configuredScreens(main: MainActivity): List<ScreenType> {
        val configuration = main.resources.openRawResource(R.raw.configuration).reader().readText()
        val items = JSONObject(configuration).getJSONObject("navigation").getJSONObject("default").getJSONArray("items")
        // mapNotNull drops every key that ScreenType.fromKey maps to null, so unknown keys do not
        // appear among the expected screens.
        return (0 until items.length()).mapNotNull { ScreenType.fromKey(items.getString(it)) }
    }

    @Test
    fun splashOpensLoginWhenLoggedOutAndTheMainScreenWhenLoggedIn() {
        launch(SplashActivity::class.java)
        // With no session, the splash goes to login.
        assertTrue(followStarted() is AuthenticationActivity)
        logIn()
        mainScreen()

        // A second splash launch finds the session and goes straight to the main screen.
        launch(SplashActivity::class.java)
        mainScreen()
    }

    @Test
    fun logInOpensTheMainScreenWithTheConfiguredMenu_aWrongPasswordStays() {
        val refused = logIn(password = "wrong")
        idleUntil(15) { ShadowToast.getLatestToast() != null }
        assertEquals(refused.getString(R.string.authentication_error), ShadowToast.getTextOfLatestToast())
        // Staying means nothing new was started and the login activity is not finishing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(refused.isFinishing)

        logIn()
        val main = mainScreen()
        // The menu labels must match the configured titles in the same order.
        assertEquals(configuredScreens(main).map { main.getString(it.titleResId) }, sideMenu(main))
    }

    @Test
    fun theSideMenuOpensEachScreenAndThePickerSwitchesTheVehicle() {
        logIn()
        val main = mainScreen()
        val screens = configuredScreens(main)
        // Fragment screens with a nav destination: tapping the row at its index must navigate
        // there and show its title in the header.
        for (screen in screens.filter { !it.isActivity && it.itemNavId != 0 }) {
            tapSideMenu(main, main.getString(screen.titleResId), screens.indexOf(screen))
            assertEquals(screen.itemNavId, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
            assertEquals(main.getString(screen.titleResId), main.findViewById<TextView>(R.id.headerTitle).text.toString())
        }
        // Activity screens, except logout, must start some activity when tapped.
        for (screen in screens.filter { it.isActivity && it != ScreenType.LOGOUT }) {
            tapSideMenu(main, main.getString(screen.titleResId), screens.indexOf(screen))
            assertTrue(screen.toString(), followStarted() != null)
        }

        // the app selects the vehicle the user holds every permission on (102); the picker's first row is 101
        tapSideMenu(main, main.getString(screens[0].titleResId), 0)
        assertEquals(102, PortalApiClient.getInstance().getSelectedVehicle()!!.getPolicyVehicleUnitId())
        main.findViewById<View>(R.id.vehiclePickerButton).performClick()
        val list = main.findViewById<RecyclerView>(R.id.bodyPart)
        // The list is measured and laid out by hand at 1080×1920 so view holders exist; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Row 0 is vehicle 101, named "Blue Golf"; the button shows that name once the switch is
        // done.
        assertTrue(idleUntil(15) { main.findViewById<TextView>(R.id.vehiclePickerButton).text.toString() == "Blue Golf" })
        assertEquals(101, PortalApiClient.getInstance().getSelectedVehicle()!!.getPolicyVehicleUnitId())
    }

    @Test
    fun loggingOutFromTheMenuAndARefusedTokenBothReturnToLogin() {
        logIn()
        val main = mainScreen()
        tapSideMenu(main, main.getString(ScreenType.LOGOUT.titleResId))
        // The logout confirmation dialog, found by its fragment tag.
        val dialog = main.supportFragmentManager.findFragmentByTag("DLG_LOGOUT")!!
        dialog.requireView().findViewById<View>(R.id.yesBtn).performClick()
        assertTrue(followStarted() is AuthenticationActivity)
        assertFalse(MyApp.instance.isLoggedIn())

        logIn()
        mainScreen()
        // Clears the activities started earlier, so the sequence below only sees those started
        // after the new splash launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        server.revokeTokens()
        server.setPassword(USER, "changed-elsewhere")
        // the splash opens the main screen from the cached user; the first refused request there logs out
        launch(SplashActivity::class.java)
        // generateSequence ends at the first null and any stops at the first login activity, so
        // the main screen may open first and then give way to login after the refused request.
        assertTrue(generateSequence { followStarted() }.any { it is AuthenticationActivity })
        assertFalse(MyApp.instance.isLoggedIn())
    }
}
