/*
 * Wraps the ibeacons BLE layer for the app: scan period preferences, the beacon events receiver,
 * the SCPBluetooth service and manager, stored beacons and firmware updates. Most calls fetch the
 * SCPBluetoothManager or BLEManager through retrieveInstance with MyApp.context rather than
 * holding them. The one piece of local state, forceScanning, pairs forceScanningBeacons with
 * releaseScanningBeacons, and resetForceBeaconScanners and onLogout clear it. Beacons flow from
 * the portal (loadInstalledBeacons) into BLEManager and back out as the app's Beacon entities
 * (getAllBeacons).
 */
package com.veldevan.viper.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.veldevan.common.models.ConfigType
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.IBFHelper
import com.veldevan.ibeacons.dfu.DfuActivity
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.ibeacons.model.mapFromAccessoryBeacon
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothService
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.util.FirmwareUpgradeUtil
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.mhubs.wizard.MHubWizardActivity
import com.veldevan.viper.model.Beacon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/** The app's side of the BLE layer (ibeacons): scan periods, events, the SCPBluetooth scanner service and its managers. */
object BleHelper {

    /**
     * True between forceScanningBeacons and a release or logout.
     */
    private var forceScanning = false

    /**
     * Held as one instance so register and unregister pass the same receiver object.
     */
    private val eventsReceiver = object : IBFHelper.EventsReceiver() {
        override fun onMissingBeacons(msg: String) {
            GlobalScope.launch(block = BleHelperBeaconEventsReceiverOnMissingBeaconsClosure1x1(msg))
        }
    }

    private fun manager(context: Context): SCPBluetoothManager =
        SCPBluetoothManager.retrieveInstance(context, BLEManager.retrieveInstance(context))

    /** Scan periods: the user's custom ones if set, else the defaults. */
    fun setRangingThresholds(context: Context) {
        // Writes only when custom periods are off, so a stored custom period survives.
        if (!iBFPrefUtil.getInstance(context).getUseCustomScanPeriods())
            useDefaultScanPeriods(context)
    }

