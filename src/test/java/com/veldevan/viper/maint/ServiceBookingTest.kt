/*
 * Drives the upcoming services and maintenance request screens through the app's UI, with the
 * device's location granted and set before login. deviceAt grants the location permissions, sets a
 * GPS fix on the shadowed LocationManager, logs in and returns the main activity.
 * openUpcomingServices builds on deviceAt and waits for the two jobs the list loads. quotes
 * expands a job's row, act selects a quote and taps a panel action, and book picks a calendar day
 * and submits. Each test then checks the views and the request bodies that server.received
 * recorded for the portal's endpoints.
 */
package com.veldevan.viper.maint

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.veldevan.stubs.host.ShadowFusedLocation
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.dialog.ConfirmDialog
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.upcoming_services.BookServiceActivity
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.view.CalendarView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import net.cachapa.expandablelayout.ExpandableLayout

// The maintenance jobs that need the device's location: the device's fix is given through Android's LocationManager,
// which the host's stand-in for Play services' fused location answers the app from; screens open from the side menu
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class])
class ServiceBookingTest : PortalAppTest() {

    // The user allows the app the device's location; the device was last at this place
    private fun deviceAt(latitude: Double, longitude: Double): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // All three location permissions are granted before login, so the app finds them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        // Location is switched on and the fix is set before logIn, so the fix is already there
        // when any screen asks for it.
        location.setLocationEnabled(true)
        location.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
        logIn()
        // followStarted returns the activity that login started; the cast fails if it is not
        // MainActivity.
        return followStarted() as MainActivity
    }

    /**
     * Reads the TextView of each id and joins their texts with single spaces; for example, name,
     * distance and cost give "Garage Ring 2 km 180.0 EUR".
     */
    private fun text(view: View, vararg ids: Int) = ids.joinToString(" ") { view.findViewById<TextView>(it).text }

    private fun openUpcomingServices(): Pair<Fragment, RecyclerView> {
        // Every test that opens this screen uses the same fix, 48.2082, 16.3738.
        val main = deviceAt(48.2082, 16.3738)
        tapSideMenu(main, main.getString(ScreenType.UPCOMING_SERVICES.titleResId))
        val screen = shownScreen(main)!!
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Fails unless the list reaches exactly two jobs; callers then address rows 0 and 1.
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 })
        return screen to list
    }

    // Expands a service job's row: its workshops' quotes
    private fun quotes(list: RecyclerView, position: Int): List<View> {
        val container = listRow(list, position).findViewById<ViewGroup>(R.id.quotesContainer)
        fun shown() = (0 until container.childCount).map { container.getChildAt(it) }
        val earlier = shown() // a row's view shows another job's quotes until its own come
        listRow(list, position).findViewById<View>(R.id.expandImage).performClick()
        // Waits until the container holds views and none of them are the ones seen before the tap,
        // so quotes left over from a recycled row are not returned.
        assertTrue(idleUntil { shown().isNotEmpty() && shown().none { it in earlier } })
        return shown()
    }

    // Picks a quote and taps one of the actions the screen then offers, confirming when the screen asks
    private fun act(screen: Fragment, quote: View, action: Int) {
        quote.findViewById<View>(R.id.checkBox).performClick()
        screen.requireView().findViewById<View>(action).performClick()
        // The condition never holds, so this only lets pending work run up to its bound; a confirm
        // dialog, if the action opens one, then exists before the lookup below.
        idleUntil(2) { false }
        // Taps yes on every ConfirmDialog present; if there is none, nothing is clicked and the
        // action has gone through without asking.
        screen.parentFragmentManager.fragments.filterIsInstance<ConfirmDialog>().forEach { it.requireView().findViewById<View>(R.id.yesBtn).performClick() }
    }

    private fun names(list: RecyclerView) = rows(list).map { text(it, R.id.nameView) }

    // Books the quote shown on the booking screen on this day of March 2030; returns what the portal got
    private fun book(booking: Activity, day: Int): List<Any> {
        // Setting selectedDate directly replaces a tap on the calendar.
        booking.findViewById<CalendarView>(R.id.calendarView).selectedDate = CalendarDay.from(2030, 3, day)
        booking.findViewById<View>(R.id.bookButton).performClick()
        // On success the booking activity must finish with RESULT_OK. Only the last Book request
        // is read, so a reschedule reads its own request and not the first booking's.
        assertTrue(idleUntil { booking.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(booking).resultCode)
        val sent = JSONObject(server.received("POST v1/api/ServiceJobs/Book").last())
        // take(10) keeps the date part, for example "2030-03-14" from a longer timestamp, so the
        // time of day does not affect the check.
        return listOf(sent.getInt("Id"), sent.getInt("WorkshopId"), sent.getString("BookedDate").take(10))
    }

    @Test
    fun requestMaintenanceFindsTheWorkshopClosestToTheDevice() {
        val main = deviceAt(-23.64, -46.69)
        tapSideMenu(main, main.getString(ScreenType.REQUEST_SERVICE_MAINTENANCE.titleResId))
        val screen = followStarted()!!.window.decorView
        // The mileage step comes first; the workshop search button is waited for only after the
        // mileage is confirmed.
        assertTrue(idleUntil { screen.findViewById<View>(R.id.confirmMileageConfirmButton)?.isShown == true })
        screen.findViewById<TextView>(R.id.confirmMileageValue).text = "12345"
        screen.findViewById<View>(R.id.confirmMileageConfirmButton).performClick()
        assertTrue(idleUntil { screen.findViewById<View>(R.id.findClosestWorkshopButton)?.isShown == true })

        screen.findViewById<View>(R.id.findClosestWorkshopButton).performClick()
        assertTrue(idleUntil { text(screen, R.id.workshopResultName).contains("Oficina Sul SA") })
        val sent = JSONObject(server.received("POST v1/api/LeasePlan/Workshops/FindByGeoLocation").single())
        // The request carries the device's fix unchanged: -23.64, -46.69, as set by deviceAt.
        assertEquals(listOf(-23.64, -46.69), listOf(sent.getDouble("Latitude"), sent.getDouble("Longitude")))
    }

    @Test
    fun upcomingServicesShowTheQuotesNearTheDeviceAndDismissAndCompleteJobs() {
        val (screen, list) = openUpcomingServices()
        val quotes = quotes(list, 0)
        // The first job has two quotes, in the order the screen lists them, each read as name,
        // distance and cost.
        assertEquals(listOf("Garage Ring 2 km 180.0 EUR", "Autohaus Donau 4 km 150.0 EUR"),
            quotes.map { text(it, R.id.nameView, R.id.distanceView, R.id.costView) })

        act(screen, quotes[0], R.id.actionDismiss)
        // Dismissing the first job's quote leaves only the "Brake pads" job; that job's quote is
        // then completed, which empties the list.
        assertTrue(idleUntil { names(list) == listOf("Brake pads") })
        act(screen, quotes(list, 0)[0], R.id.actionComplete)
        assertTrue(idleUntil { list.adapter!!.itemCount == 0 })
        // One request each must reach the cancel and the finish endpoints; the finish path ends
        // with a slash as it is recorded.
        assertEquals(listOf(1, 1), listOf("CancelUpcomingService", "FinishService/").map { server.received("POST v1/api/ServiceJobs/$it").size })
    }

    @Test
    fun upcomingServicesCancelABookingAndTheJobCanBeBookedAgain() {
        val (screen, list) = openUpcomingServices()
        // Cancel is taken on the second job's first quote and must post CancelBooking exactly
        // once.
        act(screen, quotes(list, 1)[0], R.id.actionCancel)
        assertTrue(idleUntil { server.received("POST v1/api/ServiceJobs/CancelBooking").size == 1 })

        // the list reloads: the job's row folds
        assertTrue(idleUntil { !listRow(list, 1).findViewById<ExpandableLayout>(R.id.expandableContainer).isExpanded })
        quotes(list, 1)[0].findViewById<View>(R.id.checkBox).performClick()
        val actions = screen.requireView().findViewById<ViewGroup>(R.id.actionPanel)
        // Once the booking is gone, the panel offers Book again and no longer offers Complete.
        assertTrue(actions.findViewById<View>(R.id.actionBook) != null && actions.findViewById<View>(R.id.actionComplete) == null)
    }

    @Test
    fun bookingShowsTheQuoteAndItsDaysAndBooksOrReschedulesADay() {
        val (screen, list) = openUpcomingServices()
        // Booking the first job's second quote, Autohaus Donau, opens BookServiceActivity.
        act(screen, quotes(list, 0)[1], R.id.actionBook)
        val booking = followStarted() as BookServiceActivity
        assertTrue(idleUntil { text(booking.window.decorView, R.id.workshopNameView) == "Autohaus Donau" })
        assertEquals("150.0 EUR 4 km", text(booking.window.decorView, R.id.costView, R.id.distanceView))
        val calendar = booking.findViewById<CalendarView>(R.id.calendarView)
        // Of 10, 11, 12 and 14 March, only the 12th is disabled.
        assertEquals(listOf(false, false, true, false), listOf(10, 11, 12, 14).map { calendar.isDisabled(CalendarDay.from(2030, 3, it)) })
        // The request names job 7001, workshop 802 and the chosen day.
        assertEquals(listOf(7001, 802, "2030-03-14"), book(booking, 14))
        // Delivers the booking's OK result to the main activity, as happens when
        // BookServiceActivity returns.
        shadowOf(screen.requireActivity()).receiveResult(booking.intent, Activity.RESULT_OK, null)

        // the job just booked is rescheduled
        act(screen, quotes(list, 0)[0], R.id.actionReschedule)
        val reschedule = followStarted() as BookServiceActivity
        // The reschedule screen is titled with the job's vehicle.
        assertEquals("Company van", reschedule.title)
        assertTrue(idleUntil { text(reschedule.window.decorView, R.id.costView) == "150.0 EUR" })
        // Rescheduling keeps the same job and workshop and sends only the new day, 11 March.
        assertEquals(listOf(7001, 802, "2030-03-11"), book(reschedule, 11))
    }
}
