/*
 * Tests SLog, the background log store. It writes trace, warning and error entries, reads them
 * back by group and by date range, and clears them. It also covers the path from LogHelper through
 * the bound LogFrameworkService into the same store. Because SLog writes asynchronously, reads go
 * through awaitAll, and SLDatabase.instance is reset before each test so each one opens a new
 * database.
 */
package com.veldevan.log

import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.os.Looper
import com.veldevan.common.interaction.LogHelper
import com.veldevan.log.interaction.LogFrameworkService
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SLogTest {

    /**
     * A getter, so each use reads the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetDatabase() {
        // Drops the cached database so a new instance is opened for this test's application.
        SLDatabase.instance = null
    }

    // SLog writes in the background: wait until the entries have landed
    private fun awaitAll(count: Int): List<SLEvent> = runBlocking {
        var events = SLog.getAll()
        // Polls up to 100 times, 50 ms apart, or about 5 s. On timeout it returns what it has and
        // leaves the caller's assertion to fail.
        repeat(100) {
            if (events.size >= count) return@runBlocking events
            delay(50)
            events = SLog.getAll()
        }
        events
    }

    @Test
    fun recordsEntriesAndReadsThemBackByDateAndByGroup() = runBlocking {
        SLog.init(app)
        val day = DateTime(2026, 3, 2, 0, 0)
        SLog.t(day.plusHours(8), "Trip", "trip started", 55.6, 12.5)
        SLog.w(day.plusHours(9), "Beacons", "beacon lost", 0.0, 0.0)
        SLog.e(day.plusDays(3), "Trip", "trip not sent", 0.0, 0.0)
        assertEquals(3, awaitAll(3).size)

        // Entries come back newest first, so the error dated three days later precedes the 8
        // o'clock trace.
        val trips = SLog.getByGroup("Trip")
        assertEquals(listOf("trip not sent", "trip started"), trips.map { it.text })
        assertEquals(SLEvent.Type.ERROR, trips[0].type)
        assertEquals(55.6, trips[1].lat, 0.0)

        // The range spans only that day, which leaves out the error three days later; the order is
        // again newest first.
        val thatDay = SLog.getByDates(day, day.plusDays(1))
        assertEquals(listOf("beacon lost", "trip started"), thatDay.map { it.text })
        assertEquals(SLEvent.Type.WARN, thatDay[0].type)

        // Awaiting clear makes sure the deletion has finished before the count is read.
        SLog.clear().await()
        assertEquals(0, SLog.getAll().size)
    }

    @Test
    fun logHelperSendsEntryToLogFrameworkServiceWhichStoresIt() {
        val intent = Intent().setClassName(app.packageName, LogFrameworkService::class.java.name)
        // Fails with this message unless the manifest declares the service.
        assertNotNull("the service is in the manifest", app.packageManager.resolveService(intent, 0))
        val service = Robolectric.buildService(LogFrameworkService::class.java, intent).create().get()
        // Makes bindService deliver the real service's binder for this intent, as the system
        // would.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, LogFrameworkService::class.java), service.onBind(intent))

        val logHelper = LogHelper(app)
        logHelper.bindLogFramework()
        // Lets the posted connection callback run so LogHelper holds the binder before sending.
        shadowOf(Looper.getMainLooper()).idle()
        val location = Location("gps").apply { latitude = 48.1; longitude = 11.5 }
        val date = Date(1_700_000_000_000)
        logHelper.sendLogEntry("DistractedDriving", "phone in use", date, location)
        shadowOf(Looper.getMainLooper()).idle()

        val event = awaitAll(1).single()
        assertEquals("DistractedDriving", event.group)
        assertEquals("phone in use", event.text)
        assertEquals(date.time, event.date.millis)
        // Entries sent through LogHelper are stored as TRACE.
        assertEquals(SLEvent.Type.TRACE, event.type)
        assertEquals(48.1, event.lat, 0.0)
        assertEquals(11.5, event.lon, 0.0)
    }
}
