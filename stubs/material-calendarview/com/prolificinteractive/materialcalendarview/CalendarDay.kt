// Stand-in for material-calendarview (com.prolificinteractive:material-calendarview 2.x, JitPack only): a day, month 1-12.
package com.prolificinteractive.materialcalendarview

data class CalendarDay(val year: Int, val month: Int, val day: Int) {
    companion object {
        @JvmStatic
        fun from(year: Int, month: Int, day: Int) = CalendarDay(year, month, day)
    }
}
