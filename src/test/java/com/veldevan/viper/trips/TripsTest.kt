/*
 * Drives the logged-in app under Robolectric through its trips, feedback, score, notification,
 * Smart Drive and event-log screens, and checks the texts a user would read. setUp freezes the
 * Joda clock, logs in, keeps the started MainActivity in main and switches to the seeded vehicle.
 * Each test then opens its screen through open(), which taps the side menu and returns the view of
 * the navigation host's current fragment. Data loads asynchronously, so every check first waits
 * with idleUntil, reading lists through rows(), which binds each adapter position into a fresh
 * holder and flattens its texts with texts(). Sharing is checked through mailed(), which unwraps
 * the mail intent from the chooser the app starts.
 */
package com.veldevan.viper.trips

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.models.EventType
import com.veldevan.log.SLog
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.Event as RecordedEvent
import com.veldevan.mhub.models.Trip as RecordedTrip
import com.veldevan.mhub.models.TripMode
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapRow
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.trip_details.TripDetailsActivity
import com.veldevan.viper.model.ScreenType
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipInputStream

// The trips and driving feedback screens, opened from the side menu of the logged-in app on 9 March 2026, 08:30
// (seed: vehicle 101's trips of 2 and 3 March: braking on the first (8:00), speeding and cornering on the third)
@RunWith(RobolectricTestRunner::class)
class TripsTest : PortalAppTest() {
    /**
     * Set in setUp and read by every helper for views, strings and fragments, so it must be
     * assigned before any test body runs.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // Freezing the clock makes the "last 7 days" and "this month" ranges fixed. For example,
        // the seven-day window opens at 08:30 on the first seeded day, so that trip's 8:00 braking
        // falls half an hour outside it and only appears once "this month" is picked.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 3, 9, 8, 30).millis)
        logIn()
        // The cast fails with ClassCastException if the activity started after login is not the
        // main one.
        main = followStarted() as MainActivity
        // the app starts on the vehicle the user owns (102); the user picks the one the trips were seeded for
        // (once the dashboard has loaded the first one's summary, as the user sees it)
        idleUntil { main.findViewById<TextView>(R.id.distanceItemSubtitle)?.text?.isNotEmpty() == true }
        main.findViewById<View>(R.id.vehiclePickerButton).performClick()
        // Picks the picker row whose texts include the vehicle's name. The rest of the tests
        // assume the seeded vehicle is the current one.
        tapRow(main.findViewById<View>(R.id.vehiclePickerContainer).findViewById(R.id.bodyPart), "Blue Golf")
    }

    @After
    fun tearDown() {
        // Releases the frozen clock so later test classes run on system time.
        DateTimeUtils.setCurrentMillisSystem()
    }

    private fun open(screen: ScreenType): View {
        // The menu item is found by the screen's title string. The view is returned without
        // waiting, so its lists may still be empty, and callers wait with idleUntil before reading
        // them.
        tapSideMenu(main, main.getString(screen.titleResId))
        return shown()
    }

    // The screen the main navigation shows (its picker fragments share the navigation host)
    private fun shown() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * findViewById returns a platform type here, so an id missing from the view fails with a
     * NullPointerException, not an assertion error.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    // The rows of a list as the user reads them (each bound by the list's adapter), each as its texts
    private fun rows(list: RecyclerView): List<List<String>> {
        // The cast is unchecked, so any adapter passes. Only a list with no adapter yet gives an
        // empty result, which keeps idleUntil { rows(list).isNotEmpty() } waiting instead of
        // failing.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return emptyList()
        // Builds and binds a new holder for every position instead of reading the laid-out
        // children, so rows outside the visible area are included. Each entry is that row's texts
        // in view order.
        return (0 until adapter.itemCount).map { texts(adapter.createViewHolder(list, adapter.getItemViewType(it)).also { row -> adapter.bindViewHolder(row, it) }.itemView) }
    }

    /**
     * Walks the view tree depth-first in child order, so a title TextView followed by a group of
     * two TextViews gives [title, a, b]. Views that are neither TextViews nor groups, such as
     * images, add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // Opens the screen's period picker and taps the period with this title
    private fun pickPeriod(screen: View, title: String) {
        // The click opens the period list in the screen's own picker container, which is searched
        // for the list below.
        screen.findViewById<View>(R.id.picker).performClick()
        val list = screen.findViewById<View>(R.id.pickerFragmentContainer).findViewById<RecyclerView>(R.id.bodyPart)
        // Uses AppTestSetup.rows rather than the local rows(), because performClick needs the
        // list's own row views, not detached copies. first throws if no row carries the title.
        AppTestSetup.rows(list).first { title in texts(it) }.performClick()
    }

    /**
     * Of the seeded events, only the speeding and cornering fall inside the seven-day window,
     * which gives the exceptions count of 2.
     */
    @Test
    fun theShownDashboardFollowsThePickedVehicle_summingItsLastWeeksTrips() {
        // the dashboard the navigation shows when it checks (the navigation may have shown it anew)
        idleUntil { text(shown(), R.id.distanceItemSubtitle) == "43 km" }
        val screen = shown()
        assertEquals("43 km", text(screen, R.id.distanceItemSubtitle))
        assertEquals("1 h 05 min", text(screen, R.id.timeItemSubtitle))
        assertEquals("2", text(screen, R.id.exceptionsItemSubtitle))
        assertEquals("0 km", text(screen, R.id.odometerItemSubtitle))
    }

