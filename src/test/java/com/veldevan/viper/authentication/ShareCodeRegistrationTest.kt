/*
 * Registers twice through the shared helper. An unknown share code is refused with a toast, while
 * the login activity's terms label and its single link are checked. A known code then logs the new
 * user in with vehicle unit 102 selected.
 */
package com.veldevan.viper.authentication

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.AppTestSetup.register
import com.veldevan.viper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareCodeRegistrationTest : AccountScreens() {
    @Test
    fun registeringWithAShareCodeLogsTheNewUserInWithTheSharedVehicles_anUnknownCodeIsRefused_theTermsLinkAnswers() {
        // The helper returns the login activity, which stays in front after the refusal.
        val login = register(R.id.shareCodeEditText to "999999")
        assertTrue(toastShown(login.getString(R.string.invalid_code)))
        // the terms' label shows its text; its link says that no agreement is configured
        val terms = login.findViewById<TextView>(R.id.termsAndConditionsLabel)
        // The label's plain text equals the resource text; the link is a span laid over it.
        assertEquals(login.getString(R.string.login_register_terms_and_conditions_description), terms.text.toString())
        (terms.text as Spanned).getSpans(0, terms.length(), ClickableSpan::class.java).single().onClick(terms)
        assertTrue(toastShown(login.getString(R.string.terms_and_conditions_url_not_found)))

        register(R.id.shareCodeEditText to "424242")
        mainScreen()
        assertEquals(102, PortalApiClient.getInstance().getSelectedVehicle()!!.getPolicyVehicleUnitId())
        // Two register requests reached the server: the refused one and the accepted one.
        assertEquals(2, server.received("POST v1/api/Account/RegisterWithShare").size)
    }
}
