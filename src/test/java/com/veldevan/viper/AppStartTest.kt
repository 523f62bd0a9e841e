package com.veldevan.viper

import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.sideMenu
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.splash.SplashActivity
import com.veldevan.viper.model.ScreenType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The app's start: splash, login, the main screen with its side menu and vehicle picker, logging out
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: PortalServer

    @Before
    fun setUp() {
        server = AppTestSetup.startPortal()
    }

    @After
    fun tearDown() = server.stop()

    private fun mainScreen() = followStarted().let { it as? MainActivity ?: throw AssertionError("opened $it") }

    // The side menu's screens as configuration.json lists them
    private fun configuredScreens(main: MainActivity): List<ScreenType> {
        val configuration = main.resources.openRawResource(R.raw.configuration).reader().readText()
        val items = JSONObject(configuration).getJSONObject("navigation").getJSONObject("default").getJSONArray("items")
        return (0 until items.length()).mapNotNull { ScreenType.fromKey(items.getString(it)) }
    }

    @Test
    fun splashOpensLoginWhenLoggedOutAndTheMainScreenWhenLoggedIn() {
        launch(SplashActivity::class.java)
        assertTrue(followStarted() is AuthenticationActivity)
        logIn()
        mainScreen()

        launch(SplashActivity::class.java)
        mainScreen()
    }

    @Test
    fun logInOpensTheMainScreenWithTheConfiguredMenu_aWrongPasswordStays() {
        val refused = logIn(password = "wrong")
        idleUntil(15) { ShadowToast.getLatestToast() != null }
        assertEquals(refused.getString(R.string.authentication_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(refused.isFinishing)

        logIn()
        val main = mainScreen()
        assertEquals(configuredScreens(main).map { main.getString(it.titleResId) }, sideMenu(main))
    }


}
