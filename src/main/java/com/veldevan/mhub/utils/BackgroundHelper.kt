/*
 * Manages background-execution state held in one process-wide singleton: a periodic WorkManager
 * job, a timed partial wake lock and a listener for device idle changes. Two dynamically
 * registered receivers react to power save and idle mode broadcasts. The power save receiver posts
 * or clears a high-priority notification, and the idle receiver calls the stored listener when
 * idle mode ends. Trim memory callbacks become a notification for three levels. Each observe call
 * must be paired with its removal on the same context, and thermal observation is handed to
 * ThermalUtil.
 */
package com.veldevan.mhub.utils

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.mhub.R
import com.veldevan.mhub.app.WakeUpWorker
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Wake lock timeout in milliseconds: 60 minutes is 3,600,000 ms. After that the system drops the
 * lock even if releaseWakeLock is never reached.
 */
val PARTIAL_WAKE_LOCK_TIMEOUT = TimeUnit.MINUTES.toMillis(60)

object BackgroundHelper {

    private const val WAKEUP_WORK_NAME = "PeriodicWakeUpCheck"
    private const val WAKELOCK_TAG = "LocationManagerService"

    private const val NOTIFICATION_POWER_SAVE_MODE = 3532
    private const val NOTIFICATION_TRIM_MEMORY = 3531

    // Non-null once enqueuePeriodicWakeUpWork has built a request. Nothing in this object resets
    // it, so the request is built at most once per process.
    private var wakeUpWorkerRequest: PeriodicWorkRequest? = null
    // Holds the current wake lock, or null before the first acquire and after a manual release. A
    // lock that timed out stays here but reports isHeld as false.
    private var wakelock: PowerManager.WakeLock? = null
    // Set by observeDeviceIdleMode and cleared by removeDeviceIdleModeObserver. It is read in
    // deviceIdleModeReceiver each time a broadcast arrives.
    private var idleModeListener: Listener? = null

    fun interface Listener {
        fun idleModeDisabled()
    }

