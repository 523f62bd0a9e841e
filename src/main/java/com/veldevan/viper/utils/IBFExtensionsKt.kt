/*
 * Checks whether a firmware update can run for the first connected BLE device, and starts it if
 * so. runMandatoryFirmwareUpdate launches a GlobalScope coroutine and calls
 * readyToRunFirmwareUpdate. Only when that returns true does it ask BLEManager to run the update
 * and open DfuActivity. readyToRunFirmwareUpdate returns false, with a short toast posted on the
 * main dispatcher, in three cases: no device is connected, the device's firmware date is unknown,
 * or FirmwareUpgradeUtil says the firmware is not old.
 */
@file:JvmName("IBFExtensionsKt")

package com.veldevan.viper.utils

import android.content.Context
import android.content.Intent
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.dfu.DfuActivity
import com.veldevan.portalapiclient.util.FirmwareUpgradeUtil
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

fun Context.runMandatoryFirmwareUpdate() {
    GlobalScope.launch {
        val readyToRunFU = this@runMandatoryFirmwareUpdate.readyToRunFirmwareUpdate()

        if (readyToRunFU) {
            // Gets the manager from MyApp.context, as readyToRunFirmwareUpdate does, not from the
            // receiver context.
            BLEManager.retrieveInstance(
                MyApp.context
            ).runFirmwareUpdate()

            val startFU = Intent(this@runMandatoryFirmwareUpdate, DfuActivity::class.java)
            this@runMandatoryFirmwareUpdate.startActivity(startFU)
        }
    }
}

suspend fun Context.readyToRunFirmwareUpdate(): Boolean {
    val manager = BLEManager.retrieveInstance(MyApp.context)

    val connectedDevices = manager.allBLEDevicesConnected()

    if (connectedDevices.isNullOrEmpty()) {
        // Toasts must be shown on the main thread, and this function may be called from a
        // background dispatcher, as it is in runMandatoryFirmwareUpdate.
        withContext(Dispatchers.Main) {
            Toasty.info(
                this@readyToRunFirmwareUpdate,
                getString(R.string.error_starting_firmware_upgrade),
                Toasty.LENGTH_SHORT
            ).show()
        }

        return false
    }

    // Only the first connected device is checked, even when several are connected.
    val device = connectedDevices.first()
    val deviceAddress = device.address

    // A null date becomes 0L so the unknown-version branch below handles it; a device that reports
    // no date gives 0, and the function returns false.
    val currentDeviceFirmwareDateMillis = manager.getBLEConnectedDeviceDate(
        deviceAddress
    ) ?: 0L

    Timber.i(
        "currentDeviceFirmwareDateMillis: $currentDeviceFirmwareDateMillis"
    )

    when {
        currentDeviceFirmwareDateMillis == 0L -> {

            withContext(Dispatchers.Main) {
                Toasty.info(
                    this@readyToRunFirmwareUpdate,
                    getString(R.string.error_starting_firmware_upgrade_version_unknown),
                    Toasty.LENGTH_SHORT
                ).show()
            }

            return false
        }
        !FirmwareUpgradeUtil.currentDeviceFirmwareOld(
            this,
            currentDeviceFirmwareDateMillis
        ) -> {

            withContext(Dispatchers.Main) {
                Toasty.info(
                    this@readyToRunFirmwareUpdate,
                    getString(R.string.error_starting_firmware_upgrade_newest_version),
                    Toasty.LENGTH_SHORT
                ).show()
            }

            return false
        }
        else -> {
            return true
        }
    }
}