    /**
     * Turns custom periods on and stores the background period, as two separate preference writes.
     */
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
        // Scanning continues when a manager still needs it; it pauses only when none does.
        if (!manager.managersRequiresScanning())
            manager.pause()
    }

    fun resetForceBeaconScanners() {
        // Does nothing unless a force is outstanding.
        if (forceScanning)
            releaseScanningBeacons()
    }

    fun doQuickScan() {
        manager(MyApp.context).startQuickScan()
    }

    /** The configuration (and so the set of BLE managers) changed. */
    fun onConfigurationChanges() {
        // The incident-events flag is copied on every change; the manager is notified only when
        // the scanner is enabled, with UBI when no config type is stored.
        iBFPrefUtil.getInstance(MyApp.context).readIncidentEvents = ConfigHelper.readIncidentEvents()
        if (ConfigHelper.isScpBluetoothScannerEnabled())
            manager(MyApp.context).onConfigurationChangesApplied(PrefUtil.configType ?: ConfigType.UBI)
    }

    fun setRequiredBluetoothManagersList(context: Context, managers: List<String>) {
        iBFPrefUtil.getInstance(context).setRequiredBluetoothManagers(managers)
    }

    /** Starts the SCPBluetooth scanner service when the configuration asks for it and the user is logged in. */
    fun runSCPBluetoothScannerService() {
        val context = MyApp.context
        // Otherwise the service is stopped, so calling this after logout or after the scanner is
        // turned off stops it.
        if (ConfigHelper.isScpBluetoothScannerEnabled() && MyApp.instance.isLoggedIn()) {
            Timber.i("runSCPBluetoothScannerService")
            SCPBluetoothService.startSCPBluetoothService(context)
        } else {
            SCPBluetoothService.stopSCPBluetoothService(context)
        }
    }

    fun onLogout() {
        val context = MyApp.context
        // The force flag is cleared first so a later reset does not call release.
        forceScanning = false
        SCPBluetoothService.stopSCPBluetoothService(context)
        manager(context).logout()
    }

    /** The MHub setup wizard (pairing the user's MHub). */
    fun loadMHubSetupWizard(activity: Activity) {
        activity.startActivity(Intent(activity, MHubWizardActivity::class.java))
    }

    /** Stores, paired, the accessory beacon the portal has linked to each of the user's vehicles. */
    suspend fun loadInstalledBeacons() {
        val bleManager = BLEManager.retrieveInstance(MyApp.context)
        // One portal request per vehicle, in turn; a null vehicle list does nothing, and failed
        // responses or beacons that cannot be mapped skip that vehicle.
        PortalApiClient.getInstance().insuredVehiclesList?.forEach { vehicle ->
            val response = PortalApi.getAccessoryBeacon(vehicle.policyVehicleUnitId)
            val accessoryBeacon = response.result
            if (response.isSuccessful && accessoryBeacon != null) {
                // A missing unit serial number is taken from the vehicle.
                accessoryBeacon.subscriptionUnitSerialNumber = accessoryBeacon.subscriptionUnitSerialNumber ?: vehicle.unitSerialNumber
                val beacon = mapFromAccessoryBeacon(accessoryBeacon) ?: return@forEach
                val stored = bleManager.getBeacon(beacon.macAddress)
                // Pairs only when the beacon is new, unpaired or linked to another subscription;
                // the stored object is reused when present.
                if (stored == null || !stored.paired || stored.subscriptionId != beacon.subscriptionId)
                    bleManager.pairBeacon(stored ?: beacon, beacon.subscriptionId, beacon.subscriptionUnitSerialNumber)
            }
        }
    }

    /** The beacons stored by the BLE layer, as the app's Beacon entities. */
    fun getAllBeacons(): List<Beacon> = runBlocking(Dispatchers.IO) {
        BLEManager.retrieveInstance(MyApp.context).allBeacons().map { createBeaconEntity(it) }
    }

    fun createBeaconEntity(beacon: ScopeBeacon): Beacon {
        // A selected vehicle id that is not a number gives null, so no beacon is marked selected.
        val selectedVehicleId = PortalApiClient.getSelectedVehicleId()?.toIntOrNull()
        return Beacon(
            beacon.macAddress,
            beacon.majorId,
            beacon.minorId,
            beacon.name,
            beacon.subscriptionId != 0 && beacon.subscriptionId == selectedVehicleId,
            beacon.batteryVoltage,
            beacon.lastBatteryUpdate,
            beacon.paired,
            beacon.subscriptionId,
            beacon.latitude,
            beacon.longitude,
            beacon.lastAddress,
            beacon.timeAddressUpdated,
            true
        )
    }

    fun firmwareUpgradeCheckNeeded(context: Context): Boolean = FirmwareUpgradeUtil.firmwareUpgradeCheckNeeded(context)

    suspend fun downloadLatestFirmware(hardwareRevision: String, manufacturer: String) =
        BLEManager.retrieveInstance(MyApp.context).downloadLatestFirmware(hardwareRevision, manufacturer)

    suspend fun readyToRunFirmwareUpdate(context: Context): Boolean = context.readyToRunFirmwareUpdate()

    /** Offers the firmware update of the connected device: now (firmware update screen) or later. */
    fun openFirmwareUpgradeDialog(fragment: Fragment) {
        // A fragment without an activity shows nothing; the dialog is built on the UI thread so
        // this may be called from any thread.
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment_firmware_upgrade, null)
            view.findViewById<TextView>(R.id.title).setText(R.string.firmware_upgrade_dialog_title)
            view.findViewById<TextView>(R.id.description).setText(R.string.firmware_upgrade_dialog_description)
            val dialog = AlertDialog.Builder(activity).setView(view).create()
            view.findViewById<TextView>(R.id.laterButton).apply {
                setText(R.string.firmware_upgrade_dialog_later)
                setOnClickListener { dialog.dismiss() }
            }
            view.findViewById<TextView>(R.id.nowButton).apply {
                setText(R.string.firmware_upgrade_dialog_now)
                // Now dismisses, starts the update in BLEManager, then opens the DFU screen; Later
                // only dismisses.
                setOnClickListener {
                    dialog.dismiss()
                    BLEManager.retrieveInstance(MyApp.context).runFirmwareUpdate()
                    activity.startActivity(Intent(activity, DfuActivity::class.java))
                }
            }
            dialog.show()
        }
    }
}
