package com.veldevan.viper.utils

import android.content.Context
import com.veldevan.common.models.ConfigType
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.IBFHelper
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothService
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.veldevan.viper.app.MyApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/** The app's side of the BLE layer (ibeacons): scan periods, events, the SCPBluetooth scanner service and its managers. */
object BleHelper {

    private var forceScanning = false

    private val eventsReceiver = object : IBFHelper.EventsReceiver() {
        override fun onMissingBeacons(msg: String) {
            GlobalScope.launch(block = BleHelperBeaconEventsReceiverOnMissingBeaconsClosure1x1(msg))
        }
    }

    private fun manager(context: Context): SCPBluetoothManager =
        SCPBluetoothManager.retrieveInstance(context, BLEManager.retrieveInstance(context))

    /** Scan periods: the user's custom ones if set, else the defaults. */
    fun setRangingThresholds(context: Context) {
        if (!iBFPrefUtil.getInstance(context).getUseCustomScanPeriods())
            useDefaultScanPeriods(context)
    }

    fun setCustomRangingThresholds(context: Context, backgroundScanPeriod: Long) {
        iBFPrefUtil.getInstance(context).setUseCustomScanPeriods(true)
        iBFPrefUtil.getInstance(context).backgroundScanPeriod = backgroundScanPeriod
    }

    fun useDefaultScanPeriods(context: Context) {
        iBFPrefUtil.getInstance(context).setUseCustomScanPeriods(false)
    }

    fun registerEventsReceiver() {
        IBFHelper.registerEventsReceiver(MyApp.context, eventsReceiver)
    }

    fun unregisterEventsReceiver() {
        IBFHelper.unregisterEventsReceiver(MyApp.context, eventsReceiver)
    }

    /** Keeps the scanner running while a screen needs live beacon data. */
    fun forceScanningBeacons() {
        forceScanning = true
        manager(MyApp.context).start()
    }

    fun releaseScanningBeacons() {
        forceScanning = false
        val manager = manager(MyApp.context)
        if (!manager.managersRequiresScanning())
            manager.pause()
    }

    fun resetForceBeaconScanners() {
        if (forceScanning)
            releaseScanningBeacons()
    }

    fun doQuickScan() {
        manager(MyApp.context).startQuickScan()
    }

    /** The configuration (and so the set of BLE managers) changed. */
    fun onConfigurationChanges() {
        if (ConfigHelper.isScpBluetoothScannerEnabled())
            manager(MyApp.context).onConfigurationChangesApplied(PrefUtil.configType ?: ConfigType.UBI)
    }

    fun setRequiredBluetoothManagersList(context: Context, managers: List<String>) {
        iBFPrefUtil.getInstance(context).setRequiredBluetoothManagers(managers)
    }

    /** Starts the SCPBluetooth scanner service when the configuration asks for it and the user is logged in. */
    fun runSCPBluetoothScannerService() {
        val context = MyApp.context
        if (ConfigHelper.isScpBluetoothScannerEnabled() && MyApp.instance.isLoggedIn()) {
            Timber.i("runSCPBluetoothScannerService")
            SCPBluetoothService.startSCPBluetoothService(context)
        } else {
            SCPBluetoothService.stopSCPBluetoothService(context)
        }
    }

    fun onLogout() {
        val context = MyApp.context
        forceScanning = false
        SCPBluetoothService.stopSCPBluetoothService(context)
        manager(context).logout()
    }
}