    @Test
    fun feedbackGivesTheTipsOfTheChosenRange() {
        val screen = open(ScreenType.FEEDBACK)
        val list = screen.findViewById<RecyclerView>(R.id.feedbackContent)
        idleUntil { rows(list).isNotEmpty() }
        // Only the speeding tip shows by default, because the braking trip lies outside the
        // default seven-day range.
        assertEquals(listOf("Mind the limit"), rows(list).map { it.first() })

        pickPeriod(screen, main.getString(R.string.this_month))
        idleUntil { rows(list).size == 2 }
        // Widening the range to the month brings in the earlier trip's braking, and its tip is
        // listed first.
        assertEquals(listOf("Brake gently", "Mind the limit"), rows(list).map { it.first() })
    }

    @Test
    fun theScoreScreenGivesTheScoreOfTheLastSevenDays() {
        val screen = open(ScreenType.SCORE)
        idleUntil { text(screen, R.id.titleTextView).isNotEmpty() }
        assertEquals("Score 90 over the last 7 days", text(screen, R.id.titleTextView))
    }

    @Test
    fun theLogBookShowsThePeriodsTripsScoreAndCategoryStats_anotherPeriodReloads() {
        val screen = open(ScreenType.LOG_BOOK)
        val trips = screen.findViewById<RecyclerView>(R.id.tripContentList)
        val categories = screen.findViewById<RecyclerView>(R.id.scoreCategoriesList)
        val braking = main.getString(R.string.braking)
        // Finds the category row that holds the braking label and removes that label once, leaving
        // its count text. The result is null until that row is bound, which the wait below relies
        // on.
        fun brakingCount() = rows(categories).firstOrNull { braking in it }?.minus(braking)
        idleUntil { rows(trips).isNotEmpty() && brakingCount() != null }
        // By default the braking trip is outside the range, so the braking count is 0.
        assertEquals(listOf("0"), brakingCount())
        assertEquals("90", text(screen, R.id.totalScoreLabel))
        assertFalse("Office" in rows(trips).flatten())
        // Checks for the distance-and-duration text of one trip in the default range.
        assertTrue("12.00km, 00:20:00" in rows(trips).flatten())

        pickPeriod(screen, main.getString(R.string.this_month))
        // Waits for both the reloaded trips and the new score, so the checks below do not read a
        // half-updated screen.
        idleUntil { "Office" in rows(trips).flatten() && text(screen, R.id.totalScoreLabel) == "85" }
        // Filtering keeps list order, so this checks the start and end addresses of the month's
        // trips in the order they are shown.
        assertEquals(listOf("Home", "Office", "Home"), rows(trips).flatten().filter { it == "Home" || it == "Office" })
        assertEquals(listOf("1"), brakingCount())
    }

