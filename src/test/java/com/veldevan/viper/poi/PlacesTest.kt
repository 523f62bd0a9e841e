/*
 * Tests the places-and-rules screen and the location screen, each reached by logging in and
 * tapping the side menu, against the portal's seeded places and rules; the server comes from
 * PortalAppTest. Lists are read through row, which scrolls and lays out a RecyclerView at a fixed
 * size so that a view holder exists for the position asked. Activities started by a screen are
 * followed with followStarted. Their results are handed back with receiveResult, since Robolectric
 * does not pass a finished activity's result on by itself. Assertions check both the rows shown
 * and the JSON bodies the portal received for each method and path.
 */
package com.veldevan.viper.poi

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.augmented_reality.ARActivity
import com.veldevan.viper.features.augmented_reality.representation.GyroscopeAndRotationSensorProvider
import com.veldevan.viper.features.location.LocationItem
import com.veldevan.viper.features.poi.AddLocationActivity
import com.veldevan.viper.features.poi.PlaceNotificationsFragment
import com.veldevan.viper.features.poi.PlacesFragment
import com.veldevan.viper.features.poi.Rule
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.view.TrackingSeekBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

// Places and rules (POI) and the location screen, from the app's start against the portal stand-in's seeded places
@RunWith(RobolectricTestRunner::class)
class PlacesTest : PortalAppTest() {
    /**
     * shownScreen gives the fragment now shown in main; the !! fails the test if there is none.
     */
    private fun open(screen: ScreenType): Fragment {
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(screen.titleResId))
        return shownScreen(main)!!
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Rows off screen have no view holder. Scrolling to the position and laying the list out
        // at 1080 by 4000 pixels creates one, so the lookup below does not return null for a row
        // far down.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    // The places list of the places screen, the first vehicle's place and rules shown
    private fun placesList(): Pair<PlacesFragment, RecyclerView> {
        val screen = open(ScreenType.POI) as PlaceNotificationsFragment
        var list: RecyclerView? = null
        // The view is looked up again on each pass because it may not exist yet; the wait ends
        // once at least 5 rows are in.
        idleUntil { list = screen.view?.findViewById(R.id.places_recycler_view); (list?.adapter?.itemCount ?: 0) >= 5 }
        // The places list is a child fragment of the notifications screen, picked from its
        // children by type.
        return screen.childFragmentManager.fragments.first { it is PlacesFragment } as PlacesFragment to list!!
    }

    // The row of an accordion list showing this title
    private fun titled(list: RecyclerView, title: String): View = (0 until list.adapter!!.itemCount).map { row(list, it) }
        .first { it.findViewById<TextView>(R.id.child_title_text_view)?.text?.toString() == title }

    private fun title(row: View) = row.findViewById<TextView>(R.id.child_title_text_view).text.toString()

    @Test
    fun placesListShowsTheRulesPerVehicle_aRuleIsDisabledAndDeleted() {
        val (places, list) = placesList()
        // Rows 1 to 3 are the first vehicle's place, Home, followed by its arriving and leaving
        // rules.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(listOf("Home", places.getString(Rule.NOTIFY_WHEN_ARRIVING.title), places.getString(Rule.NOTIFY_WHEN_LEAVING.title)),
            (1..3).map { title(row(list, it)) })

        val switch = row(list, 2).findViewById<CompoundButton>(R.id.item_switch)
        // The switch is marked as pressed before the click, as it would be under a finger.
        switch.isPressed = true
        switch.performClick()
        idleUntil { server.received("POST v1/api/RuleInstances/601/Override").isNotEmpty() }
        // Turning off the arriving rule sends an override for rule 601 with IsSuspended set to
        // true.
        assertTrue(JSONObject(server.received("POST v1/api/RuleInstances/601/Override")[0]).getBoolean("IsSuspended"))

