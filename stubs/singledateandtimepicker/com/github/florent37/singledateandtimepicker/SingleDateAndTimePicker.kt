// Stand-in for SingleDateAndTimePicker (com.github.florent37:singledateandtimepicker, JitPack only): picks a day and
// a time (android DatePicker + TimePicker); the date shown first and the date picked.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import java.util.Calendar
import java.util.Date

/**
 * Built from the platform DatePicker and TimePicker, not the library's wheel pickers, so
 * minutesStep does not limit which minutes can be chosen; it only rounds the value read back.
 */
open class SingleDateAndTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val datePicker = DatePicker(context)
    val timePicker = TimePicker(context)
    var minutesStep = 1

    init {
        orientation = VERTICAL
        timePicker.setIs24HourView(true)
        datePicker.visibility = View.GONE
        addView(datePicker)
        addView(timePicker)
    }

    fun setDefaultDate(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
    }

    val date: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth,
                timePicker.hour, timePicker.minute / minutesStep * minutesStep, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
}
