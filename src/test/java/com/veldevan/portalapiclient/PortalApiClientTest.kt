/*
 * Tests sign-in through the callback-based PortalApiClient against the stub portal. signIn turns
 * the callback into a CompletableFuture and blocks on it inside await, while the main looper is
 * idled so posted callbacks can run. One test covers a good password, the vehicle list cached
 * after it, and a refused password.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalTestSetup.PASSWORD
import com.veldevan.portalapiclient.PortalTestSetup.USER
import com.veldevan.portalapiclient.PortalTestSetup.await
import com.veldevan.portalapiclient.models.InsuredPerson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PortalApiClientTest {

    private val server = PortalTestSetup.startServer()

    @After
    fun stop() = server.stop()

    private fun signIn(password: String): ServiceResponse<InsuredPerson> {
        val response = CompletableFuture<ServiceResponse<InsuredPerson>>()
        PortalApiClient.getInstance().standardAuth(USER, password) { response.complete(it) }
        // get throws a TimeoutException if the callback has not arrived within 30 seconds.
        return await { response.get(30, TimeUnit.SECONDS) }
    }

    @Test
    fun standardAuthSignsInAndCachesTheVehiclesAndAWrongPasswordIsAnAuthenticationError() {
        val context = PortalTestSetup.initClients(server)

        val signedIn = signIn(PASSWORD)
        assertTrue(signedIn.isSuccessful)
        assertEquals(42, signedIn.result.userId)
        assertFalse(PortalApiClient.getInstance().authToken.isNullOrEmpty())
        // The vehicle list fills in after sign-in returns, so this polls up to 100 times at 50 ms,
        // about 5 s. It returns the first non-empty list, or whatever is left after the last try,
        // which then fails below.
        val vehicles = await {
            var cached: List<InsuredVehicle>? = null
            repeat(100) { cached = PortalApiClient.getInstance().insuredVehiclesList; if (!cached.isNullOrEmpty()) return@await cached; Thread.sleep(50) }
            cached
        }
        assertEquals(listOf("SN-101", "SN-102"), vehicles!!.map { it.unitSerialNumber })

        // The same client and server refuse a wrong password with the authentication error code
        // and the app's localized message for it.
        val refused = signIn("wrong-password")
        assertFalse(refused.isSuccessful)
        assertEquals(BaseServiceError.AUTHENTICATION_ERROR, refused.errorCode)
        assertEquals(context.getString(com.veldevan.R.string.authentication_error), refused.errorMessage)
    }
}
