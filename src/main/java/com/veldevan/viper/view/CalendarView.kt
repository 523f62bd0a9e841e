/*
 * Disables and greys out every calendar day that is not in a given list of dates. Each enableDates
 * call adds a separate decorator, so after two calls a day stays enabled only if both lists
 * contain it.
 */
package com.veldevan.viper.view

import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.veldevan.viper.R

import java.util.Calendar
import java.util.Date

class CalendarView(context: Context, attrs: AttributeSet) : MaterialCalendarView(context, attrs) {

    fun enableDates(datesAvailable: List<Date>) {
        addDecorator(DisabledDayDecorator(datesAvailable))
    }

    private inner class DisabledDayDecorator(private val datesAvailable: List<Date>) : DayViewDecorator {

        override fun shouldDecorate(day: CalendarDay): Boolean {
            // True means the day gets decorated as disabled, which happens whenever it is absent
            // from the list.
            return datesAvailable == null || !datesAvailable.contains(day.year, day.month, day.day)
        }

        /**
         * Scans the whole list for each day, reading each Date in the default time zone of
         * Calendar.getInstance.
         */
        private fun List<Date>.contains(year: Int, month: Int, dayOfMonth: Int): Boolean {
            val calendar = Calendar.getInstance()
            forEach {
                calendar.time = it
                // Treats day.month as one more than Calendar.MONTH, which is zero-based: a Date in
                // March reads as 2 and matches a day.month of 3.
                if (calendar.get(Calendar.YEAR) == year &&
                    calendar.get(Calendar.MONTH) == month - 1 &&
                    calendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth
                ) {
                    return true
                }
            }
            return false
        }

        override fun decorate(view: DayViewFacade?) {
            // The span gives the text the disabled style, while setDaysDisabled stops the day from
            // being selected.
            view?.addSpan(TextAppearanceSpan(context, R.style.GeneralText_Disabled))
            view?.setDaysDisabled(true)
        }

    }

}