    // Reads the current state from PowerManager rather than from the intent, so each broadcast
    // brings the notification back in line. When power save is enabled it posts under
    // NOTIFICATION_POWER_SAVE_MODE, and when disabled it clears that same id.
    private val powerSaveModeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?,
        ) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

            powerManager?.let {
                val notificationUtil = NotificationUtil(context)

                if (it.isPowerSaveMode) {
                    val notification = notificationUtil
                        .getNotification(
                            SCPSmartDriveManager.getInstance(context).appName,
                            context.getString(R.string.notification_power_save_mode),
                            R.drawable.ic_notification,
                        )
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)

                    notificationUtil.notify(
                        NOTIFICATION_POWER_SAVE_MODE,
                        notification,
                    )

                    Timber.i("Power save mode enabled.")
                } else {
                    notificationUtil.clearNotifications(NOTIFICATION_POWER_SAVE_MODE)
                    Timber.i("Power save mode disabled.")
                }
            }
        }
    }

    // Only the transition out of idle mode reaches the listener; entering idle is just logged. If
    // no listener is set, the null-safe call does nothing.
    private val deviceIdleModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?,
        ) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

            powerManager?.let {
                if (it.isDeviceIdleMode) {
                    Timber.i("Device idle mode enabled.")
                } else {
                    Timber.i("Device idle mode disabled.")
                    idleModeListener?.idleModeDisabled()
                }
            }
        }
    }

    private fun isWakeLockAcquired(): Boolean {
        return wakelock?.isHeld == true
    }

    private fun isWakeUpWorkEnqueued(): Boolean {
        return wakeUpWorkerRequest != null
    }

    // Schedules WakeUpWorker every 15 minutes, the smallest period WorkManager accepts. The
    // in-memory check stops a rebuild within one process. After a restart, the KEEP policy leaves
    // an already scheduled job with the same unique name in place instead of replacing it.
    fun enqueuePeriodicWakeUpWork(context: Context) {

        if (!isWakeUpWorkEnqueued()) {
            wakeUpWorkerRequest = PeriodicWorkRequestBuilder<WakeUpWorker>(
                15,
                TimeUnit.MINUTES,
            )
                .addTag("PeriodicWakeUpCheck")
                .build()

            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    WAKEUP_WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    wakeUpWorkerRequest!!,
                )
        }
    }

    // Acquires a new partial wake lock only when none is held, so repeated calls do not stack
    // locks. extremeBatterySaverEnabled is only logged. If PowerManager cannot be obtained,
    // nothing is acquired.
    fun setWakeLock(
        context: Context,
        extremeBatterySaverEnabled: Boolean,
    ) {
        Timber.i(
            "setWakeLock(), isWakeLockAcquired: ${isWakeLockAcquired()}, extremeBatterySaverModeEnabled: $extremeBatterySaverEnabled",
        )

        if (!isWakeLockAcquired()) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

            powerManager?.let {
                wakelock = it.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    WAKELOCK_TAG,
                )
                wakelock?.let {
                    // The timeout limits how long the CPU stays awake if release is never called.
                    it.acquire(PARTIAL_WAKE_LOCK_TIMEOUT)
                    Timber.i("Wakelock acquired! Wakelock: $it")
                }
            }
        }
    }

    // Releases only a lock that is still held and then drops the reference, so the next
    // setWakeLock creates a fresh one. A lock that already timed out is left untouched. Any
    // exception from release is logged rather than rethrown.
    fun releaseWakeLock() {
        try {
            wakelock?.let {
                if (it.isHeld) {
                    Timber.e("Wakelock released manually! Wakelock: $it")
                    // Release the WakeLock
                    it.release()

                    // Set the WakeLock instance to null to avoid using a released WakeLock
                    wakelock = null
                }
            }
        } catch (e: Exception) {
            Timber.e("Error releasing WakeLock: $e")
        }
    }

    // Returns whether the app is exempt from battery optimizations and logs the result. When
    // PowerManager cannot be obtained, it returns true.
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val packageName = context.packageName
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        powerManager?.let {
            val isIgnoringOptimisations = it.isIgnoringBatteryOptimizations(packageName)
            Timber.i(
                if (isIgnoringOptimisations) {
                    "Battery optimization feature is disabled. Which is good."
                } else {
                    "Battery optimization feature is enabled. Which is bad!!!"
                },
            )

            return isIgnoringOptimisations
        }

        return true
    }

    // Only TRIM_MEMORY_BACKGROUND, TRIM_MEMORY_MODERATE and TRIM_MEMORY_COMPLETE map to a string
    // resource. Every other level yields 0, the marker checked below to post nothing. All three
    // levels share the notification id NOTIFICATION_TRIM_MEMORY.
    fun onTrimMemory(context: Context, level: Int) {
        var systemNotificationEvent: String? = null
        val notificationText = when (level) {
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                systemNotificationEvent = "TRIM_MEMORY_BACKGROUND"
                R.string.notification_trim_memory_background
            }

            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                systemNotificationEvent = "TRIM_MEMORY_MODERATE"
                R.string.notification_trim_memory_moderate
            }

            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                systemNotificationEvent = "TRIM_MEMORY_COMPLETE"
                R.string.notification_trim_memory_complete
            }

            else -> 0
        }

        // systemNotificationEvent is non-null here, because every branch that yields a non-zero
        // resource also sets it.
        if (notificationText != 0) {
            val notificationUtil = NotificationUtil(context)
            val notification = notificationUtil
                .getNotification(
                    SCPSmartDriveManager.getInstance(context).appName,
                    context.getString(notificationText),
                    R.drawable.ic_notification,
                )
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)

            notificationUtil.notify(
                NOTIFICATION_TRIM_MEMORY,
                notification,
            )

            Timber.i("onTrimMemory: %s", systemNotificationEvent)
        }
    }

    // Registers with true and unregisters with false on the same context. Android throws
    // IllegalArgumentException when unregistering a receiver that was never registered there, so a
    // false call must follow a true one.
    fun observePowerSaveMode(
        context: Context,
        observe: Boolean,
    ) {
        if (observe) {
            context.registerReceiver(
                powerSaveModeReceiver,
                IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
            )
        } else {
            context.unregisterReceiver(powerSaveModeReceiver)
        }
    }

    fun observeDeviceIdleMode(
        context: Context,
        listener: Listener,
    ) {
        // Registers the receiver before storing the listener, and a second call replaces the
        // listener. Pair this with removeDeviceIdleModeObserver on the same context.
        context.registerReceiver(
            deviceIdleModeReceiver,
            IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED),
        )
        idleModeListener = listener
    }

    fun removeDeviceIdleModeObserver(context: Context) {
        context.unregisterReceiver(deviceIdleModeReceiver)
        idleModeListener = null
    }

    // Delegates to ThermalUtil; removeThermalStateListener below is its counterpart.
    fun observeThermalStatus(context: Context) {
        ThermalUtil.observeThermalStatus(context)
    }

    fun removeThermalStateListener(context: Context) {
        ThermalUtil.removeThermalStateListener(context)
    }
}
