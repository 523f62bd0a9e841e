/*
 * Learns idle speed thresholds from location fixes and checks current movement against them.
 * handleLocations keeps a time-sorted buffer of the last 20 seconds of fixes. A STILL activity
 * sent to handleDetectedActivity turns that buffer's average reported and computed speeds into new
 * thresholds and saves them. getDetectedActivity compares the current averages with those
 * thresholds. init must run first so that prefs is set and the thresholds are loaded from storage.
 */
package com.veldevan.mhub.app.managers

import android.content.Context
import android.location.Location
import android.os.SystemClock
import com.google.android.gms.location.DetectedActivity
import com.veldevan.mhub.utils.PrefUtil
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Keeps a short buffer of recent location updates and compares their speeds
 * against stored idle speed thresholds.
 */
object IdleLocationManager {
    /**
     * Fixes whose elapsed-realtime age is 20 seconds or more are pruned from the buffer and
     * excluded by the filters below.
     */
    internal val TIME_WINDOW_NANOS = TimeUnit.SECONDS.toNanos(20)

    /**
     * Kept in ascending elapsedRealtimeNanos order, because the speed calculations pair each fix
     * with the one before it.
     */
    private val buffer = ArrayList<Location>()

    /**
     * These start from defaults, then init replaces them with stored values and STILL events
     * replace them with learned averages.
     */
    private var speedThreshold: Float = IDLE_SPEED_THRESHOLD
    private var calculatedSpeedThreshold: Float = IDLE_CALCULATED_SPEED_THRESHOLD

    /**
     * Only init sets this, so a STILL event before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: PrefUtil

    fun init(context: Context) {
        prefs = PrefUtil(context)
        speedThreshold = prefs.idleLocationSpeedThreshold
        calculatedSpeedThreshold = prefs.idleLocationCalculatedSpeedThreshold
        Timber.i("IdleLocationManager init: speedThreshold - $speedThreshold m/s, calculatedSpeedThreshold - $calculatedSpeedThreshold m/s")
    }

    fun handleLocations(locations: List<Location>) {
        buffer.addAll(locations)

        val now = SystemClock.elapsedRealtimeNanos()
        // The check is >= so a fix exactly 20 seconds old is removed, which matches the strict <
        // filters elsewhere.
        buffer.removeAll {
            now - it.elapsedRealtimeNanos >= TIME_WINDOW_NANOS
        }

        // Sort in-place
        if (buffer.size > 1) {
            buffer.sortBy { it.elapsedRealtimeNanos }
        }

        Timber.i("IdleLocationManager updated buffer size: ${buffer.size}")

        val lastLocation = buffer.lastOrNull()
        lastLocation?.let {
            // This speed comes from the two newest fixes and is only logged; -1 marks a buffer
            // with fewer than two fixes.
            val calculatedSpeed = if (buffer.size >= 2) {
                val timeDelta = it.elapsedRealtimeNanos - buffer[buffer.size - 2].elapsedRealtimeNanos
                val metersPerNanosecond = it.distanceTo(buffer[buffer.size - 2]) / timeDelta
                metersPerNanosecond * TimeUnit.SECONDS.toNanos(1)
            } else -1

            Timber.i("IdleLocationManager idle speed: ${it.speed} m/s, calculatedSpeed: $calculatedSpeed m/s, accuracy: ${it.accuracy} m")
        }
    }

    fun handleDetectedActivity(activity: Int) {
        when (activity) {
            DetectedActivity.STILL -> {
                val now = SystemClock.elapsedRealtimeNanos()
                // The buffer is filtered again because time may have passed since handleLocations
                // last pruned it.
                val stationaryBuffer = buffer
                        .filter { now - it.elapsedRealtimeNanos < TIME_WINDOW_NANOS }
                        .sortedBy { it.elapsedRealtimeNanos }

                // Calculate average location speed over the recent buffer
                var averageSpeed = 0f
                stationaryBuffer.forEach { averageSpeed += it.speed }
                averageSpeed /= stationaryBuffer.size
                speedThreshold = averageSpeed

                val averageCalculatedSpeed = calculateAverageSpeed(stationaryBuffer)
                // A result of -1 means no usable pair was found, so the stored computed threshold
                // is kept.
                if (averageCalculatedSpeed >= 0) {
                    calculatedSpeedThreshold = averageCalculatedSpeed
                }

                prefs.idleLocationSpeedThreshold = speedThreshold
                prefs.idleLocationCalculatedSpeedThreshold = calculatedSpeedThreshold
                Timber.i("IdleLocationManager updated thresholds: speedThreshold = $speedThreshold, calculatedSpeedThreshold = $calculatedSpeedThreshold")
            }
        }
    }

    /**
     * Returns 0 only when both averages exceed their thresholds and a computed speed exists, and 4
     * otherwise. An empty window makes the averages 0f/0, which is NaN, so every comparison is
     * false and the result is 4.
     */
    fun getDetectedActivity(): Int {
        val now = SystemClock.elapsedRealtimeNanos()
        val activityBuffer = buffer
                .filter { now - it.elapsedRealtimeNanos < TIME_WINDOW_NANOS }
                .sortedBy { it.elapsedRealtimeNanos }

        // Calculate average location speed and accuracy based on current readings
        var averageSpeed = 0f
        activityBuffer.forEach { averageSpeed += it.speed }
        averageSpeed /= activityBuffer.size

        var averageAccuracy = 0f
        activityBuffer.forEach { averageAccuracy += it.accuracy }
        averageAccuracy /= activityBuffer.size

        val averageCalculatedSpeed = calculateAverageSpeed(activityBuffer)
        Timber.i("IdleLocationManager getDetectedActivity: averageSpeed = $averageSpeed, averageCalculatedSpeed = $averageCalculatedSpeed, averageAccuracy (can be ignored as LOW PRIORITY updates) = $averageAccuracy")

        // 0 when both current averages are above the stored idle thresholds, 4 otherwise
        return if (averageSpeed > speedThreshold
            && averageCalculatedSpeed > calculatedSpeedThreshold && averageCalculatedSpeed != -1f) {
            0
        } else {
            4
        }
    }

    /**
     * Averages the speeds between consecutive fixes in the given order, so the list must already
     * be time-sorted.
     */
    private fun calculateAverageSpeed(locations: List<Location>): Float {
        var averageSpeed = 0f
        var skipped = 0
        (1 until locations.size).forEach { i ->
            val next = locations[i]
            val prev = locations[i - 1]

            val timeDelta = next.elapsedRealtimeNanos - prev.elapsedRealtimeNanos
            // For fixes 10 m and 2 s apart: 10 / 2,000,000,000 × 1,000,000,000 = 5 m/s. Two fixes
            // with the same timestamp give Infinity or NaN, and both fail the check below, so the
            // pair is counted as skipped.
            val metersPerNanosecond = next.distanceTo(prev) / timeDelta
            val metersPerSecond = metersPerNanosecond * TimeUnit.SECONDS.toNanos(1)
            // Ignore implausibly high calculated speeds
            if (metersPerSecond < MAX_VALID_CALCULATED_SPEED) {
                averageSpeed += metersPerSecond
            } else {
                skipped++
            }
        }

        // Divides by the number of pairs kept; returns -1 when there are fewer than two locations
        // or every pair was skipped.
        return if (locations.size - 1 - skipped > 0) {
            averageSpeed / (locations.size - 1 - skipped)
        } else {
            -1f
        }
    }
}
