package com.veldevan.mhub

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.veldevan.mhub.app.RecordTripService
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.google.gson.JsonParser
import com.veldevan.common.models.EventType
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.proto.TripStartupProto
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalTestSetup
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Starts RecordTripService the way the app does (SCPSmartDriveManager.runRecordTripService) and feeds it GPS fixes
// through the fused-location callback it registers; one subclass a job, as each needs a fresh JVM (static singletons)
abstract class TripServiceTestBase {

    protected val app: Application = RuntimeEnvironment.getApplication()
    protected val manager get() = SCPSmartDriveManager.getInstance(app)
    protected lateinit var service: RecordTripService
    private var fixTime = System.currentTimeMillis()
    private var lat = 48.2000

    @Before
    fun startService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        manager.setLastSelectedUnitSerialNumber("SN-101")
        manager.runRecordTripService()
        val started = shadowOf(app).nextStartedService
        assertEquals(RecordTripService::class.java.name, started.component!!.className)
        service = Robolectric.buildService(RecordTripService::class.java, started).create().startCommand(0, 1).get()
        idle(Duration.ofSeconds(6))
    }

    protected fun idle(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    // One GPS fix a second through the fused-location callback the service registers, heading north
    // (weaving: the reported bearing swings by 10 degrees every second)
    protected fun drive(seconds: Int, metersPerSecond: Float, weaving: Boolean = false) = repeat(seconds) {
        lat += metersPerSecond / 111_320.0
        fixTime += 1000
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 16.3700; accuracy = 5f; speed = metersPerSecond; time = fixTime
            bearing = if (weaving && it % 2 == 1) 10f else 0f
        }
        val field = RecordTripService::class.java.getDeclaredField("mLocationCallback").apply { isAccessible = true }
        (field.get(service) as LocationCallback).onLocationResult(LocationResult.create(listOf(fix)))
        idle(Duration.ofSeconds(1))
    }

    protected fun stopAndWait() {
        drive(6, 0f)
        idle(Duration.ofMinutes(6))
    }
}

@RunWith(RobolectricTestRunner::class)
class AutomaticTripTest : TripServiceTestBase() {
    @Test
    fun drivingFixesStartATripThatIsRecordedAndStoredWhenTheCarStops() {
        drive(5, 15f)
        assertTrue(manager.activeTripInProgress())
        drive(120, 15f)
        stopAndWait()

        assertTrue(!manager.tripInProgress)
        val trip = manager.allTrips.single()
        val types = trip.events.map { it.type }
        assertEquals(EventType.TripStartup, types.first())
        assertTrue(types.count { it == EventType.RegularPosition } > 3)
        assertNotNull(trip.tripEnd)
        assertTrue(trip.events.any { it.type == EventType.TripShutdown })
        assertTrue(trip.distance > 1.5f)
        assertEquals("SN-101", trip.unitSerialNumber)
    }
}

@RunWith(RobolectricTestRunner::class)
class TripUploadTest : TripServiceTestBase() {
    @Test
    fun theFinishedTripIsUploadedToThePortalInBatchesOfAtMost50AndMarkedSent() {
        val server = PortalTestSetup.startServer()
        try {
            PortalTestSetup.initClients(server)
            assertTrue(PortalTestSetup.await { PortalApi.standardAuth(PortalTestSetup.USER, PortalTestSetup.PASSWORD) }.isSuccessful)
            drive(5, 15f)
            drive(110, 15f)
            drive(70, 15f, weaving = true)
            stopAndWait()

            val trip = manager.allTrips.single()
            val deadline = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < deadline && manager.allTrips.single().status != EventStatus.DELIVERED) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val batches = server.received("POST v1/api/PreTrips").map { JsonParser.parseString(it).asJsonObject }
            val messages = batches.flatMap { it["Events"].asJsonArray.map { m -> m.asJsonObject } }
            assertTrue(batches.size >= 2)
            assertTrue(batches.all { it["Events"].asJsonArray.size() in 1..50 })
            assertEquals(trip.events.size, messages.size)
            assertTrue(batches.all { it["DeviceId"].asString == "SN-101" && it["TripId"].asString == trip.portalId })
            assertTrue(batches.first()["ContainsTripStart"].asBoolean)
            assertTrue(batches.last()["ContainsTripEnd"].asBoolean)
            assertTrue(messages.count { it["template_id"].asInt == 9 } >= 50)
            val startup = TripStartupProto.TripStartup.parseFrom(Base64.getDecoder().decode(messages.first()["body"].asString))
            assertEquals(122, startup.header.templateId)
            assertEquals(trip.id, startup.tripId)

            assertEquals(EventStatus.DELIVERED, manager.allTrips.single().status)
            assertTrue(manager.allTrips.single().events.all { it.status == EventStatus.DELIVERED })
        } finally {
            server.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ManualTripTest : TripServiceTestBase() {
    @Test
    fun manualStartAndStopRecordATripAndAManualStartWithGpsOffOnlyNotifies() {
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        manager.manualTripStart()
        idle(Duration.ofSeconds(1))
        assertTrue(!manager.tripInProgress)
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(303))

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.manualTripStart()
        idle(Duration.ofSeconds(1))
        assertTrue(manager.activeTripInProgress())
        drive(110, 15f)
        manager.manualTripStop()
        idle(Duration.ofSeconds(1))

        val trip = manager.allTrips.single()
        assertEquals(EventType.TripStartup, trip.events.first().type)
        assertTrue(trip.events.any { it.type == EventType.TripShutdown })
        assertTrue(trip.distance > 1.5f)
    }
}

@RunWith(RobolectricTestRunner::class)
class GhostTripTest : TripServiceTestBase() {
    @Test
    fun aTooShortOrGhostTripIsDeleted() {
        drive(5, 15f)
        drive(3, 15f)
        stopAndWait()
        assertTrue(manager.allTrips.isEmpty())
    }
}
