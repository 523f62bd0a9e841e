/*
 * Logs which location permissions the app holds, so location-tracking problems can be diagnosed
 * from the log. It checks fine and coarse access, and from Android 10 on also background access,
 * then writes the raw results and a verdict at error level through Timber.
 */
package com.veldevan.mhub.app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import timber.log.Timber

object PermissionUtil {
    /**
     * Only writes logs; it requests no permission and changes no state.
     */
    fun logLocationPermissions(context: Context) {
        val fineLocationGranted =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationGranted =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        // Background location is a separate permission from Android 10 (Q), so it is checked only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val backgroundLocationPermissionApproved =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            Timber.e("Location permission logger (fineLocationGranted): $fineLocationGranted")
            Timber.e("Location permission logger (coarseLocationGranted): $coarseLocationGranted")
            Timber.e("Location permission logger (backgroundLocationPermissionApproved): $backgroundLocationPermissionApproved")
            // A missing background grant is logged even when foreground access is granted.
            if (!backgroundLocationPermissionApproved) {
                Timber.e("Background permission not allowed. Locations won't be received in background. BAD!")
            }
            // Precise needs both fine and coarse granted; if neither is granted, this branch logs
            // no verdict, unlike the pre-Q branch.
            if (fineLocationGranted && coarseLocationGranted) {
                Timber.e("Location permission logger - PRECISE setting used. Perfect!")
            } else if (coarseLocationGranted) {
                Timber.e("Approximate location access granted. Bad! This can impact location update accuracy, frequency.)")
            }
        } else {
            // Below Q, fine access alone counts as precise, without checking coarse.
            if (fineLocationGranted) {
                Timber.e("Precise location access granted. Perfect! (SDK <= 29)")
            } else if (coarseLocationGranted) {
                Timber.e("Approximate location access granted. Bad! This can impact location update accuracy, frequency. (SDK <= 29)")
            } else {
                Timber.e("No location access granted! (SDK <= 29)")
            }
        }
    }
}
