/*
 * Registers through the shared helper with only a policy number, then expects MainActivity with
 * vehicle unit 777 selected and the new account's username in the client.
 */
package com.veldevan.viper.authentication

import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.AppTestSetup.register
import com.veldevan.viper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolicyRegistrationTest : AccountScreens() {
    @Test
    fun registeringWithAPolicyNumberLogsTheNewUserInWithThePolicysVehicle() {
        register(R.id.policyNumberEditText to "POL-777")
        mainScreen()
        // The !! fails the test if no vehicle was selected after registration.
        assertEquals(777, PortalApiClient.getInstance().getSelectedVehicle()!!.getPolicyVehicleUnitId())
        assertEquals("ben.new", PortalApiClient.getInstance().getUsername())
    }
}
