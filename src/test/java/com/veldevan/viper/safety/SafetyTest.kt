package com.veldevan.viper.safety

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.parking_meter.ParkingMeterService
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.repository.room.NotificationsRoom
import com.veldevan.viper.repository.room.entity.Notification
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The safety and camera screens (emergency call, accident flow, parking meter, image recognition, vehicle images)
@RunWith(RobolectricTestRunner::class)
class SafetyTest {
    private lateinit var server: PortalServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppTestSetup.startPortal()
    }

    @After
    fun tearDown() = server.stop()

    private fun open(title: Int): Pair<MainActivity, View> {
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(title))
        return main to shownScreen(main)!!.requireView()
    }

    private fun idleMinutes(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    @Test
    fun parkingMeterCountsDownRemindsNotifiesAtExpiryThenCountsUp_stopEndsIt() {
        val (main, screen) = open(R.string.parking_meter_title)
        screen.findViewById<NumberPicker>(R.id.hourPicker).value = 0
        screen.findViewById<NumberPicker>(R.id.minutePicker).value = 20
        screen.findViewById<View>(R.id.reminderOptionFifteenMinutes).performClick()
        screen.findViewById<View>(R.id.parkingMeterStartButton).performClick()
        val time = screen.findViewById<TextView>(R.id.parkingMeterTime)
        assertEquals("00:20:00", time.text.toString())
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ParkingMeterService::class.java.name }
        // created without Robolectric's controller, which ran the countdown ahead here
        val service = Robolectric.buildService(ParkingMeterService::class.java, started).get().apply { onCreate(); onStartCommand(started, 0, 1) }
        assertTrue(shadowOf(service).lastForegroundNotification != null)

        // the driver leaves the screen; 21 minutes on the reminder was given (and stored), then the expiry notice replaced it
        tapSideMenu(main, main.getString(R.string.title_dashboard))
        idleMinutes(21)
        val reminder = main.getString(R.string.parking_meter_five_minutes, "15")
        AppTestSetup.idleUntil(10) { runBlocking { NotificationsRoom.getByType(Notification.Type.PARKING_METER) }.isNotEmpty() }
        assertEquals(reminder, runBlocking { NotificationsRoom.getByType(Notification.Type.PARKING_METER) }.single().description)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val expired = notifications.getNotification(2)
        assertEquals(main.getString(R.string.parking_meter_expired), shadowOf(expired).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(expired.contentIntent).savedIntent.component!!.className)
        assertTrue(shadowOf(service).isStoppedBySelf)

        // back on the screen the meter counts up from the expiry; stop ends it
        tapSideMenu(main, main.getString(R.string.parking_meter_title))
        val again = shownScreen(main)!!.requireView()
        val expiredFor = again.findViewById<TextView>(R.id.parkingMeterTime).text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(expiredFor, again.findViewById<TextView>(R.id.parkingMeterTime).text.toString() > expiredFor)
        again.findViewById<View>(R.id.parkingMeterStopButton).performClick()
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component?.className == ParkingMeterService::class.java.name })
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.parkingMeterStartButton).visibility)
    }
}
