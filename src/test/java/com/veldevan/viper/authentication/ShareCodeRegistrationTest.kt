package com.veldevan.viper.authentication

import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.AppTestSetup.register
import com.veldevan.viper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareCodeRegistrationTest : AccountScreens() {
    @Test
    fun registeringWithAShareCodeLogsTheNewUserInWithTheSharedVehicles_anUnknownCodeIsRefused() {
        register(R.id.shareCodeEditText to "999999")
        assertTrue(toastShown(RuntimeEnvironment.getApplication().getString(R.string.invalid_code)))

        register(R.id.shareCodeEditText to "424242")
        mainScreen()
        assertEquals(102, PortalApiClient.getInstance().getSelectedVehicle()!!.getPolicyVehicleUnitId())
        assertEquals(2, server.received("POST v1/api/Account/RegisterWithShare").size)
    }
}
