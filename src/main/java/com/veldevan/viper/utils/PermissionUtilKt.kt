/*
 * Provides version-aware Bluetooth permission requests for activities and fragments, plus a check
 * of whether location access is granted fully enough.
 */
@file:JvmName("PermissionUtilKt")

package com.veldevan.viper.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Below API 31 nothing is requested, so no result callback arrives for requestCode;
 * isBluetoothPermissionGranted reports true in that case.
 */
fun Activity.askBluetoothPermission(requestCode: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), requestCode)
    }
}

/**
 * Uses the same version gate as the activity variant; the result goes to the fragment's own
 * permission callback.
 */
fun Fragment.askBluetoothPermission(requestCode: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), requestCode)
    }
}

fun Context.locationPermissionsConfigured(): Boolean {
    val fineGranted =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    val coarseGranted =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    // On Android 10+ background location must be granted as well
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        // On API 29 and up, background location is required and a coarse-only grant fails; for
        // example, background plus coarse without fine returns false.
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                (fineGranted || !coarseGranted)
    else fineGranted
}
