/*
 * Picks, from a list of Long timestamps, the one nearest to a target time. The public entry point
 * sorts the list and handles empty and single-element lists. It then decides whether the target
 * falls within the list's span. Inside the span it scans for the smallest absolute difference;
 * outside it, the nearer end of the sorted list is returned.
 */
package com.veldevan.mhub.app.sensors

import kotlin.math.abs

object AccelerationUtils {

    fun getClosestMatchTimestamp(
        target: Long,
        values: List<Long>
    ): Long {
        val sortedList = values.sortedBy { it }
        when (sortedList.size) {
            // An empty list yields -1 instead of a timestamp.
            0 -> return -1L
            1 -> return sortedList.first()
            else -> return when (isTargetTimeInRangeOfBuffer(target, sortedList)) {
                // Example: target 15 with [10, 20, 30] is in range, so the scan returns 10. The
                // tie with 20 keeps the earlier value because only a strictly smaller difference
                // replaces it.
                true -> getClosestTimestamp(target, sortedList)
                else -> getClosestTimestampToTheEdge(target, sortedList)
            }
        }
    }

    private fun getClosestTimestampToTheEdge(
        completionTimestamp: Long,
        timestampList: List<Long>,
    ): Long {
        // This relies on ascending order. For example, with [10, 20], target 5 returns 10 and
        // target 40 returns 20.
        return if (completionTimestamp < timestampList.first()) { // if target before timestamps
            timestampList.first()
        } else { // if target after timestamps
            timestampList.last()
        }
    }

    private fun getClosestTimestamp(
        completionTimestamp: Long,
        timestampList: List<Long>,
    ): Long {
        val sortedList = timestampList.sortedBy { it }
        var minIndex: Long = sortedList[0]
        var minDifference: Long = Math.abs(sortedList[0] - completionTimestamp)
        for ((index, timestamp) in sortedList.withIndex()) {
            abs(timestamp - completionTimestamp)
                .apply {
                    if (this < minDifference) {
                        minDifference = this
                        minIndex = sortedList[index]
                    }
                }
        }
        return minIndex
    }

    fun isTargetTimeInRangeOfBuffer(
        target: Long,
        values: List<Long>
    ): Boolean {
        val minimalValue: Long? = values.minOrNull()
        val maximalValue: Long? = values.maxOrNull()
        if (minimalValue != null && maximalValue != null) {
            // LongRange includes both ends, so a target equal to the smallest or largest value
            // counts as in range.
            val rangeToCheck = LongRange(minimalValue, maximalValue)
            return rangeToCheck.contains(target)
        }
        return false
    }
}
