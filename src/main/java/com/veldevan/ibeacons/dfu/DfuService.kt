/*
 * Runs the Nordic DFU service and lets callers start at most one update at a time and abort it.
 * start sets serviceStarted, builds an initiator from the peripheral's address and name and the
 * zip URI, and keeps the returned controller for abort. onDestroy clears the flag, so a new start
 * is accepted only after the service has been destroyed. Notifications from the service open
 * NotificationActivity.
 */
package com.veldevan.ibeacons.dfu

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build

import com.welie.blessed.BluetoothPeripheral

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator

class DfuService: DfuBaseService() {

    override fun onDestroy() {
        serviceStarted = false
        super.onDestroy()
    }

    override fun getNotificationTarget(): Class<out Activity?> {
        return NotificationActivity::class.java
    }

    override fun isDebug(): Boolean = true


    companion object {

        /**
         * Read by DfuActivity's cancel button; set in start and cleared only in onDestroy.
         */
        var serviceStarted = false
        private var controller: DfuServiceController? = null

        fun start(context: Context, device: BluetoothPeripheral, fileStreamUri: Uri) {
            // A second call while a run is active is ignored without any feedback.
            if (serviceStarted)
                return

            serviceStarted = true

            val starter = getDfuServiceInitiator(device, fileStreamUri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Support API 26+
                // Provide a notification channel (O+).
                DfuServiceInitiator.createDfuNotificationChannel(context)
            }
            // Kept so abort can reach the running service; abort does nothing while this is still
            // null.
            controller = starter.start(context, DfuService::class.java)
        }

        fun abort() {
            controller?.abort()
        }

        private fun getDfuServiceInitiator(device: BluetoothPeripheral,
                                           fileStreamUri: Uri
        ): DfuServiceInitiator {
            // The path argument of setZip is null because the firmware file is given by URI; a 500
            // ms delay is set before each data object is prepared.
            return DfuServiceInitiator(device.address)
                .setDeviceName(device.name)
                .setPrepareDataObjectDelay(500)
                .setZip(fileStreamUri, null)
        }

    }
}
