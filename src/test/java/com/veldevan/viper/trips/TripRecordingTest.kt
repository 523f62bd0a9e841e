package com.veldevan.viper.trips

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.gson.JsonParser
import com.veldevan.mhub.app.RecordTripService
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.stubs.host.ShadowFusedLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date

// Trip recording from the app's start with the shipped configuration (its smartDrive section), logged in as ben.owner,
// whose own phone-recorded vehicle the app selects; GPS fixes through Android's LocationManager. A class that creates
// the recorder has one test (its singletons and receivers stay in the test JVM)
abstract class RecorderAppTest : PortalAppTest() {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val manager get() = SCPSmartDriveManager.getInstance(app)

    @Before
    fun grantPermissions() = shadowOf(app).grantPermissions(*MyApp.instance.allMandatorySmartDrivePermissions().toTypedArray())

    // Logs in (and opens this screen from the side menu); the recorder the app starts, created as Android creates a
    // started service (once) and handed each start
    protected fun logInAndFollowTheRecorder(screen: Int? = null): RecordTripService? {
        logIn("ben.owner", "Owner-789")
        val main = followStarted() as MainActivity
        screen?.let { tapSideMenu(main, main.getString(it)) }
        var service: RecordTripService? = null
        var starts = 0
        // The condition is always false, so the whole wait runs and every recorder start made
        // meanwhile is handled.
        idleUntil(10) {
            // Each call takes the next started service, so starts of other services are used up
            // too and only the recorder's are followed.
            shadowOf(app).nextStartedService?.takeIf { it.component?.className == RecordTripService::class.java.name }?.let {
                // The service is created only once; later starts reuse it with a rising start id,
                // as Android does with a running service.
                service = service ?: Robolectric.buildService(RecordTripService::class.java, it).create().get()
                service!!.onStartCommand(it, 0, ++starts)
            }
            false
        }
        // Null when the app started no recorder.
        return service
    }

    // One GPS fix a second heading north through Android's LocationManager
    private var fixes = 0
    protected fun drive(seconds: Int, metersPerSecond: Float) = repeat(seconds) {
        fixes++
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // About 111 320 m per degree of latitude: at 15 m/s each fix moves 15 / 111 320 ≈
            // 0.000135° north. At 0 m/s the position stays where it is.
            latitude = 48.2 + fixes * metersPerSecond / 111_320.0; longitude = 16.37; accuracy = 5f; speed = metersPerSecond
            // Fix times step one second apart from the wall clock.
            time = System.currentTimeMillis() + fixes * 1000L; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Advances the main looper one second, so the recorder's timers run between fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class])
class TripRecordingTest : RecorderAppTest() {
    @Test
    fun pastTheTrialEndDateLoginStartsNoAutomaticRecording() {
        // The trial ended one day (86 400 000 ms) ago.
        manager.setTrialEndDate(Date(System.currentTimeMillis() - 86_400_000))
        assertNull(logInAndFollowTheRecorder())
        assertFalse(manager.isTripAutoStartEnabled)
    }

    @Test
    fun theDashboardsFirmwareCheckAfterLoginReachesThePortal() {
        logIn("ben.owner", "Owner-789")
        followStarted()
        assertTrue(idleUntil { server.received("GET v1/api/firmware").isNotEmpty() })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class])
class FirstTripAfterLoginTest : RecorderAppTest() {
    @Test
    fun theFirstTripAfterLoginIsKeptAndSentForTheSelectedUnit() {
        assertTrue(logInAndFollowTheRecorder() != null)
        // 130 s at 15 m/s is 1 950 m, followed by 10 s standing.
        drive(130, 15f)
        drive(10, 0f)
        // Six minutes of looper time with no fixes, before the trip is expected at the portal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        assertTrue(idleUntil { server.received("POST v1/api/PreTrips").isNotEmpty() })
        // The trip is sent under the selected vehicle's unit serial number.
        assertEquals(PortalApiClient.getInstance().selectedVehicle!!.unitSerialNumber,
            JsonParser.parseString(server.received("POST v1/api/PreTrips").first()).asJsonObject["DeviceId"].asString)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class])
class ManualTripAfterLoginTest : RecorderAppTest() {
    @Test
    fun aManualTripEndsWithTheRecorderStartedAgainByAScreen() {
        // the settings screen checks the recorder again, as each sliding-panel screen does: a second start
        assertTrue(logInAndFollowTheRecorder(R.string.title_settings) != null)
        manager.manualTripStart()
        assertTrue(idleUntil(5) { manager.activeTripInProgress() })
        manager.manualTripStop()
        assertTrue(idleUntil(5) { !manager.tripInProgress })
        // ending by hand again, with no trip recording, changes nothing
        manager.manualTripStop()
        // Runs whatever the second stop posted, before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.tripInProgress)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class])
class ManualTripFromIdleTest : RecorderAppTest() {
    @Test
    fun aTripStartedByHandWhileStandingRecordsItsDriveAndIsSent() {
        val service = logInAndFollowTheRecorder()!!
        manager.manualTripStart()
        assertTrue(idleUntil(5) { manager.activeTripInProgress() })
        drive(50, 15f)
        // the recorder started again while the trip records (SCPSmartDriveManager's start): the trip goes on
        service.onStartCommand(Intent(app, RecordTripService::class.java), 0, 99)
        assertTrue(manager.tripInProgress)
        drive(50, 15f)
        manager.manualTripStop()
        assertTrue(idleUntil { server.received("POST v1/api/PreTrips").isNotEmpty() })
    }
}