        row(list, 3).findViewById<View>(R.id.more_button).performClick()
        idleUntil(5) { false }
        // The options dialog lives in the places fragment's parent fragment manager.
        val options = places.parentFragmentManager.findFragmentByTag("RuleOptionsDialog") as DialogFragment
        options.requireView().findViewById<View>(R.id.deleteBtn).performClick()
        idleUntil(5) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming removes one row, so 5 becomes 4, and sends a single DELETE for rule 602, the
        // leaving rule.
        idleUntil { list.adapter!!.itemCount == 4 }
        assertEquals(1, server.received("DELETE v1/api/RuleInstances/602").size)
        // Only Home and its arriving rule remain under the first vehicle.
        assertEquals(listOf("Home", places.getString(Rule.NOTIFY_WHEN_ARRIVING.title)), (1..2).map { title(row(list, it)) })
    }

    @Test
    fun theQuickRuleBuilderSavesARuleForAVehicleAndPlaceThatTheListShows() {
        val (places, _) = placesList()
        val screen = places.parentFragment!!
        screen.requireView().findViewById<View>(R.id.actionAdd).performClick()
        // followStarted gives the rule-builder activity that the add button started.
        val builder = followStarted()!!
        val choices = builder.findViewById<RecyclerView>(R.id.rules_recycler_view)
        idleUntil { (choices.adapter?.itemCount ?: 0) > 1 }
        titled(choices, builder.getString(R.string.poi_notify_when_leaving)).performClick()
        // Picking the leaving rule, the vehicle "Company van" and the place "Office" gives vehicle
        // id 102, type PlaceExit and place id 501 in the request below.
        titled(choices, "Company van").findViewById<View>(R.id.item_switch).performClick()
        titled(choices, "Office").findViewById<View>(R.id.item_switch).performClick()
        builder.findViewById<View>(R.id.saveBtn).performClick()
        // Saving finishes the builder; single() below fails if a second POST was sent.
        idleUntil { builder.isFinishing }
        val sent = JSONObject(server.received("POST v1/api/RuleInstances/").single())
        assertEquals(listOf(102, "PlaceExit", 501), listOf(sent.getInt("PolicyVehicleUnitId"), sent.getString("RuleType"), sent.getJSONObject("Params").getInt("placeId")))

        // The builder's result is handed back to the screen's activity, after which the screen
        // shows a new PlacesFragment.
        shadowOf(screen.requireActivity()).receiveResult(builder.intent, shadowOf(builder).resultCode, shadowOf(builder).resultIntent)
        var list: RecyclerView? = null
        // takeIf skips the old fragment, so the wait ends only on the new list once it has at
        // least 5 rows.
        idleUntil { list = (screen.childFragmentManager.fragments.first() as? PlacesFragment)?.takeIf { it !== places }?.view?.findViewById(R.id.places_recycler_view); (list?.adapter?.itemCount ?: 0) >= 5 }
        // Row 4 expands: its two rows grow to three with the new rule, 8 rows in all, and the new
        // leaving rule shows under Office after the timed rule.
        row(list!!, 4).performClick()
        idleUntil { list!!.adapter!!.itemCount == 8 }
        assertEquals(listOf("Office", screen.getString(Rule.MUST_BE_IN_GIVEN_TIME.title), screen.getString(Rule.NOTIFY_WHEN_LEAVING.title)),
            (5..7).map { title(row(list!!, it)) })
    }

    @Test
    fun aRuleIsAssignedToAnotherVehicle() {
        val (places, list) = placesList()
        row(list, 2).findViewById<View>(R.id.more_button).performClick()
        idleUntil(5) { false }
        val options = places.parentFragmentManager.findFragmentByTag("RuleOptionsDialog") as DialogFragment
        options.requireView().findViewById<View>(R.id.assignToOtherVehicleBtn).performClick()
        val assign = followStarted()!!
        row(assign.findViewById(R.id.recyclerView), 0).performClick()
        // clickMenuItem takes a menu item id; item 1 confirms the vehicle picked, and its result
        // is handed back to the places screen.
        shadowOf(assign).clickMenuItem(1)
        shadowOf(places.requireActivity()).receiveResult(assign.intent, shadowOf(assign).resultCode, shadowOf(assign).resultIntent)

        idleUntil { server.received("POST v1/api/RuleInstances/").isNotEmpty() }
        val sent = JSONObject(server.received("POST v1/api/RuleInstances/").single())
        // The assignment arrives as a new rule instance: vehicle 102, PlaceEntry, and place 500,
        // which is Home.
        assertEquals(listOf(102, "PlaceEntry", 500), listOf(sent.getInt("PolicyVehicleUnitId"), sent.getString("RuleType"), sent.getJSONObject("Params").getInt("placeId")))
    }

    @Test
    fun ruleDetailsAddATimeRangePickedInTheTimePicker() {
        val (places, list) = placesList()
        // Expanding row 4 adds two rows, taking the count from 5 to 7; row 6 is a rule whose
        // details show its time range.
        row(list, 4).performClick()
        idleUntil { list.adapter!!.itemCount == 7 }
        assertEquals("Mon 08:00-17:00", row(list, 6).findViewById<TextView>(R.id.child_details_text_view).text.toString())
        row(list, 6).performClick()
        val details = followStarted()!!
        details.findViewById<View>(R.id.add_button).performClick()
        val picker = followStarted()!!
        // Sunday is toggled on; the entries sent below keep the existing Monday range and add one
        // for Sunday.
        picker.findViewById<ToggleButton>(R.id.sun_toggleButton).performClick()
        // Start 20:30 and end 22:30 are set through the time dialog that each layout opens.
        for ((id, time) in listOf(R.id.startTime_layout to 20, R.id.endTime_layout to 22)) {
            picker.findViewById<View>(id).performClick()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(time, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        }
        shadowOf(picker).clickMenuItem(1)
        // The picker's result goes back to the details activity, which then sends the override.
        shadowOf(details).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        idleUntil { server.received("POST v1/api/RuleInstances/603/Override").isNotEmpty() }
        val entries = JSONObject(server.received("POST v1/api/RuleInstances/603/Override").single())
            .getJSONObject("Params").getJSONObject("timeProfile").getJSONArray("entries")
        // Times are minutes from midnight, with Monday as 1 and Sunday as 7: 08:00 is 8×60 = 480,
        // 17:00 is 1020, 20:30 is 20×60+30 = 1230 and 22:30 is 1350.
        assertEquals(listOf("1 480 1020", "7 1230 1350"), (0 until entries.length()).map { entries.getJSONObject(it) }
            .map { "${it.getInt("dayOfWeekUtc")} ${it.getInt("startTimeUtc")} ${it.getInt("endTimeUtc")}" })
    }

    @Test
    // The Geocoder's address search cannot be given here: Robolectric keeps a Geocoder's answers per instance and does
    // not answer the blocking name lookup the screen makes; the place keeps its centre
    fun aPlaceIsSavedWithItsNameAndRadius() {
        val (_, list) = placesList()
        row(list, 1).findViewById<View>(R.id.edit_button).performClick()
        val edit = followStarted() as AddLocationActivity
        edit.findViewById<EditText>(R.id.etext_name).setText("Grandma")
        edit.findViewById<TrackingSeekBar>(R.id.seekbar_radius).progressValue = 300
        shadowOf(edit).clickMenuItem(1)
        idleUntil { edit.isFinishing }

        // Row 1 is Home, place 500, so the edit goes out as a PATCH on that id; single() fails if
        // there was a second save.
        val sent = JSONObject(server.received("PATCH v1/api/UserPlaces/500").single())
        assertEquals("Grandma", sent.getString("Name"))
        // The geometry is GeoJSON: coordinates hold rings of [longitude, latitude] points, and the
        // first ring is the outline.
        val ring = sent.getJSONObject("Geometry").getJSONArray("coordinates").getJSONArray(0)
        val points = (0 until ring.length()).map { ring.getJSONArray(it) }
        // The middle of the outline's extent is taken as its centre, which stays unchanged at
        // longitude 16.37 and latitude 48.20.
        assertEquals(16.37, (points.minOf { it.getDouble(0) } + points.maxOf { it.getDouble(0) }) / 2, 0.001)
        assertEquals(48.20, (points.minOf { it.getDouble(1) } + points.maxOf { it.getDouble(1) }) / 2, 0.001)
        // Half the latitude span is the 300 m radius at about 111 km per degree of latitude: 300 /
        // 111000 ≈ 0.0027.
        assertEquals(0.0027, (points.maxOf { it.getDouble(1) } - points.minOf { it.getDouble(1) }) / 2, 0.0001)
    }

    @Test
    fun locationScreenFindsTheVehicleAndThePlacesAndOpensTheCompass() {
        val screen = open(ScreenType.LOCATION)
        val search = screen.requireView().findViewById<SearchView>(R.id.search_view)
        val suggestions = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        search.setQuery("o", false)
        // "o" matches the vehicle "Blue Golf" and the places "Home" and "Office"; the titles are
        // sorted because their order is not assumed.
        idleUntil { suggestions.adapter!!.itemCount == 3 }
        assertEquals(listOf("Blue Golf", "Home", "Office"),
            (0..2).map { row(suggestions, it).findViewById<TextView>(R.id.title).text.toString() }.sorted())

        search.setQuery("Off", false)
        idleUntil { suggestions.adapter!!.itemCount == 1 }
        // Narrowing the query to "Off" leaves only Office, and tapping it selects that place.
        row(suggestions, 0).performClick()
        screen.requireView().findViewById<View>(R.id.options_menu_ar).performClick()
        val ar = followStarted() as ARActivity
        val items = ar.intent.getParcelableArrayListExtra<LocationItem>("EXTRA_LOCATION_ITEMS")!!
        // The compass screen receives the vehicle by its id 101 and both places, each prefixed
        // "place_".
        assertEquals(listOf("101", "place_500", "place_501"), items.map { it.id }.sorted())
        // The selection button starts on the place picked in the search.
        assertEquals("Office", ar.findViewById<TextView>(R.id.ar_item_selection_button).text.toString())
    }

    // The compass screen's orientation (its provider stops and starts with the screen): a turn of the gyroscope is
    // counted from its reading before, never across a pause
    @Test
    fun theCompassOrientationDoesNotTurnOverAPause() {
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val sensors = shadowOf(sensorManager)
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR).also { sensors.addSensor(it) }
        val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE).also { sensors.addSensor(it) }
        // Sensor timestamps are in nanoseconds, so whole seconds are scaled by 10^9.
        fun send(sensor: Sensor, second: Long, vararg values: Float) = sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(second * 1_000_000_000).setValues(values).build(), sensor)
        // The provider is driven directly with the sensor manager, outside any activity.
        val provider = GyroscopeAndRotationSensorProvider(sensorManager)
        val azimuth = FloatArray(3)

        provider.start()
        // A rotation vector of 0, 0, 0, 1 means no rotation, so the azimuth starts at 0.
        send(rotation, 0, 0f, 0f, 0f, 1f)
        // The first gyroscope reading only sets the time base. The second, one second later at 0.5
        // rad/s about z, turns the azimuth by 0.5 rad, which reads as -0.5.
        send(gyroscope, 1, 0f, 0f, 0.5f)
        send(gyroscope, 2, 0f, 0f, 0.5f)
        provider.getEulerAngles(azimuth)
        assertEquals(-0.5f, azimuth[0], 0.01f)

        provider.stop()
        // The restart must drop the last gyroscope time. Counted from second 2, the reading at
        // second 62 would add 60 × 0.5 = 30 rad; instead it only becomes the new base, and the
        // azimuth stays at -0.5.
        provider.start()
        send(gyroscope, 62, 0f, 0f, 0.5f)
        provider.getEulerAngles(azimuth)
        assertEquals(-0.5f, azimuth[0], 0.01f)
    }
}
