package com.veldevan.viper.maint

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.sideMenu
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// The maintenance screens, each opened from the side menu after logging in against the portal stand-in
@RunWith(RobolectricTestRunner::class)
class MaintenanceScreensTest : PortalAppTest() {
    /**
     * Logs in, opens the screen from the side menu, idles the whole limit of 5, then returns its
     * root view. That root is the decor view of a newly started activity or the view of the shown
     * fragment, depending on the screen type.
     */
    private fun open(screen: ScreenType): View {
        logIn()
        val main = followStarted() as MainActivity
        val title = main.getString(screen.titleResId)
        // both upcoming-services screens bear one title: the web page is configured after the list
        if (screen == ScreenType.UPCOMING_SERVICES_WEB_VIEW) listRow(main.findViewById(R.id.recyclerView), sideMenu(main).lastIndexOf(title)).performClick()
        else tapSideMenu(main, title)
        idleUntil(5) { false }
        return if (screen.isActivity) followStarted()!!.window.decorView else shownScreen(main)!!.requireView()
    }

    /**
     * Depth-first search returning the first view, the root included, that is an instance of the
     * type, or null if there is none.
     */
    private fun find(view: View, type: Class<*>): View? = if (type.isInstance(view)) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /**
     * Goes through mileage, workshop, additional info, dates and the success screen, then checks
     * the requests the portal server received.
     */
    @Test
    fun requestMaintenanceConfirmsMileageFindsAWorkshopByZipCodeAndAddressAndSendsTheDates() {
        val screen = open(ScreenType.REQUEST_SERVICE_MAINTENANCE)
        fun view(id: Int) = screen.findViewById<View>(id)
        fun text(id: Int) = screen.findViewById<TextView>(id)
        // Each step is shown asynchronously, so the test waits until its control is on screen.
        fun waitFor(id: Int) = assertTrue(idleUntil { view(id)?.isShown == true })
        // Picks a search option, fills its fields in the order given and starts the search.
        fun findWorkshop(option: Int, vararg fields: Pair<Int, String>) {
            view(option).performClick()
            fields.forEach { text(it.first).text = it.second }
            view(R.id.findClosestWorkshopButton).performClick()
        }
        waitFor(R.id.confirmMileageConfirmButton)
        text(R.id.confirmMileageValue).text = "12345"
        view(R.id.confirmMileageConfirmButton).performClick()

        waitFor(R.id.workshopOptionsGroup)
        // The 99999-000 search finds nothing: the options are dimmed and the empty view shows
        // without results.
        findWorkshop(R.id.optionZipCode, R.id.zipCodeEditText to "99999-000")
        assertTrue(idleUntil { view(R.id.workshopOptionsGroup).alpha < 1f })
        assertTrue(view(R.id.emptyContent).isShown && !view(R.id.resultsContainer).isShown)
        view(R.id.cancelClosestWorkshopButton).performClick()
        // A search by state, city and district finds one workshop. The third search, by zip code
        // 01304-000, finds a different one.
        findWorkshop(R.id.optionAddress, R.id.stateCodeEditText to "SP", R.id.cityEditText to "Sao Paulo", R.id.districtEditText to "Interlagos")
        assertTrue(idleUntil { text(R.id.workshopResultName).text.contains("Oficina Sul SA") })
        view(R.id.cancelClosestWorkshopButton).performClick()
        findWorkshop(R.id.optionZipCode, R.id.zipCodeEditText to "01304-000")
        assertTrue(idleUntil { text(R.id.workshopResultName).text.contains("AutoCentro Ltda") })
        assertTrue(view(R.id.openLizyChatBotButton).isShown)
        view(R.id.confirmClosestWorkshopButton).performClick()

        waitFor(R.id.additionalInfoConfirmButton)
        text(R.id.additionalInfoLabel).text = "Brakes squeak"
        view(R.id.additionalInfoConfirmButton).performClick()
        waitFor(R.id.addDatesAndTimesButton)
        // Adds two dates. DatePicker months count from 0, so (2030, 0, 10) is 10 January 2030.
        for (day in listOf(10, 11)) {
            view(R.id.addDatesAndTimesButton).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            (find(dialog.window!!.decorView, SingleDateAndTimePicker::class.java) as SingleDateAndTimePicker).datePicker.updateDate(2030, 0, day)
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            // Idles the whole limit of 1 so the chosen date is added before the next dialog opens.
            idleUntil(1) { false }
        }
        assertTrue(view(R.id.confirmDatesAndTimesButton).isShown)
        view(R.id.confirmDatesAndTimesButton).performClick()

        assertTrue(idleUntil { text(R.id.requestMaintenanceSuccessOrderNumber)?.text?.contains("RM-102-1") == true })
        // The confirmed mileage is sent twice: once as its own odometer update and again inside
        // the maintenance request.
        assertEquals(12345, JSONObject(server.received("POST v1/api/LeasePlan/102/UpdateOdometer").single()).getInt("OdometerValue"))
        val sent = JSONObject(server.received("POST v1/api/LeasePlan/102/RequestMaintenance").single())
        assertEquals(listOf(12345, "Brakes squeak", 501), listOf(sent.getInt("OdometerValue"), sent.getString("Description"), sent.getInt("SupplierId")))
        val dates = sent.getJSONArray("ScheduledDates")
        // take(10) compares only the date part, so the time of day and any zone suffix do not
        // matter.
        assertEquals(listOf("2030-01-10", "2030-01-11"), (0 until dates.length()).map { dates.getString(it).take(10) })
    }

    @Test
    fun orderStatusShowsTheLatestStatusAndSavesTheCollectionChecklist() {
        val view = open(ScreenType.ORDER_STATUS)
        assertTrue(idleUntil { view.findViewById<TextView>(R.id.statusVehicleOrderedDate).text.toString() == "Ready at the dealer" })
        val collect = view.findViewById<View>(R.id.statusVehicleCollectionButton)
        assertEquals(View.VISIBLE, collect.visibility)
        assertEquals("Volkswagen Golf", view.findViewById<TextView>(R.id.carModel).text.toString())

        collect.performClick()
        view.findViewById<SwitchCompat>(R.id.collectionOptionSwitchOne).isChecked = true
        view.findViewById<View>(R.id.statusVehicleCollectionConfirmButton).performClick()
        val container = view.findViewById<View>(R.id.statusVehicleCollectionContainer)
        assertTrue(idleUntil { container.visibility == View.GONE })
        val items = JSONObject(server.received("POST v1/api/LeasePlan/102/UpdateChecklist").single()).getJSONArray("Items")
        assertEquals(listOf("Keys received" to true, "Documents received" to false),
            (0 until items.length()).map { items.getJSONObject(it).run { getString("Description") to getBoolean("Checked") } })
    }

    @Test
    fun upcomingServicesListsTheVehiclesUpcomingServiceJobs() {
        val list = open(ScreenType.UPCOMING_SERVICES).findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 })
        val names = (0 until 2).map { listRow(list, it).findViewById<TextView>(R.id.nameView).text.toString() }
        assertEquals(listOf("Annual service", "Brake pads"), names)
    }

    @Test
    fun upcomingServicesWebPageOpensTheConfiguredAddress() {
        val view = open(ScreenType.UPCOMING_SERVICES_WEB_VIEW)
        // The expected address is read from the configuration resource the app ships, so the test
        // follows that file rather than a fixed string.
        val configuration = JSONObject(view.resources.openRawResource(R.raw.configuration).reader().readText())
        val url = configuration.getJSONObject("screens").getJSONObject("ScreenUpcomingServicesUrl").getString("url")
        assertEquals(url, shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
