/*
 * Feeds system state into RequirementNotificationUtils. A repeating job on the supplied handler
 * checks location and Bluetooth permissions every PERMISSION_CHECK_PERIOD. A broadcast receiver
 * debounces location provider changes before checking location services, and callers report
 * Bluetooth state through bluetoothStateChanges or checkBluetooth. Constructing it starts the
 * permission loop and, through RequirementNotificationUtils, the hourly Bluetooth reminder.
 */
package com.veldevan.ibeacons.scpBluetooth.common

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Handler

import androidx.core.location.LocationManagerCompat

import com.veldevan.ibeacons.util.iBFPrefUtil

import java.util.concurrent.TimeUnit

class RequirementVerifierUtil constructor(val context: Context, handler: Handler) {

   private val requirementNotificationUtil = RequirementNotificationUtils(context)



    companion object {
        // 30,000 ms, and RequirementNotificationUtils times ten of these as its gap-logging
        // threshold.
        val PERMISSION_CHECK_PERIOD = TimeUnit.SECONDS.toMillis(30)
    }


    /**
     * First posted from init, then reposts itself every 30 s for as long as handler runs.
     */
    private val checkLocationPermissionChangesRunnable = object : Runnable {
        override fun run() {
            requirementNotificationUtil.checkLocationPermissions()
            requirementNotificationUtil.checkBluetoothPermissions()
            handler.postDelayed(this, PERMISSION_CHECK_PERIOD)
        }
    }

    /**
     * It uses locationBroadcastHandler, which is declared below, and that is fine because
     * onReceive runs only after initiateReceivers, once construction is done. The second action
     * added to the filter is received but ignored here.
     */
    private val locationBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                // Restart the delayed location settings check on every providers change broadcast.
                locationBroadcastHandler.removeMessages(1)
                locationBroadcastHandler.sendEmptyMessageDelayed(1, 2000L)
            }
        }
    }

    /**
     * Bound to the constructing thread's Looper. Broadcasts at 0, 500 and 1500 ms reset the 2000
     * ms delay each time, giving one check at 3500 ms. Before checking it also drops any what-1
     * message on the shared handler.
     */
    private val locationBroadcastHandler = Handler { message ->
        if (message.what == 1) {
            handler.removeMessages(1)
            checkLocationSettings()
        }
        true
    }

    init {
        handler.post(checkLocationPermissionChangesRunnable)
    }

    fun initiateReceivers() {
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        filter.addAction("android.intent.action.PROVIDER_CHANGED")
        if (Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, while system
            // broadcasts still arrive.
            context.registerReceiver(locationBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(locationBroadcastReceiver, filter)
        }
    }

    fun removeReceivers() {
        // Throws IllegalArgumentException if the receiver is not registered, so calls must pair
        // with initiateReceivers.
        context.unregisterReceiver(locationBroadcastReceiver)
    }

    /**
     * Only the off path sets the shown-error flag.
     */
    fun bluetoothStateChanges(enabled: Boolean) {
        if (enabled) {
            requirementNotificationUtil.bluetoothTurnedOn()
        } else {
            iBFPrefUtil.getInstance(context).shouldShowBluetoothWasOffError = true
            requirementNotificationUtil.bluetoothTurnedOff()
        }
    }

    /**
     * Polls the adapter directly, and the off path re-posts the notification on every call without
     * setting the error flag.
     */
    fun checkBluetooth() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) {
            requirementNotificationUtil.bluetoothTurnedOff()
        } else {
            requirementNotificationUtil.bluetoothTurnedOn()
        }
    }

    fun checkLocationSettings() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = LocationManagerCompat.isLocationEnabled(locationManager)
        requirementNotificationUtil.onLocationServices(enabled)
    }
}
