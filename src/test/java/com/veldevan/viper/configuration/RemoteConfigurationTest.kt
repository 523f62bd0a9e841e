package com.veldevan.viper.configuration

import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.sideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.splash.SplashActivity
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.utils.PrefUtil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The portal's configuration: fetched from the address the setting names, stored, and kept when the portal is out of reach
@RunWith(RobolectricTestRunner::class)
class RemoteConfigurationTest : PortalAppTest() {
    private fun mainScreen() = followStarted().let { it as? MainActivity ?: throw AssertionError("opened $it") }

    @Test
    fun aNewerConfigurationSetsTheMenu_offlineTheStoredOneStays() {
        val app = RuntimeEnvironment.getApplication()
        val items = listOf("ScreenDashboard", "ScreenLogBook", "ScreenLogin")
        publishConfiguration {
            for (type in getJSONObject("navigation").keys()) {
                getJSONObject("navigation").getJSONObject(type).put("items", JSONArray(items))
            }
        }
        logIn()
        assertEquals(items.map { app.getString(ScreenType.fromKey(it)!!.titleResId) }, sideMenu(mainScreen()))

        PrefUtil.configURL = "http://127.0.0.1:1/config/?id=com.example.telematics"
        launch(SplashActivity::class.java)
        assertEquals(items.map { app.getString(ScreenType.fromKey(it)!!.titleResId) }, sideMenu(mainScreen()))
    }
}
