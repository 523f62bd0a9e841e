/*
 * Logs the device thermal status whenever the platform reports a change, using one listener held
 * by this singleton. observeThermalStatus registers that listener, and removeThermalStateListener
 * unregisters the same instance, so the two calls need to be paired. Both calls do nothing when
 * the context returns no PowerManager.
 */
package com.veldevan.mhub.utils

import android.content.Context
import android.os.PowerManager

import timber.log.Timber

object ThermalUtil {

    /**
     * Kept in one field so that removal passes the exact object that was added.
     */
    private var thermalStatusChangedListener : PowerManager.OnThermalStatusChangedListener =
        PowerManager.OnThermalStatusChangedListener { thermalStatus ->

            val status =
                when (thermalStatus) {
                    // Maps the status code to a log label. A status of -1 logs STATUS_ERROR, and
                    // any value not listed logs STATUS_UNKNOWN.
                    PowerManager.THERMAL_STATUS_LIGHT -> "STATUS_LIGHT"
                    PowerManager.THERMAL_STATUS_MODERATE -> "STATUS_MODERATE"
                    PowerManager.THERMAL_STATUS_SEVERE -> "STATUS_SEVERE"
                    PowerManager.THERMAL_STATUS_CRITICAL -> "STATUS_EMERGENCY"
                    PowerManager.THERMAL_STATUS_EMERGENCY -> "STATUS_SHUTDOWN"
                    PowerManager.THERMAL_STATUS_NONE -> "STATUS_NONE"
                    -1 -> "STATUS_ERROR"
                    else -> "STATUS_UNKNOWN"
                }

            Timber.i("Device Thermal Status: $status")
        }

    fun observeThermalStatus(context: Context) {
        // "as?" yields null instead of throwing, which turns the call below into a no-op.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

        powerManager?.run {
            addThermalStatusListener(thermalStatusChangedListener)
        }
    }

    fun removeThermalStateListener(context: Context) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

        powerManager?.run {
            removeThermalStatusListener(thermalStatusChangedListener)
        }
    }
}