    @Test
    fun aLogBookTripOpensItsDetails_markingItAsBusinessTripIsSavedToThePortal_theBusinessTripsAreExported() {
        val screen = open(ScreenType.LOG_BOOK)
        val trips = screen.findViewById<RecyclerView>(R.id.tripContentList)
        idleUntil { rows(trips).any { "Home" in it } }
        // Opens the first trip whose row mentions Home, which is expected to run from Home to the
        // Gym with 2 exceptions.
        AppTestSetup.rows(trips).first { "Home" in texts(it) }.performClick()
        val details = followStarted() as TripDetailsActivity
        val view = details.window.decorView
        assertEquals(listOf("Home", "Gym", "2"), listOf(R.id.tripStartAddress, R.id.tripEndAddress, R.id.exceptionCountLabel).map { text(view, it) })

        // isShown is false while the label or any of its ancestors is hidden, so this holds before
        // the trip is marked.
        assertFalse(details.findViewById<View>(R.id.businessTripLabel).isShown)
        val toolbar = details.findViewById<Toolbar>(R.id.toolbar)
        // Looks up the toolbar item by its title string and runs it through MenuBuilder as a tap
        // would. first throws if no item has that title.
        fun tapMenu(title: Int) = (toolbar.menu as MenuBuilder).performItemAction(
            (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.first { it.title == details.getString(title) }, 0)
        tapMenu(R.string.trip_details_mark_business_trip)
        idleUntil { details.findViewById<View>(R.id.businessTripContainer).visibility == View.VISIBLE }
        // Exactly one usage POST for that trip must reach the test portal, so a repeated save
        // would fail here.
        assertEquals(1, server.received("POST v1/api/Trips/9003/usage").size)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.businessTripContainer).visibility)

        // the export mails the last year's business trips (as the portal now has them) as a CSV file
        val mail = mailed { tapMenu(R.string.trip_details_export_business_trips) }
        assertEquals("content://com.veldevan.viper/logs/BusinessTrips.csv", mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        // drop(1) skips the CSV's first line and keeps only data rows.
        val exported = File(main.cacheDir, "ScopeTechnologyLogs/BusinessTrips.csv").readLines().drop(1)
        // Each data row is reduced to the addresses it mentions, so exactly one exported row
        // holding Home and Gym is expected: the trip just marked.
        assertEquals(listOf(listOf("Home", "Gym")), exported.map { line -> listOf("Home", "Gym", "Office").filter { it in line } })
    }

