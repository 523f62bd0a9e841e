/*
 * Robolectric tests of trip recording, one class per scenario. Every class inherits a @Before that
 * grants location permissions, runs its configure() hook, creates the androidx startup provider,
 * selects unit SN-101, and builds the RecordTripService that runRecordTripService asked to start.
 * A test then feeds positions, sensor samples, call states or event-bus items into the running
 * service. It checks what SCPSmartDriveManager stored, what was broadcast or notified, or what a
 * local portal server received. Virtual time moves with the main looper's idle, while until waits
 * in real time for work on other threads.
 */
package com.veldevan.mhub

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.veldevan.mhub.app.RecordTripService
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.log.interaction.LogFrameworkService
import com.veldevan.mhub.R
import com.veldevan.mhub.connection.NotificationService
import com.veldevan.mhub.connection.ServiceSchedulerReceiver
import java.util.Calendar
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.mprofiler.MProfilerConfiguration
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.proto.DistractedDrivingTypeProto.DistractedDrivingType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin
import com.google.gson.JsonParser
import com.veldevan.common.models.EventType
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.proto.AccidentAnalysisPeakAboveThresholdProto.AccidentAnalysisPeakAboveThreshold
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
import androidx.startup.InitializationProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Starts RecordTripService the way the app does (SCPSmartDriveManager.runRecordTripService) and feeds it GPS fixes
// through the fused-location callback it registers; one subclass a job, as each needs a fresh JVM (static singletons)
abstract class TripServiceTestBase {

    /**
     * The application under test; the manager and the service both work on it.
     */
    protected val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls getInstance again instead of keeping a reference.
     */
    protected val manager get() = SCPSmartDriveManager.getInstance(app)
    protected lateinit var service: RecordTripService
    /**
     * Starts at the wall clock and gains exactly 1000 ms per reading, so reading times are a
     * second apart however long idling takes.
     */
    protected var fixTime = System.currentTimeMillis()
    /**
     * Start position in degrees; heading 0 is north, so driving without turning only raises lat.
     */
    private var lat = 48.2000
    private var lon = 16.3700
    private var heading = 0.0
    protected val sensors: SensorManager get() = app.getSystemService(SensorManager::class.java)

    // Device set-up and preferences the service reads when it starts
    protected open fun configure() {}

    @Before
    fun startService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        // configure() runs before the service exists, so preferences, sensors and bindings a
        // subclass sets there are in place when it starts.
        configure()
        Robolectric.setupContentProvider(InitializationProvider::class.java) // Android creates it as the app starts
        manager.setLastSelectedUnitSerialNumber("SN-101")
        // This only asks Android to start the service; Robolectric records the intent, which the
        // next lines take and build.
        manager.runRecordTripService()
        val started = shadowOf(app).nextStartedService
        // Fails if anything other than RecordTripService was started first.
        assertEquals(RecordTripService::class.java.name, started.component!!.className)
        service = Robolectric.buildService(RecordTripService::class.java, started).create().startCommand(0, 1).get()
        // Six seconds of virtual time let start-up work posted to the main looper run before a
        // test drives.
        idle(Duration.ofSeconds(6))
    }

    protected fun idle(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    // One GPS fix a second through the fused-location callback the service registers, heading north at first
    // (weaving: the reported bearing swings by 10 degrees every second; turning: the heading changes by that many
    // degrees a second)
    protected fun drive(seconds: Int, metersPerSecond: Float, weaving: Boolean = false, turning: Double = 0.0) = repeat(seconds) {
        // The turn is applied before moving, so the first turning second already moves on the new
        // heading.
        heading += turning
        // One degree of latitude is taken as 111,320 m, so 15 m/s north adds about 0.000135
        // degrees a second.
        lat += metersPerSecond * cos(Math.toRadians(heading)) / 111_320.0
        // A degree of longitude shrinks with cos(lat): at 48.2 degrees it is about 74,200 m.
        lon += metersPerSecond * sin(Math.toRadians(heading)) / (111_320.0 * cos(Math.toRadians(lat)))
        fixTime += 1000
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 5f; speed = metersPerSecond; time = fixTime
            // With weaving, odd seconds report 10 and even ones report the heading, while the
            // position keeps following heading; at heading 0 the bearing alternates between 0 and
            // 10.
            bearing = if (weaving && it % 2 == 1) 10f else heading.toFloat()
        }
        // The service keeps its location callback in the private field mLocationCallback; it is
        // read by reflection and called directly with a one-reading LocationResult.
        val field = RecordTripService::class.java.getDeclaredField("mLocationCallback").apply { isAccessible = true }
        (field.get(service) as LocationCallback).onLocationResult(LocationResult.create(listOf(fix)))
        // One second of virtual time per reading, matching the 1000 ms step of fixTime.
        idle(Duration.ofSeconds(1))
    }

    protected fun stopAndWait() {
        // Six stationary readings, then six minutes of virtual time in which the tests expect the
        // service to end the trip and keep or drop it.
        drive(6, 0f)
        idle(Duration.ofMinutes(6))
    }

    // One sample of the device's sensor of this type, to the listeners the app registered for it
    protected fun sense(type: Int, vararg values: Float) {
        // Only sensors that a subclass added to the shadow in configure() are found here.
        val sensor = sensors.getDefaultSensor(type)
        // elapsedRealtimeNanos follows the looper's virtual clock, so time idled between samples
        // shows up in their timestamps.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
            .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor)
        // Runs the listener work posted to the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun until(seconds: Long = 30, done: () -> Boolean) {
        // The wait is in real time: the looper is idled and the thread sleeps 10 ms until done()
        // holds or the deadline passes. The final assert fails on timeout.
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Returns the editor; callers must commit it themselves.
     */
    protected fun prefs(): SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(app).edit()
}

