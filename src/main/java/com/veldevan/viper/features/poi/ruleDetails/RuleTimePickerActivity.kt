/*
 * Edits one PNTimeRange. Opened without extras, it starts from a new range of 08:00–17:00 with no
 * days and an index of -1. Opened with a range and index, it edits a copy. The toggles show the
 * days, the time rows open TimePickerDialogs that write straight into timeRange, and save rebuilds
 * the days from the toggles before returning the range with the index unchanged.
 */
package com.veldevan.viper.features.poi.ruleDetails

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.features.poi.model.PNTimeRange
import es.dmoral.toasty.Toasty
import java.util.Calendar

/** Picks the week days and the start and end time of a rule's time range; returns it in [EXTRA_TIME_RANGE]. */
class RuleTimePickerActivity : BaseActivity() {

    override val contentLayout get() = R.layout.activity_rule_time_picker
    override val showTopBgImage get() = false

    companion object {
        const val EXTRA_TIME_RANGE = "EXTRA_TIME_RANGE"
        const val EXTRA_TIME_RANGE_INDEX = "EXTRA_TIME_RANGE_INDEX"
        private const val MENU_SAVE = 1

        fun getActivityIntent(ctx: Context): Intent =
            Intent(ctx, RuleTimePickerActivity::class.java)

        fun getActivityIntent(ctx: Context, timeRange: PNTimeRange, index: Int): Intent =
            Intent(ctx, RuleTimePickerActivity::class.java)
                .putExtra(EXTRA_TIME_RANGE, timeRange)
                .putExtra(EXTRA_TIME_RANGE_INDEX, index)
    }

    /**
     * 480 and 1020 minutes after midnight.
     */
    private var timeRange = PNTimeRange(startTime = 8 * 60, endTime = 17 * 60)
    private var index = -1

    /**
     * Maps Calendar day constants to toggle ids in Monday-first order. The order of the saved days
     * still comes from addDay's sort, not from this map.
     */
    private val dayButtons: Map<Int, Int> = linkedMapOf(
        Calendar.MONDAY to R.id.m_toggleButton,
        Calendar.TUESDAY to R.id.t_toggleButton,
        Calendar.WEDNESDAY to R.id.w_toggleButton,
        Calendar.THURSDAY to R.id.th_toggleButton,
        Calendar.FRIDAY to R.id.f_toggleButton,
        Calendar.SATURDAY to R.id.s_toggleButton,
        Calendar.SUNDAY to R.id.sun_toggleButton
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.poi_rule_time)

        intent.getParcelableExtra<PNTimeRange>(EXTRA_TIME_RANGE)?.let {
            // The days list is copied, so clearing it in save never touches the list of the object
            // read from the extra.
            timeRange = it.copy(days = it.days.toMutableList())
        }
        index = intent.getIntExtra(EXTRA_TIME_RANGE_INDEX, -1)

        // shortWeekdays is indexed by the Calendar day constants, for the default locale.
        val shortWeekdays = java.text.DateFormatSymbols.getInstance().shortWeekdays
        dayButtons.forEach { (day, id) ->
            findViewById<ToggleButton>(id).apply {
                textOn = shortWeekdays[day]
                textOff = shortWeekdays[day]
                // Sets only the initial toggle state. The days are not read back until save.
                isChecked = timeRange.days.contains(day)
            }
        }

        showTimes()
        findViewById<View>(R.id.startTime_layout).setOnClickListener {
            pickTime(timeRange.startTime) { timeRange.startTime = it }
        }
        findViewById<View>(R.id.startTime_textView).setOnClickListener {
            pickTime(timeRange.startTime) { timeRange.startTime = it }
        }
        findViewById<View>(R.id.endTime_layout).setOnClickListener {
            pickTime(timeRange.endTime) { timeRange.endTime = it }
        }
        findViewById<View>(R.id.endTime_textView).setOnClickListener {
            pickTime(timeRange.endTime) { timeRange.endTime = it }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.poi_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SAVE) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens at the current value split into hour and minute, with 12- or 24-hour display following
     * the device setting.
     */
    private fun pickTime(minutes: Int, onPicked: (Int) -> Unit) {
        TimePickerDialog(this, { _, hour, minute ->
            onPicked(hour * 60 + minute)
            // The labels are refreshed after every pick because they are read from timeRange.
            showTimes()
        }, minutes / 60, minutes % 60, DateFormat.is24HourFormat(this)).show()
    }

    private fun showTimes() {
        findViewById<TextView>(R.id.startTime_textView).text = timeRange.formatStartTime()
        findViewById<TextView>(R.id.endTime_textView).text = timeRange.formatEndTime()
    }

    private fun save() {
        // Days are rebuilt from the toggles on every save. addDay sorts them, so Monday and Sunday
        // checked give [1, 2] (Sunday first).
        timeRange.days.clear()
        dayButtons.forEach { (day, id) ->
            if (findViewById<ToggleButton>(id).isChecked) timeRange.addDay(day)
        }
        // With no day checked, a warning is shown and nothing is returned. The range keeps its
        // emptied day list until the next save.
        if (timeRange.days.isEmpty()) {
            Toasty.warning(this, getString(R.string.msg_fill_data), Toast.LENGTH_SHORT).show()
            return
        }
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_TIME_RANGE, timeRange).putExtra(EXTRA_TIME_RANGE_INDEX, index)
        )
        finish()
    }
}
