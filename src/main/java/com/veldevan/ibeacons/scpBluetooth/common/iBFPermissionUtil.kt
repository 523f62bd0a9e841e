/*
 * Lists the runtime permissions the beacon scanner needs on the current Android version and
 * reports which ones are not granted. getNotGrantedBluetoothScannerPermissions filters that list
 * while keeping its order. bluetoothScannerPermissionsGranted is true only when the filtered list
 * is empty, and it logs each missing entry.
 */
package com.veldevan.ibeacons.scpBluetooth.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import timber.log.Timber

object iBFPermissionUtil {

    fun bluetoothScannerPermissionsGranted(context: Context): Boolean {
        val mandatoryNotAllowedPermissions = getNotGrantedBluetoothScannerPermissions(context)
        val isGranted = mandatoryNotAllowedPermissions.isEmpty()
        Timber.i("iBF bluetoothScannerPermissionsGranted: $isGranted")
        for (permission in mandatoryNotAllowedPermissions) {
            Timber.i("iBF permission not granted: $permission")
        }
        return isGranted
    }

    /**
     * On 31 and above background location is not in the list, unlike on 29–30. So an Android 12
     * device with scan, connect and fine location passes here, while RequirementNotificationUtils
     * still checks background location on Q and above.
     */
    fun getAllMandatoryBluetoothScannerPermissions(): List<String> {
        return when {
            // Permissions for SDK 31+
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> arrayListOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION)

            // Permissions for SDK 30-29
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> arrayListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            // Permissions for SDK < 29
            else -> arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Example: on Android 10 with fine location granted and background denied, this returns only
     * ACCESS_BACKGROUND_LOCATION.
     */
    fun getNotGrantedBluetoothScannerPermissions(context: Context): List<String> {
        val neededPermissions = getAllMandatoryBluetoothScannerPermissions()
        val notGrantedPermissions = arrayListOf<String>()

        for (i in neededPermissions.indices) {
            if (ContextCompat.checkSelfPermission(context, neededPermissions[i]) != PackageManager.PERMISSION_GRANTED
            ) {
                notGrantedPermissions.add(neededPermissions[i])
            }
        }
        return notGrantedPermissions
    }
}
