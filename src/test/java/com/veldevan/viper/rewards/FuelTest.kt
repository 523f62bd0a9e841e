/*
 * Runs the fuel screen end to end with Joda time frozen. It reads the monthly and daily lists as
 * their visible texts, opens February, adds an entry for March through FuelEntryActivity and hands
 * that activity's result back to MainActivity. It then swipes a February refuelling aside and
 * deletes it. Each step checks both the lists and the requests the fake server received.
 */
package com.veldevan.viper.rewards

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.fuel.FuelEntryActivity
import com.veldevan.viper.features.fuel.FuelSummaryFragment
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.view.ChevronsRecyclerView
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The fuel screen from the side menu on 9 March 2026, 12:00 (seed: vehicle 102's refuellings of 20 January, 3 and
// 24 February 2026, and one of January 2025, before the last 12 months)
@RunWith(RobolectricTestRunner::class)
class FuelTest : PortalAppTest() {
    @Before
    fun setUp() {
        // The frozen clock decides which months fall in the last-12-months window and puts the new
        // entry in March; tearDown restores the system clock so later tests are not affected.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 3, 9, 12, 0).millis)
    }

    @After
    fun tearDown() {
        DateTimeUtils.setCurrentMillisSystem()
    }

    // A list's rows as the user reads them: a month's name and cost, a day, a refuelling's cost
    private fun texts(list: RecyclerView, vararg ids: Int) =
        rows(list).map { row -> ids.toList().mapNotNull { row.findViewById<TextView>(it)?.text }.joinToString(" ") }

    @Test
    fun monthsAndAMonthsEntriesAreShown_anAddedEntryCounts_aSwipedAwayEntryIsDeleted() {
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(R.string.title_fuel))
        val screen = (shownScreen(main) as FuelSummaryFragment).requireView()
        val months = screen.findViewById<ChevronsRecyclerView>(R.id.monthlyRecyclerView).recyclerView
        val days = screen.findViewById<RecyclerView>(R.id.dailyRecyclerView)
        val summary = { texts(months, R.id.tv_month, R.id.tv_cost) }
        // Only January and February 2026 appear; the January 2025 refuelling is outside the
        // window.
        assertTrue(idleUntil { months.adapter!!.itemCount == 2 && days.adapter!!.itemCount == 2 })
        assertEquals(listOf("Jan 60.0 €", "Feb 102.6 €"), summary())
        // Opening February lists its two days, newest first, each followed by its cost row, which
        // makes 4 items.
        rows(months)[1].performClick()
        assertTrue(idleUntil { days.adapter!!.itemCount == 4 })
        assertEquals(listOf("24 Feb", "54.6 €", "03 Feb", "48.0 €"), texts(days, R.id.textView, R.id.tv_cost))

        screen.findViewById<View>(R.id.actionRefueling).performClick()
        val entry = followStarted() as FuelEntryActivity
        // The cost is typed with a decimal comma; "62,40" shows up below as "Mar 62.4 €".
        listOf(R.id.amountValueView to "40", R.id.costValueView to "62,40", R.id.odometerValueView to "13100", R.id.stationValueView to "Shell")
            .forEach { (id, text) -> entry.findViewById<TextView>(id).text = text }
        entry.findViewById<View>(R.id.actionSave).performClick()
        assertTrue(idleUntil { entry.isFinishing })
        val sent = JSONObject(server.received("POST v1/api/FuelEntries").single())
        assertEquals(listOf(102, 40, 13100, "Shell"), listOf(sent.getInt("SubscriptionId"), sent.getInt("Quantity"), sent.getInt("Odometer"), sent.getString("GasStation")))
        // Robolectric does not deliver activity results by itself, so FuelEntryActivity's result
        // code and intent are passed to MainActivity here; after that the months list grows to 3.
        shadowOf(main).receiveResult(entry.intent, shadowOf(entry).resultCode, shadowOf(entry).resultIntent)
        assertTrue(idleUntil { months.adapter!!.itemCount == 3 && days.adapter!!.itemCount == 2 })
        assertEquals("Mar 62.4 €", summary()[2])

        // dragging 24 February's refuelling to the left slides it aside by its delete button's width; the button is tapped
        rows(months)[1].performClick()
        assertTrue(idleUntil { days.adapter!!.itemCount == 4 })
        // Row 1 is 24 February's 54.6 € entry; row 0 is its day header.
        val row = rows(days)[1] as ViewGroup
        // x is measured from the row's right edge: down at width − 20 and move and up at width −
        // 300 make a 280-pixel drag to the left, all with downTime 0.
        fun drag(action: Int, x: Float) = row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.width - x, row.height / 2f, 0))
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f).forEach { (action, x) -> drag(action, x) }
        val delete = row.findViewById<View>(R.id.iv_remove)
        // The row's last child is the part that slides, and it must sit exactly one delete-button
        // width to the left, with zero tolerance.
        assertEquals(-delete.width.toFloat(), row.getChildAt(row.childCount - 1).translationX, 0f)
        delete.performClick()
        // February falls from 102.6 € to 48.0 € (102.6 − 54.6), and entry 8003 gets exactly one
        // DELETE.
        assertTrue(idleUntil { summary().getOrNull(1) == "Feb 48.0 €" })
        assertEquals(1, server.received("DELETE v1/api/FuelEntries/8003").size)
    }
}
