// Stand-in for material-calendarview (JitPack only): decides which days a decoration applies to.
package com.prolificinteractive.materialcalendarview

interface DayViewDecorator {
    fun shouldDecorate(day: CalendarDay): Boolean
    fun decorate(view: DayViewFacade?)
}
