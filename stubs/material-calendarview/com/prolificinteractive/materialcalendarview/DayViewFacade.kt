// Stand-in for material-calendarview (JitPack only): what a decorator sets on the days it applies to.
package com.prolificinteractive.materialcalendarview

class DayViewFacade {
    val spans = mutableListOf<Any>()
    var areDaysDisabled = false
        private set

    fun addSpan(span: Any) {
        spans.add(span)
    }

    fun setDaysDisabled(daysDisabled: Boolean) {
        areDaysDisabled = daysDisabled
    }
}
