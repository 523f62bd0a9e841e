/*
 * Runs the diagnostics REST client against a local test server. It lists workshops, then sends a
 * request for a unit and checks the JSON body the server received. Finally it cancels that
 * request, waits for the local broadcast reporting the cancellation, and reads the status back.
 */
package com.veldevan.diagnostics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.portalapiclient.PortalTestSetup
import com.veldevan.portalapiclient.PortalTestSetup.await
import com.veldevan.portalapiclient.ServiceCallback
import com.veldevan.portalapiclient.ServiceResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RDRestClientTest {

    private val server = PortalTestSetup.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Turns a callback-style client call into a blocking result: the callback completes a future,
     * which is awaited for up to 30 seconds through the shared await helper.
     */
    private fun <T> call(request: (ServiceCallback<ServiceResponse<T>>) -> Unit): ServiceResponse<T> {
        val response = CompletableFuture<ServiceResponse<T>>()
        request { response.complete(it) }
        return await { response.get(30, TimeUnit.SECONDS) }
    }

    @Test
    fun listsDevicesAndSendsAndCancelsARequestWithBasicAuth() {
        val context = RuntimeEnvironment.getApplication()
        // The client is initialised with the test server's URL and fixed credentials before
        // getInstance is called.
        RDRestClient.init(RDClientConfiguration.Builder().baseUrl(server.url()).username("workshop").password("rd-pass").build())
        val client = RDRestClient.getInstance()

        val devices = call<List<com.veldevan.diagnostics.models.RDWorkshop>> { client.getRDWorkshops(it) }
        assertTrue(devices.isSuccessful)
        assertEquals(2, devices.result.size)

        val sent = call<String> { client.sendRDRequest("RR-2", "UNIT-7", "Engine light is on", it) }
        assertTrue(sent.isSuccessful)
        // single() also asserts that exactly one POST reached that path.
        val request = com.google.gson.JsonParser.parseString(server.received("POST api/RRDevices/SendRDRequestToDevice").single()).asJsonObject
        assertEquals("UNIT-7", request["UnitId"].asString)
        assertEquals("Engine light is on", request["RequestDetailsDescription"].asString)

        val cancelled = CompletableFuture<Boolean>()
        // The receiver is registered before the cancel call so the finish broadcast cannot be
        // missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { cancelled.complete(true) }
        }, IntentFilter("com.veldevan.RD_CANCELLATION_FINISHED_BROADCAST"))
        // sent.result, the string returned by the send call, identifies the request to cancel and
        // to query.
        client.cancelRDRequest("RR-2", sent.result, context)
        assertTrue(await { cancelled.get(30, TimeUnit.SECONDS) })
        val status = call<com.veldevan.diagnostics.models.RDRequestStatus> { client.getRDRequestStatus("RR-2", sent.result, it) }
        assertEquals("Canceled", status.result.lastStatus)
    }
}