@RunWith(RobolectricTestRunner::class)
class AutomaticTripTest : TripServiceTestBase() {
    @Test
    fun drivingFixesStartATripThatIsRecordedAndStoredWhenTheCarStops() {
        // Five readings at 15 m/s (54 km/h) must already have started a trip.
        drive(5, 15f)
        assertTrue(manager.activeTripInProgress())
        // 125 readings at 15 m/s cover about 1.9 km, above the 1.5 that the distance check
        // expects.
        drive(120, 15f)
        stopAndWait()

        assertTrue(!manager.tripInProgress)
        // single() also fails if the drive was split into two trips.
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
            // A successful login against the local server comes before the trip.
            assertTrue(PortalTestSetup.await { PortalApi.standardAuth(PortalTestSetup.USER, PortalTestSetup.PASSWORD) }.isSuccessful)
            drive(5, 15f)
            drive(110, 15f)
            // 185 readings in all, the last 70 of them weaving.
            drive(70, 15f, weaving = true)
            stopAndWait()

            val trip = manager.allTrips.single()
            val deadline = System.currentTimeMillis() + 30_000
            // Waits in real time until the stored trip is delivered; running out of time does not
            // fail here, but the asserts below do.
            while (System.currentTimeMillis() < deadline && manager.allTrips.single().status != EventStatus.DELIVERED) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // Each request body is one batch with an Events array, DeviceId, TripId and start/end
            // flags.
            val batches = server.received("POST v1/api/PreTrips").map { JsonParser.parseString(it).asJsonObject }
            val messages = batches.flatMap { it["Events"].asJsonArray.map { m -> m.asJsonObject } }
            // At least two batches of at most 50 events each means the trip was split across
            // requests.
            assertTrue(batches.size >= 2)
            assertTrue(batches.all { it["Events"].asJsonArray.size() in 1..50 })
            // The total number of messages equals the stored event count.
            assertEquals(trip.events.size, messages.size)
            assertTrue(batches.all { it["DeviceId"].asString == "SN-101" && it["TripId"].asString == trip.portalId })
            assertTrue(batches.first()["ContainsTripStart"].asBoolean)
            assertTrue(batches.last()["ContainsTripEnd"].asBoolean)
            assertTrue(messages.count { it["template_id"].asInt == 9 } >= 50)
            // The first message's body is a base64 TripStartup protobuf whose trip id must match
            // the stored trip.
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
        // With GPS off, a manual start must not start a trip but must post notification 303.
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
        // The manual stop ends the trip without stationary readings or the six-minute wait.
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
        // Eight readings, about 120 m in all, a trip the test expects to be deleted.
        drive(3, 15f)
        stopAndWait()
        assertTrue(manager.allTrips.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class HarshDrivingTest : TripServiceTestBase() {
    /**
     * The accelerometer exists only in this class, added before the service starts.
     */
    override fun configure() = shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

    // The accelerometer at rest, then a jolt half a second later, then at rest again just before the next fix
    // (the filters weigh a sample by the real time since the last one, hence the pause)
    private fun jolt() {
        // The buffer SCPSensorManager fills from accelerometer samples; its size is read under its
        // own lock.
        val buffer = SCPSensorManager.getInstance(app, service).accelerationBuffer
        listOf(0f, -40f, 0f).forEachIndexed { i, y ->
            if (i == 1) Thread.sleep(600)
            if (i > 0) idle(Duration.ofMillis(500))
            val count = synchronized(buffer) { buffer.size }
            sense(Sensor.TYPE_ACCELEROMETER, 0f, y, 9.81f)
            // Waits until the buffer has taken this sample before the next one is sent.
            until { synchronized(buffer) { buffer.size } > count }
        }
    }

    @Test
    fun speedChangesAndTurnsTheAccelerometerConfirmsBecomeHarshAccelerationBrakingAndCorneringEvents() {
        drive(5, 15f)
        drive(20, 15f)
        // A change of (22 - 15) m/s in one second is 7 m/s², the same as the jolted cases below.
        drive(1, 22f)               // as harsh, but the accelerometer felt nothing: no event
        drive(10, 15f)
        jolt(); drive(1, 22f)       // +7 m/s in a second
        drive(10, 22f)
        jolt(); drive(1, 15f)       // -7 m/s in a second
        drive(10, 15f)
        // Two seconds of turning come first, so the jolted turn is already under way. At 17
        // degrees a second and 15 m/s, the radius is 15 / 0.297 ≈ 50.6 m and the sideways
        // acceleration about 4.4 m/s².
        drive(2, 15f, turning = 17.0)
        jolt(); drive(8, 15f, turning = 17.0)   // a 50 m radius turn at 54 km/h
        drive(60, 15f)
        stopAndWait()

        val types = manager.allTrips.single().events.map { it.type }
        // Exactly one of each, because the unjolted speed jump adds none.
        assertEquals(1, types.count { it == EventType.DriverBehaviourAcceleration })
        assertEquals(1, types.count { it == EventType.DriverBehaviourExcessiveBraking })
        assertEquals(1, types.count { it == EventType.DriverBehaviourCornering })
    }
}

@RunWith(RobolectricTestRunner::class)
class DistractionTest : TripServiceTestBase() {
    override fun configure() {
        // bindService for this intent returns the binder of a LogFrameworkService created here.
        val log = Intent().setClassName(app.packageName, LogFrameworkService::class.java.name)  // bound as on a device
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(log, ComponentName(app, LogFrameworkService::class.java),
            Robolectric.buildService(LogFrameworkService::class.java, log).create().get().onBind(log))
        // Lets the service read the call state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        // Distraction detection is switched on in preferences before the service starts.
        prefs().putBoolean("DISTRACTION_DETECTION_PREF", true).commit()
    }

    @Test
    fun aPhoneCallAndHandlingThePhoneDuringATripBecomeDistractionEvents() {
        drive(5, 15f)
        drive(20, 15f)
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // Off-hook for ten readings; the test expects this as a call without a headset.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        drive(10, 15f)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        drive(10, 15f)
        // 201 samples, 101 of them at 3 rad/s about x. sense does not move the clock, so all of
        // them carry the same timestamp.
        repeat(201) { sense(Sensor.TYPE_GYROSCOPE, if (it % 2 == 0) 3f else 0f, 0f, 0f) }  // the phone in hand
        drive(80, 15f)
        stopAndWait()

        val distractions = manager.allTrips.single().events
            .filter { it.type == EventType.DistractedDrivingStart || it.type == EventType.DistractedDrivingEnd }
        // The phone-use episode has a start but no end in the expected list.
        assertEquals(listOf(EventType.DistractedDrivingStart to DistractedDrivingType.PHONE_CALL_WITHOUT_HEADSET,
            EventType.DistractedDrivingEnd to DistractedDrivingType.PHONE_CALL_WITHOUT_HEADSET,
            EventType.DistractedDrivingStart to DistractedDrivingType.USING_PHONE),
            distractions.map { it.type to it.distractionType })
    }
}

@RunWith(RobolectricTestRunner::class)
class AccidentValidationTest : TripServiceTestBase() {
    override fun configure() {
        // The accident-validation settings are written before the service starts and reads them.
        prefs().putInt("ACCIDENT_DETECTION_TIMER_PREF", 30_000).putInt("ACCIDENT_DETECTION_SPEED_PREF", 20)
            .putInt("ACCIDENT_DETECTION_DISTANCE_PREF", 100).putInt("ACCIDENT_DETECTION_PERCENTAGE_PREF", 70).commit()
    }

    // An impact reported by the ibeacon, as the ibeacons module hands it on
    private fun potentialAccident() {
        // Emitted from a coroutine on Dispatchers.Main; the idle below runs it, and whatever it
        // triggers, on the main looper.
        CoroutineScope(Dispatchers.Main).launch {
            CommunicationEventBus.emit(BluetoothDevicesEvent.PotentialAccident(IncidentRecord(id = 7)))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPotentialAccidentIsDismissedWhenTheCarDrivesOnAndConfirmedWhenItStops() {
        val outcomes = mutableListOf<String>()
        // Records only the part of the action after the last underscore, FAILED or SUCCESSFUL.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { outcomes += intent.action!!.substringAfterLast('_') }
        }, IntentFilter("com.Scope.android.ACTION_TRIP_ACCIDENT_SUCCESSFUL").apply {
            addAction("com.Scope.android.ACTION_TRIP_ACCIDENT_FAILED")
        })
        drive(5, 15f)
        drive(20, 15f)
        potentialAccident()
        // 35 readings at 15 m/s, about 525 m of driving after the report.
        drive(35, 15f)
        assertEquals(listOf("FAILED"), outcomes)
        potentialAccident()
        // Stationary for 35 readings after the second report.
        drive(35, 0f)
        assertEquals(listOf("FAILED", "SUCCESSFUL"), outcomes)
    }
}

@RunWith(RobolectricTestRunner::class)
class AirplaneTripTest : TripServiceTestBase() {
    /**
     * Trips classed with the mode of transport Air are to be skipped.
     */
    override fun configure() = manager.setSkipTripMOTs(setOf("Air"))

    @Test
    fun aTripAtAirplaneSpeedIsDiscarded() {
        drive(5, 15f)
        (2..10).forEach { drive(1, 15f * it) }   // take-off
        // After a take-off from 30 to 150 m/s in steps of 15, a hundred seconds at 150 m/s (540
        // km/h).
        drive(100, 150f)
        stopAndWait()
        assertTrue(manager.allTrips.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class RealTimeUploadTest : TripServiceTestBase() {
    /**
     * Started with the test instance, so its URL exists when configure() runs; it is stopped after
     * each test.
     */
    private val server = PortalTestSetup.startServer()

    // Real-time sending on, mProfiler pointed at the stand-in on this machine
    override fun configure() {
        prefs().putBoolean("com.veldevan.mhub.PREF_REAL_TIME_TRIP_DATA_SENDING_ENABLED", true).commit()
        // mProfiler is pointed at the local server's mprofiler/ path.
        manager.setupProfilerConfiguration(MProfilerConfiguration(server.url() + "mprofiler/", "scope-fleet", "mp-4711",
            server.url(), "wpi", "wpi-secret", "1"))
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theEventsOfATripArePostedToTheMessagesEndpointAsTheyAreRecordedAndMarkedSent() {
        drive(5, 15f)
        drive(50, 15f)
        // A lambda, so each call reads every request received so far.
        val messages = { server.received("POST mprofiler/messages")
            .flatMap { JsonParser.parseString(it).asJsonObject["messages"].asJsonArray.map { m -> m.asJsonObject } } }
        until { messages().count { it["template_id"].asInt == EventType.RegularPosition.eventId.toInt() } >= 2 }
        val startup = messages().first { it["template_id"].asInt == EventType.TripStartup.eventId.toInt() }
        assertEquals("SN-101", startup["unit_id"].asString)
        // manager.trip is the trip still running, since this test never stops.
        assertEquals(manager.trip.id, TripStartupProto.TripStartup.parseFrom(Base64.getDecoder().decode(startup["body"].asString)).tripId)
        until { manager.trip.events.first().status == EventStatus.DELIVERED }
    }
}

@RunWith(RobolectricTestRunner::class)
class SingleEventsTest : TripServiceTestBase() {
    @Test
    fun geofenceImAliveIncidentAndPositionEventsAreSentToThePortalOneByOne() {
        val server = PortalTestSetup.startServer()
        try {
            PortalTestSetup.initClients(server)
            assertTrue(PortalTestSetup.await { PortalApi.standardAuth(PortalTestSetup.USER, PortalTestSetup.PASSWORD) }.isSuccessful)
            // These events are sent through the manager directly, outside any trip.
            manager.sendDidEnterEvent("SN-101", 48.21, 16.37, 48.21, 16.37)
            manager.sendDidExitEvent("SN-101", 48.22, 16.38, 48.22, 16.38)
            manager.sendImAliveEvent()
            val incidentTime = System.currentTimeMillis()
            manager.sendIncidentEvent(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.23; longitude = 16.39 },
                IncidentRecord(id = 3, actualIncidentTimestamp = incidentTime))
            drive(5, 15f)
            // Positions after the incident; the readings around this call give the service
            // positions to send.
            manager.sendPositionsAfterIncident()
            drive(30, 15f)

            val batches = { server.received("POST v1/api/PreTrips").map { JsonParser.parseString(it).asJsonObject } }
            val sent = listOf(EventType.GeofenceEntry, EventType.GeofenceExit, EventType.ImAlive,
                EventType.AccidentAnalysisPeakAboveThreshold, EventType.RegularPosition).map { it.eventId.toInt() }
            // The set of template ids sent must be exactly these five.
            until { batches().flatMap { it["Events"].asJsonArray.map { m -> m.asJsonObject["template_id"].asInt } }.toSet() == sent.toSet() }
            assertTrue(batches().all { it["DeviceId"].asString == "SN-101" })
            // the incident's time: its header's seconds and the milliseconds within them
            val incident = batches().flatMap { it["Events"].asJsonArray.map { m -> m.asJsonObject } }
                .first { it["template_id"].asInt == EventType.AccidentAnalysisPeakAboveThreshold.eventId.toInt() }
            val accident = AccidentAnalysisPeakAboveThreshold.parseFrom(Base64.getDecoder().decode(incident["body"].asString))
            // Seconds times 1000 plus the milliseconds must give back the incident time; for
            // example, 12,345 ms is split into 12 s and 345 ms.
            assertEquals(incidentTime, accident.header.utcTimestampSeconds * 1000 + accident.timestampMilliseconds)
        } finally {
            server.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class BootAndDailyAlarmTest : TripServiceTestBase() {
    @Test
    fun bootStartsTheRecorderAndTheDailyAlarmNotifiesOfATripLeftUnsentForOverAWeek() {
        // Moves reading times eight days back, so the stored trip is over a week old.
        fixTime -= Duration.ofDays(8).toMillis()
        drive(5, 15f)
        drive(110, 15f)
        stopAndWait()
        manager.checkForOldTrips(true)
        // Drains the started-service queue, so the next read sees only what the boot starts.
        while (shadowOf(app).nextStartedService != null) continue   // the ones the trip started

        // The boot broadcast is handed to the receiver directly.
        ServiceSchedulerReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        assertEquals(RecordTripService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Exactly one alarm repeats daily, and it fires at hour 10 local time.
        val daily = alarms.scheduledAlarms.single { it.intervalMs == AlarmManager.INTERVAL_DAY }
        assertEquals(10, Calendar.getInstance().apply { timeInMillis = daily.triggerAtMs }.get(Calendar.HOUR_OF_DAY))

        // The app is marked as exempt from battery optimisation before the alarm fires.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        alarms.fireAlarm(daily)
        idle(Duration.ofSeconds(1))
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, started.component!!.className)
        // Built by hand, since Robolectric does not run started services.
        Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A real-time wait for notification 7003, whose text is then checked.
        until { notifications.getNotification(7003) != null }
        assertEquals(app.getString(R.string.notification_old_trips),
            shadowOf(notifications.getNotification(7003)).contentText)
    }
}
