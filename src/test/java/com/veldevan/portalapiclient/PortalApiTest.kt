/*
 * Tests the coroutine PortalApi and BasePortalApi against the stub portal: signing in, an
 * authenticated trips call, and expired tokens. When a token is refused, the client signs in again
 * and replays the request. If that fails, it answers with an authentication error and sends one
 * logout broadcast through LocalBroadcastManager.
 */
package com.veldevan.portalapiclient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.portalapiclient.PortalTestSetup.PASSWORD
import com.veldevan.portalapiclient.PortalTestSetup.USER
import com.veldevan.portalapiclient.PortalTestSetup.await
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PortalApiTest {

    private val server = PortalTestSetup.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Covers midnight on March 2 to midnight on March 3 for unit "101", the window in which the
     * seed holds trips 9001 and 9002.
     */
    private fun tripsOfMarch2() = await {
        BasePortalApi.getTrips(DateTime(2026, 3, 2, 0, 0), DateTime(2026, 3, 3, 0, 0), "101")
    }

    @Test
    fun signsInAndMakesAnAuthenticatedCall() {
        PortalTestSetup.initClients(server)
        assertTrue(await { PortalApi.standardAuth(USER, PASSWORD) }.isSuccessful)
        assertTrue(BasePortalApi.isLoggedIn())

        val trips = tripsOfMarch2()
        assertTrue(trips.errorMessage, trips.isSuccessful)
        assertEquals(listOf(9001L, 9002L), trips.result!!.dataList.map { it.id })
    }

    @Test
    fun anExpiredTokenSignsInAgainAndReplaysAndLogsOutWhenThatFails() {
        val context = PortalTestSetup.initClients(server)
        // Records the reason extra of every logout broadcast, so the test can count them.
        val logoutReasons = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                logoutReasons.add(intent.getStringExtra("com.veldevan.LOGOUT_REASON"))
            }
        }, IntentFilter("com.veldevan.LOGOUT_BROADCAST"))
        assertTrue(await { PortalApi.standardAuth(USER, PASSWORD) }.isSuccessful)

        // Invalidates the token already issued, so the next trips request is refused.
        server.revokeTokens()
        assertTrue(tripsOfMarch2().isSuccessful)
        // Two token requests in all: the first sign-in and one silent sign-in, after which the
        // replayed request succeeds without a logout.
        assertEquals(2, server.received("POST v1/token").size)
        assertTrue(logoutReasons.isEmpty())

        server.revokeTokens()
        // With the password changed, the silent sign-in is refused as well.
        server.setPassword(USER, "changed-elsewhere")
        val refused = tripsOfMarch2()
        assertEquals(BaseServiceError.AUTHENTICATION_ERROR, refused.errorCode)
        // Only one more token request is made, so the failed sign-in is tried once and not
        // repeated.
        assertEquals(3, server.received("POST v1/token").size)
        assertEquals(1, logoutReasons.size)
    }
}
