/*
 * Passes the device's last known location to a callback. It uses a single
 * FusedLocationProviderClient, created from MyApp.instance the first time the object is accessed.
 */
package com.veldevan.viper.utils

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.veldevan.viper.app.MyApp

object LocationUtil {

    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
        MyApp.instance
    )

    fun getLastLocation(listener: (Location) -> Unit) {
        // Either coarse or fine permission is enough; with neither, the call returns without doing
        // anything and the listener never runs.
        if (
            ContextCompat.checkSelfPermission(
                MyApp.instance,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                MyApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The listener runs asynchronously, and only on success. It is skipped when no cached
            // location exists (a null result), and failures are ignored.
            client.lastLocation.addOnSuccessListener { location -> if (location != null) listener(location) }
        }
    }
}
