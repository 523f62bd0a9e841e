/*
 * Enables OTP registration in the published configuration, starts from the splash, and registers a
 * user with name, email and phone. The activity then moves to OtpFragment. A refused code must
 * raise the invalid-code toast; the code the server recorded for the phone number must then log
 * the new user in under the registered name.
 */
package com.veldevan.viper.authentication

import android.view.View
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.R
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.features.authentication.login.OtpFragment
import com.veldevan.viper.features.splash.SplashActivity
import com.veldevan.viper.utils.ConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OtpRegistrationTest : AccountScreens() {
    @Test
    fun otpRegistrationTextsACodeThatLogsTheNewUserIn_aWrongCodeIsRefused() {
        // Published before the splash is launched, so the start sequence reads the registration
        // flag and both OTP endpoints.
        publishConfiguration {
            getJSONObject("screens").getJSONObject("ScreenLogin").put("registrationOtp", true)
                .put("registrationOtpURL", "v1/api/Otp/Register").put("loginOtpAuthURL", "v1/api/Otp/Auth")
        }
        launch(SplashActivity::class.java)
        val login = followStarted() as AuthenticationActivity
        // Confirms that the flag reached the app before the register screen is opened.
        assertTrue(ConfigHelper.isOtpRegistrationEnabled())
        val register = open(login, R.id.registerButton)
        type(register, R.id.userNameView to "ben.otp", R.id.emailView to "ben@example.com", R.id.phoneView to "+4915100001")
        register.requireView().findViewById<View>(R.id.registerButton).performClick()
        assertTrue(idleUntil { shownScreen(login) is OtpFragment && shownScreen(login)!!.view != null })

        val otp = shownScreen(login)!!
        // This code is expected to be refused, as the toast check below asserts.
        type(otp, R.id.editText to "000000")
        otp.requireView().findViewById<View>(R.id.submitButton).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == otp.getString(R.string.invalid_code) })
        // The real code is taken from the server's record for the phone number typed above; the !!
        // fails if none was sent.
        type(otp, R.id.editText to server.sentOtpCode("+4915100001")!!)
        otp.requireView().findViewById<View>(R.id.submitButton).performClick()
        mainScreen()
        // The client's username after the OTP step is the one entered at registration.
        assertEquals("ben.otp", PortalApiClient.getInstance().getUsername())
    }
}
