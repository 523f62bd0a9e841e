// Stand-in for material-calendarview (com.prolificinteractive:material-calendarview 2.x, JitPack only): a month
// calendar (android.widget.CalendarView) with the selected day and decorators; a day that a decorator disables
// cannot be selected.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.CalendarView
import android.widget.FrameLayout
import java.util.Calendar

open class MaterialCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val calendarView = CalendarView(context)
    private val decorators = mutableListOf<DayViewDecorator>()
    private var selected: CalendarDay? = null

    init {
        addView(calendarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val day = CalendarDay.from(year, month + 1, dayOfMonth)
            if (isDisabled(day)) {
                selected?.let { show(it) }
            } else {
                selected = day
            }
        }
    }

    var selectedDate: CalendarDay?
        get() = selected
        set(value) {
            selected = value
            value?.let { show(it) }
        }

    fun addDecorator(decorator: DayViewDecorator) {
        decorators.add(decorator)
    }

    /**
     * Only setDaysDisabled has an effect here; spans a decorator adds are collected and dropped,
     * whereas the library draws them on the matching days.
     */
    fun isDisabled(day: CalendarDay): Boolean = decorators.any { decorator ->
        decorator.shouldDecorate(day) && DayViewFacade().also { decorator.decorate(it) }.areDaysDisabled
    }

    private fun show(day: CalendarDay) {
        val calendar = Calendar.getInstance()
        calendar.set(day.year, day.month - 1, day.day)
        calendarView.date = calendar.timeInMillis
    }
}