    // The mail the app hands to the system's chooser after share()
    private fun mailed(share: () -> Unit): Intent {
        // Registers an activity for ACTION_CHOOSER so that Robolectric's package manager can
        // resolve the chooser intent the app starts.
        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
        share()
        var started: Intent? = null
        // nextStartedActivity hands out queued starts one at a time, so any earlier start still in
        // the queue would be returned before the chooser.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        // The chooser carries the actual mail in EXTRA_INTENT. Either !! fails if the started
        // intent is not such a chooser.
        return started!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun notificationsGroupTheWeeksDrivingEventsByDay_tappingOneOpensItsTrip() {
        val screen = open(ScreenType.NOTIFICATIONS)
        val list = screen.findViewById<RecyclerView>(R.id.contentList)
        idleUntil { rows(list).size == 4 }
        val (cornering, braking) = listOf(R.string.cornering, R.string.braking).map { main.getString(it) }
        // Rows 0 and 2 hold neither event label, and rows 1 and 3 each hold one.
        assertEquals(listOf(false, true, false, true), rows(list).map { cornering in it || braking in it })
        // The cornering row comes before the braking row, so the later trip's event is listed
        // first.
        assertEquals(listOf(cornering, braking), rows(list).flatten().filter { it == cornering || it == braking })

        // Row 3 is the braking row, and tapping it opens its trip, which runs from Home to Office.
        AppTestSetup.listRow(list, 3).performClick()
        val details = followStarted() as TripDetailsActivity
        assertEquals(listOf("Home", "Office"), listOf(R.id.tripStartAddress, R.id.tripEndAddress).map { text(details.window.decorView, it) })
    }

    @Test
    fun allNotificationsFilterOffersTheConfiguredCategories_andTheListFollowsIt() {
        val screen = open(ScreenType.ALL_NOTIFICATIONS)
        val list = screen.findViewById<RecyclerView>(R.id.genericNotificationsContent)
        val braking = main.getString(R.string.braking)
        idleUntil { rows(list).size == 2 }
        assertTrue(rows(list).flatten().contains(braking))

        screen.findViewById<View>(R.id.screenAllNotificationsFilterContainer).performClick()
        // The condition is never true, so this call only lets pending work run before the filter
        // screen is read.
        idleUntil(5) { false }
        val filter = shownScreen(main)!!.requireView()
        val shown = listOf(R.id.driving_exceptions_container, R.id.smart_drive_container, R.id.beacons_container,
            R.id.push_notification_container, R.id.gamification_container, R.id.place_notification_container,
            R.id.parking_notification_container, R.id.ooa_notification_container).map { filter.findViewById<View>(it).visibility == View.VISIBLE }
        // Of the eight category containers, only the gamification and out-of-area ones are hidden
        // for this configuration.
        assertEquals(listOf(true, true, true, true, false, true, true, false), shown)
        // Setting isChecked runs the switch's listener as a user toggle would.
        filter.findViewById<CompoundButton>(R.id.switch_driving_braking).isChecked = false
        main.onBackPressed()

        // Looked up again through shown(), because the list screen shown after leaving the filter
        // may have a new view.
        val reloaded = shown().findViewById<RecyclerView>(R.id.genericNotificationsContent)
        idleUntil { rows(reloaded).size == 1 }
        assertFalse(rows(reloaded).flatten().contains(braking))

        // opened again, the filter keeps braking off
        shown().findViewById<View>(R.id.screenAllNotificationsFilterContainer).performClick()
        idleUntil(5) { false }
        // The switch is read from the filter's new view, so this checks that the setting outlasted
        // the screen.
        assertFalse(shownScreen(main)!!.requireView().findViewById<CompoundButton>(R.id.switch_driving_braking).isChecked)
    }

    @Test
    fun theSmartDrivePanelShowsTheRecordersStateAndTheTripsItKeeps() {
        // Writes a recorded trip straight into the local Smart Drive database. It has an Active
        // mode and a TripShutdown end event, and the panel counts it as one processing trip.
        OpenHelperManager.getHelper(main, SDDatabaseHelper::class.java)
            .createTrip(RecordedTrip(TripMode.Active, false, "SN-101", 0).apply { tripEnd = RecordedEvent().apply { type = EventType.TripShutdown } })
        val screen = open(ScreenType.SMART_DRIVE_DASHBOARD)
        // Read right after opening, with no wait. The idle recorder shows zero distance and
        // duration, while the stored trip shows in the trips count.
        assertEquals(listOf(main.getString(R.string.trip_recording_idle), "0.00 km", "00:00:00", "1 " + main.getString(R.string.singular_processing_trips_text)),
            listOf(R.id.smartDriveStatusValueTextView, R.id.distanceValueTextView, R.id.durationValueTextView, R.id.tripsInfoTextView).map { text(screen, it) })
    }

    @Test
    fun theEventLogGroupsTheDaysEntriesByFiveMinutes_andSharesThemZippedByMail() {
        // Initialises the log only if no earlier code in this process has done so.
        if (!SLog.isInitialized()) SLog.init(main)
        for ((minute, entry) in listOf(0 to "Trip started", 3 to "Speed 50", 10 to "Trip ended"))
            SLog.t(DateTime(2026, 3, 9, 7, minute), "Trip", entry, 55.7, 12.5)
        SLog.t(DateTime(2026, 3, 8, 7, 0), "Trip", "Yesterday", 55.7, 12.5)
        // Log writes finish asynchronously, so the test waits until all four Trip entries,
        // including the one from the day before, are stored.
        idleUntil { runBlocking { SLog.getAll().count { it.group == "Trip" } } == 4 }
        val screen = open(ScreenType.LOGGED_EVENTS)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { rows(list).size == 2 }
        // Only the day's entries are shown. 07:00 and 07:03 fall within five minutes and form one
        // row labelled 07:03, while 07:10 starts its own row.
        assertEquals(listOf(listOf("07:03", "Trip"), listOf("07:10", "Trip")), rows(list))

        val mail = mailed { screen.findViewById<View>(R.id.shareBtn).performClick() }
        // Checks the recipient list the app puts on the mail.
        assertEquals(listOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // shared through the app's FileProvider ("logs": cache/ScopeTechnologyLogs), read from there: Robolectric's
        // content resolver cannot open provider files on this JVM (java.io is not opened to it)
        assertEquals("content://com.veldevan.viper/logs/LoggedEvents.zip", mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        val zip = ZipInputStream(File(main.cacheDir, "ScopeTechnologyLogs/LoggedEvents.zip").inputStream())
        zip.nextEntry
        // Counts Trip lines in the zip's first entry. All four stored entries are expected,
        // including the one from the day before, even though the screen listed only the day's two
        // rows.
        assertEquals(4, zip.reader().readLines().count { "[Trip]" in it })
    }
}
