/*
 * Drives the vehicle-shares screen and the consents screen through Robolectric, checking both what
 * the lists show and which requests reached the test portal held in the inherited server field.
 * Each test logs in and takes whatever activity followStarted reports. It then acts on the UI only
 * after idleUntil has seen the expected state, because list loading and server replies arrive
 * asynchronously.
 */
package com.veldevan.viper.account

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.consents.ConsentsActivity
import com.veldevan.viper.features.intro.IntroActivity
import com.veldevan.viper.features.shared.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Vehicle shares (ben.owner shares Blue Golf with anna, anna shares Company van with ben) and the consents after login
@RunWith(RobolectricTestRunner::class)
class SharesAndConsentsTest : PortalAppTest() {

    @Test
    fun vehiclesSharesListBothWays_enterACode_revokeAndRemoveAShare() {
        logIn()
        val main = followStarted() as MainActivity
        fun open(): RecyclerView {
            tapSideMenu(main, main.getString(R.string.title_vehicles_shares))
            return main.findViewById(R.id.vehiclesSharesContent)
        }
        // Group header rows carry groupTitle and vehicle rows carry vehiclesSharesTitle, so each
        // row is read by whichever id it has and the result keeps headers and vehicles in display
        // order.
        fun shown(list: RecyclerView) = rows(list).map { (it.findViewById<TextView>(R.id.groupTitle) ?: it.findViewById(R.id.vehiclesSharesTitle)).text.toString() }
        // If the wait times out, the assertEquals on the current titles fails with an
        // expected/actual listing instead of a bare false.
        fun showsAfter(list: RecyclerView, expected: List<String>) = idleUntil { list.adapter != null && shown(list) == expected }.also { if (!it) assertEquals(expected, shown(list)) }
        fun dialog(tag: String): View {
            idleUntil { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
            // The wait on the line above is not checked, so a dialog that never appears fails here
            // on the !! instead.
            return main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        }
        fun removeRow(list: RecyclerView, vehicle: String) {
            // Header rows have no vehiclesSharesTitle and give null, so only a vehicle row with
            // exactly this title can match; first throws if none does.
            rows(list).first { it.findViewById<TextView>(R.id.vehiclesSharesTitle)?.text == vehicle }.findViewById<View>(R.id.vehiclesSharesCloseButton).performClick()
            dialog("VehiclesSharingRemoveDialog").findViewById<View>(R.id.dialogSharingRemoveOkButton).performClick()
        }
        val list = open()
        // The first state is one group header followed by two vehicle rows.
        showsAfter(list, listOf("ben.owner", "Company van", "Blue Golf"))

        main.findViewById<View>(R.id.actionAdd).performClick()
        dialog("VehiclesSharingEnterCodeDialog").apply {
            findViewById<TextView>(R.id.dialogSharingEnterCode).text = "515151"
            findViewById<View>(R.id.dialogSharingCodeDoneButton).performClick()
        }
        // Waits until the request arrives before reading it; single on the next line also asserts
        // that exactly one link request was sent.
        assertTrue(idleUntil { server.received("POST v1/api/PolicyVehicleUnits/LinkWithShare").isNotEmpty() })
        assertEquals("515151", JSONObject(server.received("POST v1/api/PolicyVehicleUnits/LinkWithShare").single()).getString("SharedCode"))
        // The vehicle the server returns for the entered code is added at the end of the list.
        showsAfter(list, listOf("ben.owner", "Company van", "Blue Golf", "Red Tesla"))

        removeRow(list, "Company van")
        showsAfter(list, listOf("ben.owner", "Blue Golf", "Red Tesla"))
        // Removing this row through the remove dialog is expected to send one RevokeAccess
        // request.
        assertEquals(1, server.received("POST v1/api/PolicyVehicleUnits/RevokeAccess").size)
        removeRow(list, "Red Tesla")
        showsAfter(list, listOf("ben.owner", "Blue Golf"))
        // Removing the linked vehicle goes out as a DELETE request instead, so the same dialog
        // leads to different calls depending on the row.
        assertEquals(1, server.received("DELETE v1/api/PolicyVehicleUnitsUsers").size)
    }

    @Test
    fun consentsFollowTheLoginWhenConfigured_agreeToAllGoesOn() {
        // Enabling consents, together with an empty deviceServicePermissions object, makes the
        // login continue to ConsentsActivity instead of the main screen.
        publishConfiguration { put("consents", JSONObject().put("enabled", true)).put("deviceServicePermissions", JSONObject()) }
        logIn()
        val screen = followStarted() as ConsentsActivity
        val list = screen.findViewById<RecyclerView>(R.id.consentContent)
        // Waits for more than two items before searching rows for a checkbox.
        idleUntil { (list.adapter?.itemCount ?: 0) > 2 }
        rows(list).firstNotNullOf { it.findViewById<CheckBox>(R.id.checkbox) }.performClick()
        screen.findViewById<View>(R.id.continueButton).performClick()
        assertTrue(followStarted() is IntroActivity)
        // One click on the first checkbox is expected to post both named consents; comparing sets
        // ignores the order of the posts.
        assertEquals(setOf("TermsOfUse", "Marketing"), server.received("POST v1/api/Consents/Set").map { JSONObject(it).getString("Name") }.toSet())
    }
}
