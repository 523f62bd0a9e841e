/*
 * Tests the managers that answer event-bus requests, run against a stub portal server. Each test
 * initialises both clients, signs in, and then emits a CCEvent that carries a CompletableDeferred.
 * The handler completes that deferred with its answer, and the test waits on it inside await so
 * the main looper keeps running. The assertions check both the answer and the JSON body the server
 * recorded for the request.
 */
package com.veldevan.portalapiclient

import com.google.gson.JsonParser
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.Batch
import com.veldevan.portalapiclient.PortalTestSetup.PASSWORD
import com.veldevan.portalapiclient.PortalTestSetup.USER
import com.veldevan.portalapiclient.PortalTestSetup.await
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CCManagersTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server with empty
     * recorded requests; stop() shuts it down after the test.
     */
    private val server = PortalTestSetup.startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun sendsEventBatchesWithTheUserNameAndGetsTheVehiclesSentTrips() {
        // Must run before signing in, because it points both clients at this server's URL.
        PortalTestSetup.initClients(server)
        assertTrue(await { PortalApi.standardAuth(USER, PASSWORD) }.isSuccessful)

        val batch = Batch().apply { DeviceId = "SN-101"; Start = "2026-03-02T08:00:00"; ContainsTripStart = true }
        // The event carries this deferred, and the handler completes it with the portal's result;
        // without it the await below would never return.
        val sent = CompletableDeferred<com.veldevan.common.models.BatchResult>()
        val result = await { CommunicationEventBus.emit(CCEvent.Trips.SendEventBatch(batch, sent)); sent.await() }
        assertTrue(result.isSuccessful)
        // The test never sets batch_id, so this checks that the response echoes the id the batch
        // already holds.
        assertEquals(batch.batch_id, result.response!!.batchId)
        // single() fails if the batch was posted zero times or more than once.
        val posted = JsonParser.parseString(server.received("POST v1/api/PreTrips").single()).asJsonObject
        // The username comes from the signed-in session, because the batch itself never sets it.
        assertEquals(USER, posted["Username"].asString)
        assertEquals("SN-101", posted["DeviceId"].asString)
        assertEquals(true, posted["ContainsTripStart"].asBoolean)

        val trips = CompletableDeferred<ArrayList<com.veldevan.common.models.PortalTrip>>()
        val sentTrips = await {
            CommunicationEventBus.emit(CCEvent.Trips.GetSentTrips("SN-101", DateTime(2026, 3, 2, 12, 0), trips))
            trips.await()
        }
        assertEquals(listOf(9001L, 9002L), sentTrips.map { it.id })
    }

    @Test
    fun downloadsTheLatestFirmwareAndReportsBeaconBattery() {
        val context = PortalTestSetup.initClients(server)
        assertTrue(await { PortalApi.standardAuth(USER, PASSWORD) }.isSuccessful)

        val state = CompletableDeferred<CCEvent.Firmware.UpdateState>()
        assertEquals(CCEvent.Firmware.UpdateState.NEW_FIRMWARE_SUCCESSFULLY_DOWNLOADED,
            await { CommunicationEventBus.emit(CCEvent.Firmware.GetLatestFirmware("SB2", "Scope", state)); state.await() })
        // The download is stored in the cache dir, in a vendor folder, under a file named after
        // the version.
        val file = File(context.cacheDir, "ScopeTechnologyFirmware/2.4.0.zip")
        assertEquals("firmware 2.4.0", file.readText())
        assertEquals("content://com.veldevan.viper/firmware/2.4.0.zip",
            PreferencesHelper.getInstance().getString("PREFERENCES_FIRMWARE_FILE_URI"))

        val updated = CompletableDeferred<BluetoothDevicesEvent.BeaconBatteryStatusUpdated>()
        // The subscription is in GlobalScope so it keeps collecting outside the await block; it is
        // cancelled once the event arrives.
        val subscription = CommunicationEventBus.subscribe(GlobalScope) {
            if (it is BluetoothDevicesEvent.BeaconBatteryStatusUpdated) updated.complete(it)
        }
        val reportedOn = Date(1_772_400_000_000)
        val event = await {
            // Gives the subscriber time to start collecting before the voltage event is emitted;
            // an update emitted earlier would be missed and the wait would run into await's
            // deadline.
            delay(100)
            CommunicationEventBus.emit(BluetoothDevicesEvent.BeaconBatteryVoltageReceived(reportedOn, 2.9f, "AA:BB:CC:DD:EE:FF"))
            updated.await()
        }
        subscription.cancel()
        assertEquals(BluetoothDevicesEvent.BeaconBatteryStatusUpdated(reportedOn, 2.9f, "AA:BB:CC:DD:EE:FF"), event)
        val report = JsonParser.parseString(server.received("POST v1/api/BeaconBatteryStates").single()).asJsonObject
        // The MAC is sent with its colons removed, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        assertEquals("AABBCCDDEEFF", report["Mac"].asString)
        assertEquals("2.9", report["Voltage"].asString)
    }
}
