/*
 * Logs battery level and charging state on a fixed schedule through a runnable that reposts itself
 * on the supplied Handler, running on that Handler's thread. Starting logs once at once and then
 * every 15 minutes; stopping removes the pending post, which ends the chain.
 */
package com.veldevan.mhub.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import timber.log.Timber

class BatteryUtil(val context: Context, val handler: Handler) {
    companion object {
        private const val BATTERY_STATUS_LOG_INTERVAL = 15 * 60 * 1000L // 15 minutes
    }

    /**
     * Each run schedules the next, so two start calls would run two interleaved chains.
     * removeCallbacks in stop removes every pending post of this runnable.
     */
    private val batteryStatusRunnable: Runnable = object : Runnable {
        override fun run() {
            printBatteryLevel()
            handler.postDelayed(this, BATTERY_STATUS_LOG_INTERVAL)
        }
    }

    fun startLoggingBatteryLevel() {
        handler.post(batteryStatusRunnable)
    }

    fun stopLoggingBatteryLevel() {
        handler.removeCallbacks(batteryStatusRunnable)
    }

    private fun printBatteryLevel() {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver returns the sticky battery intent without registering anything, so there
        // is nothing to unregister. A full battery counts as charging.
        val batteryStatus = context.registerReceiver(null, intentFilter)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        batteryStatus?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Scales the level to a percentage: level 57 on scale 100 logs 57.0.
            val batteryLevel = (level * 100 / scale.toFloat())
            Timber.i("Battery level:$batteryLevel isCharging:$isCharging")
        }
    }
}
