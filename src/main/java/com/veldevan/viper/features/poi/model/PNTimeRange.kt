/*
 * Holds one time window of a rule and formats its bounds as "HH:mm". addDay keeps the days unique
 * and ascending, and equalsWithTimes compares ranges by rule and times while ignoring their days.
 */
package com.veldevan.viper.features.poi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * A time range of a rule: [startTime] and [endTime] in minutes after midnight, on [days]
 * (Calendar.DAY_OF_WEEK values).
 */
@Parcelize
data class PNTimeRange(
    var ruleId: Long = 0,
    var startTime: Int = 0,
    var endTime: Int = 0,
    var days: MutableList<Int> = mutableListOf()
) : Parcelable {

    fun addDay(day: Int) {
        if (!days.contains(day)) {
            days.add(day)
            days.sort()
        }
    }

    fun equalsWithTimes(other: PNTimeRange): Boolean =
        ruleId == other.ruleId && startTime == other.startTime && endTime == other.endTime

    fun formatStartTime(): String = formatTime(startTime)

    fun formatEndTime(): String = formatTime(endTime)

    /**
     * Hours wrap past midnight: 1500 minutes is 25 h 0 min, shown as "01:00".
     */
    private fun formatTime(minutes: Int): String =
        String.format(Locale.getDefault(), "%02d:%02d", minutes / 60 % 24, minutes % 60)
}
