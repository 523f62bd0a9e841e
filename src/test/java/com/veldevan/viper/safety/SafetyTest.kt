/*
 * Runs Robolectric tests that drive the app from login through the side menu into the parking
 * meter, the emergency countdown after an accident and the accident flow. The two helpers, open
 * and idleMinutes, set up each screen and move time forward. open must run logIn before
 * followStarted, since the started main activity only exists after login. idleMinutes moves the
 * paused main looper's clock so that delayed timers fire without real waiting. Results are checked
 * through Robolectric shadows of the application and the notification manager, Room rows and the
 * requests recorded by the inherited server.
 */
package com.veldevan.viper.safety

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.veldevan.portalapiclient.PortalTestSetup
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.accident_flow.AccidentFlowActivity
import com.veldevan.viper.features.accident_flow.accident_location.AccidentLocationFragment
import com.veldevan.viper.features.accident_flow.driving_conditions.DrivingConditionsFragment
import com.veldevan.viper.features.emergency.EMERGENCY_NOTIFICATION_ID
import com.veldevan.viper.features.emergency.EmergencyCallActivity
import com.veldevan.viper.features.emergency.EmergencyTimerDoneActivity
import com.veldevan.viper.features.parking_meter.ParkingMeterService
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.vehicle_images.VehicleImagesFragment
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.repository.room.NotificationsRoom
import com.veldevan.viper.repository.room.entity.Notification
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The safety and camera screens (emergency call, accident flow, parking meter, image recognition, vehicle images)
@RunWith(RobolectricTestRunner::class)
class SafetyTest : PortalAppTest() {
    /**
     * A getter, so the application is fetched from RuntimeEnvironment on each use rather than once
     * at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the activity and the shown screen's view as a pair so that callers can destructure
     * both; the !! fails the test when no screen is shown after the menu tap.
     */
    private fun open(title: Int): Pair<MainActivity, View> {
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(title))
        return main to shownScreen(main)!!.requireView()
    }

    /**
     * idleFor runs every message due within the span, so idleMinutes(6) fires anything posted with
     * a delay of up to 360000 ms.
     */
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
        // Drains the queue of started services until the parking meter one appears; first throws
        // when the sequence reaches null, so the test fails if the service was never started.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ParkingMeterService::class.java.name }
        // created without Robolectric's controller, which ran the countdown ahead here
        val service = Robolectric.buildService(ParkingMeterService::class.java, started).get().apply { onCreate(); onStartCommand(started, 0, 1) }
        // Proves the service called startForeground with a notification.
        assertTrue(shadowOf(service).lastForegroundNotification != null)

        // the driver leaves the screen; 6 minutes on the reminder was given (and stored), 15 more and the expiry notice after it
        tapSideMenu(main, main.getString(R.string.title_dashboard))
        // Blocks the test thread on the Room query and keeps only the descriptions, in stored
        // order.
        fun stored() = runBlocking { NotificationsRoom.getByType(Notification.Type.PARKING_METER) }.map { it.description }
        val reminder = main.getString(R.string.parking_meter_five_minutes, "15")
        // With a 20 minute meter and a 15 minute reminder, the reminder falls due at minute 5, so
        // it is stored after 6 minutes; 15 more brings the total to 21, past expiry.
        for ((minutes, messages) in listOf(6L to listOf(reminder), 15L to listOf(reminder, main.getString(R.string.parking_meter_expired)))) {
            idleMinutes(minutes)
            // Polls instead of asserting at once, so the stored rows can catch up; the list must
            // match exactly, including order.
            assertTrue(AppTestSetup.idleUntil(10) { stored() == messages })
        }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val expired = notifications.getNotification(2)
        assertEquals(main.getString(R.string.parking_meter_expired), shadowOf(expired).contentText)
        // Tapping the expiry notice must open MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(expired.contentIntent).savedIntent.component!!.className)
        assertTrue(shadowOf(service).isStoppedBySelf)

        // back on the screen the meter counts up from the expiry; stop ends it
        tapSideMenu(main, main.getString(R.string.parking_meter_title))
        val again = shownScreen(main)!!.requireView()
        // The strings compare lexicographically, which orders equal-length HH:MM:SS times
        // correctly: "00:01:00" is less than "00:01:05".
        val expiredFor = again.findViewById<TextView>(R.id.parkingMeterTime).text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(expiredFor, again.findViewById<TextView>(R.id.parkingMeterTime).text.toString() > expiredFor)
        again.findViewById<View>(R.id.parkingMeterStopButton).performClick()
        // Stop must have issued stopService for the meter; any scans the stopped-service queue
        // until it reaches null.
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component?.className == ParkingMeterService::class.java.name })
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.parkingMeterStartButton).visibility)

        // the notice stands in All notifications
        tapSideMenu(main, main.getString(ScreenType.ALL_NOTIFICATIONS.titleResId))
        val list = shownScreen(main)!!.requireView().findViewById<RecyclerView>(R.id.genericNotificationsContent)
        // Scans the list's rows for one whose type label is the parking meter title.
        assertTrue(AppTestSetup.idleUntil { AppTestSetup.rows(list).any {
            it.findViewById<TextView>(R.id.genericNotificationType).text.toString() == main.getString(R.string.parking_meter_notification_title) } })
    }

    @Test
    fun anAccidentShowsTheCountdown_okStopsIt_atZeroTheReportIsMailed_helpCallsTheConfiguredNumberOfTheChosenCase() {
        logIn()
        followStarted() as MainActivity
        // the phone lies locked (unlocked, Robolectric's keyguard calls back the null callback the screen passes)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A lambda, so every call reads the server's recorded requests afresh instead of a
        // snapshot.
        val mails = { server.received("POST v1/api/Notifications/CreateContactFormNotification") }
        // the recorder reports an accident it validated (RecordTripService.onAccidentValidationSuccessful)
        fun accident(): EmergencyCallActivity {
            // A local broadcast, received only inside this process, like the one the recorder
            // sends.
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.Scope.android.ACTION_TRIP_ACCIDENT_SUCCESSFUL"))
            val countdown = followStarted() as EmergencyCallActivity
            val shown = notifications.getNotification(EMERGENCY_NOTIFICATION_ID)
            // The emergency notification must carry a full-screen intent targeting the countdown
            // activity.
            assertEquals(EmergencyCallActivity::class.java.name, shadowOf(shown.fullScreenIntent).savedIntent.component!!.className)
            return countdown
        }

        // "I am OK" ends it: no report when the two minutes are over
        val ok = accident()
        ok.findViewById<View>(R.id.optionOneContainer).performClick()
        assertTrue(ok.isFinishing)
        assertNull(notifications.getNotification(EMERGENCY_NOTIFICATION_ID))
        // Three minutes is past the two-minute countdown, so any pending report would have been
        // sent by now.
        idleMinutes(3)
        assertTrue(mails().isEmpty())

        // no answer: at zero the report e-mail goes to the portal
        val unanswered = accident()
        idleMinutes(1)
        // One minute into the countdown about 60 seconds should be left; the 50..70 range
        // tolerates tick timing.
        assertTrue(unanswered.findViewById<TextView>(R.id.secondsLeft).text.toString().toInt() in 50..70)
        // Two more minutes make three in total, past zero.
        idleMinutes(2)
        // The result is not asserted here; single() on the next line fails if there are no mails,
        // or more than one.
        AppTestSetup.idleUntil(10) { mails().isNotEmpty() }
        val mail = JsonParser.parseString(mails().single()).asJsonObject
        assertEquals(app.getString(R.string.emergency_email_subject), mail["Subject"].asString)
        // The body is passed as the failure message so that a mismatch shows what was sent.
        assertTrue(mail["Body"].asString, mail["Body"].asString.contains(PortalTestSetup.USER))
        assertTrue(unanswered.isFinishing)
        assertNull(notifications.getNotification(EMERGENCY_NOTIFICATION_ID))

        // "I need help": the chosen case dials its configured number (the call itself is the phone's)
        accident().findViewById<View>(R.id.optionTwoContainer).performClick()
        // nextStartedActivity consumes the queue, so this is the activity started by the help
        // option.
        val choose = shadowOf(app).nextStartedActivity
        assertEquals(EmergencyTimerDoneActivity::class.java.name, choose.component!!.className)
        // Each button is paired with the number its case must dial.
        listOf(R.id.callWithInjuriesButton to "0100000001", R.id.callWithoutInjuriesButton to "0100000002",
            R.id.callBreakdownButton to "0100000003").forEach { (case, number) ->
            Robolectric.buildActivity(EmergencyTimerDoneActivity::class.java, choose).setup().get().findViewById<View>(case).performClick()
            val call = shadowOf(app).nextStartedActivity
            // Comparing pairs checks the action and the data in one assertion; ACTION_DIAL only
            // opens the dialer with the number.
            assertEquals(Intent.ACTION_DIAL to "tel:$number", call.action to call.dataString)
        }
    }

    @Test
    fun theAccidentFlowGoesThroughItsConfiguredStepsInOrder_toTheVehiclePhotos() {
        // the camera step last, as a tenant may order them: the photos themselves need the device's camera (CameraX)
        publishConfiguration {
            getJSONObject("screens").getJSONObject("ScreenAccidentFlow")
                .put("items", JSONArray(listOf("ScreenAccidentLocation", "ScreenDrivingConditions", "ScreenVehicleImages")))
        }
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(R.string.accident_flow_title))
        val flow = followStarted() as AccidentFlowActivity
        // A function, not a value, because each step replaces the fragment in the container.
        fun step() = flow.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // Waits until the step list has an adapter, since its rows are bound later.
        AppTestSetup.idleUntil(5) { flow.findViewById<RecyclerView>(R.id.content)?.adapter != null }
        // The first row is the flow itself, followed by the three configured steps in their order.
        assertEquals(listOf("ACCIDENT_FLOW", "ACCIDENT_LOCATION", "DRIVING_CONDITIONS", "VEHICLE_IMAGES"),
            AppTestSetup.rows(flow.findViewById(R.id.content)).map { it.findViewById<TextView>(R.id.accidentTitle).text.toString() })
        for (next in listOf(AccidentLocationFragment::class.java, DrivingConditionsFragment::class.java, VehicleImagesFragment::class.java)) {
            // Each Next click must advance exactly one step; the wait lets the fragment
            // transaction complete before the class is checked.
            step().requireView().findViewById<View>(R.id.nextButton).performClick()
            AppTestSetup.idleUntil(5) { next.isInstance(step()) }
            assertEquals(next, step().javaClass)
        }
        // the vehicle photos: the camera screen without its menu and manual mode
        assertEquals(View.GONE, step().requireView().findViewById<View>(R.id.manualModeContainer).visibility)
        // Reaching the last step must not close the flow.
        assertTrue(!flow.isFinishing)
    }
}
