/*
 * Walks the forgot-password flow end to end. The username triggers a reset, the login activity
 * switches to NewPasswordFragment, and the code the test server recorded for that user is typed
 * together with the new password twice. Confirming the success dialog returns to the login form,
 * and a login with the new password must reach MainActivity.
 */
package com.veldevan.viper.authentication

import android.view.View
import com.veldevan.portalapiclient.PortalTestSetup.USER
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.R
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.features.authentication.forgot_password.NewPasswordFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest : AccountScreens() {
    @Test
    fun forgotPasswordMailsACodeThatSetsTheNewPassword() {
        val login = launch(AuthenticationActivity::class.java)
        idleUntil { login.findViewById<View>(R.id.forgotPasswordButton) != null }
        val forgot = open(login, R.id.forgotPasswordButton)
        type(forgot, R.id.usernameEditText to USER)
        forgot.requireView().findViewById<View>(R.id.resetButton).performClick()
        assertTrue(idleUntil { shownScreen(login) is NewPasswordFragment && shownScreen(login)!!.view != null })
        // The code is taken from the server's record for USER; the !! fails the test if no code
        // was sent.
        val code = server.sentResetCode(USER)!!

        val newPassword = shownScreen(login)!!
        type(newPassword, R.id.codeView to code, R.id.newPwView to "Fresh-789", R.id.confirmNewPwView to "Fresh-789")
        newPassword.requireView().findViewById<View>(R.id.submitButton).performClick()
        // The success dialog is looked up by its tag in the new-password screen's parent fragment
        // manager.
        assertTrue(idleUntil { newPassword.parentFragmentManager.findFragmentByTag("DLG_SUCCESS")?.view != null })
        newPassword.parentFragmentManager.findFragmentByTag("DLG_SUCCESS")!!.requireView().findViewById<View>(R.id.okBtn).performClick()
        // Returning to the login form is shown by its login button being present again.
        assertTrue(idleUntil { shownScreen(login)?.view?.findViewById<View>(R.id.loginButton) != null })

        // Only the new password is passed, so success shows the reset replaced the old one.
        logIn(password = "Fresh-789")
        mainScreen()
    }
}
