/*
 * Checks that the login settings screen is guarded by a password and that saving a new server
 * address redirects later portal traffic. A wrong password only raises a toast. The right one
 * replaces the child fragment with LoginPreferencesFragment, whose address field starts with the
 * current server's URL. A second test server is started, its address is saved, and a following
 * login must reach only that server.
 */
package com.veldevan.viper.authentication

import android.view.View
import android.widget.TextView
import com.veldevan.portalapiclient.PortalTestSetup
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.R
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.features.authentication.login_pref.LoginPreferencesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangeServerTest : AccountScreens() {
    @Test
    fun changeServerNeedsItsPasswordThenTheAppTalksToTheNewAddress() {
        val login = launch(AuthenticationActivity::class.java)
        idleUntil { login.findViewById<View>(R.id.settingsButton) != null }
        val preferences = open(login, R.id.settingsButton)
        idleUntil { preferences.childFragmentManager.fragments.isNotEmpty() }
        // single asserts that the settings screen holds exactly one child fragment, the password
        // form.
        val security = preferences.childFragmentManager.fragments.single()
        type(security, R.id.passwordEditText to "1234")
        security.requireView().findViewById<View>(R.id.submitButton).performClick()
        assertTrue(toastShown(login.getString(R.string.login_change_server_wrong_password)))

        type(security, R.id.passwordEditText to "0000")
        security.requireView().findViewById<View>(R.id.submitButton).performClick()
        // After the right password the only child must be the preferences fragment.
        assertTrue(idleUntil { preferences.childFragmentManager.fragments.singleOrNull() is LoginPreferencesFragment })
        // The try/finally stops this second server even when an assertion fails.
        val other = PortalTestSetup.startServer()
        try {
            val fields = preferences.childFragmentManager.fragments.single()
            assertEquals(server.url(), fields.requireView().findViewById<TextView>(R.id.serverEditText).text.toString())
            // Any trailing slash of the new URL is dropped before it is typed.
            type(fields, R.id.serverEditText to other.url().removeSuffix("/"))
            fields.requireView().findViewById<View>(R.id.saveButton).performClick()
            assertTrue(toastShown(login.getString(R.string.login_change_server_saved)))

            logIn()
            mainScreen()
            // The token request went only to the new address, and none reached the original
            // server.
            assertEquals(1, other.received("POST v1/token").size)
            assertTrue(server.received("POST v1/token").isEmpty())
        } finally {
            other.stop()
        }
    }
}
