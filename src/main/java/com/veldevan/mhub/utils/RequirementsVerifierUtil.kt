/*
 * Checks on a repeating timer whether trip recording has what it needs, and logs through Timber
 * each requirement that is missing. It also adds the isGPSProviderEnabled extension that the check
 * uses. start posts a self-rescheduling runnable to the given Handler, so the checks run on that
 * handler's thread, and stop cancels it. The class only logs; it changes no setting.
 */
package com.veldevan.mhub.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import androidx.core.content.ContextCompat
import timber.log.Timber

/** Whether the GPS location provider is switched on. */
fun Context.isGPSProviderEnabled(): Boolean {
    // It reports only the GPS provider; network-based location is not taken into account.
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 * Checks periodically what trip recording needs (location permissions, activity recognition permission,
 * GPS switched on, no battery optimisation) and logs what is missing.
 */
class RequirementsVerifierUtil(val context: Context, val handler: Handler) {
    companion object {
        private const val REQUIREMENTS_CHECK_INTERVAL = 15 * 60 * 1000L // 15 minutes
    }

    private val requirementsRunnable: Runnable = object : Runnable {
        override fun run() {
            // The runnable checks first and then reschedules itself, so after start the checks
            // repeat every 15 minutes until stop.
            verifyRequirements()
            handler.postDelayed(this, REQUIREMENTS_CHECK_INTERVAL)
        }
    }

    fun start() {
        // The first check runs as soon as the handler processes this post; it does not wait for
        // the interval.
        handler.post(requirementsRunnable)
    }

    fun stop() {
        // This removes every pending post of the runnable, which ends the chain of reschedules.
        handler.removeCallbacks(requirementsRunnable)
    }

    private fun verifyRequirements() {
        if (!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Timber.w("Requirement missing: ACCESS_FINE_LOCATION permission")
        }
        // Background location and activity recognition are checked only on Android 10 (API 29) and
        // later, where they are runtime permissions of their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                Timber.w("Requirement missing: ACCESS_BACKGROUND_LOCATION permission")
            }
            if (!isGranted(Manifest.permission.ACTIVITY_RECOGNITION)) {
                Timber.w("Requirement missing: ACTIVITY_RECOGNITION permission")
            }
        }
        if (!context.isGPSProviderEnabled()) {
            Timber.w("Requirement missing: GPS is switched off")
        }
        if (!BackgroundHelper.isIgnoringBatteryOptimizations(context)) {
            Timber.w("Requirement missing: battery optimisation is on for the app")
        }
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
