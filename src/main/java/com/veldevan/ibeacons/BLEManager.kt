/*
 * Serves as the app-wide entry point for Bluetooth beacon work, putting an SCPBluetoothManager and
 * two local stores (beacons and MHub processes) behind one class. retrieveInstance builds the
 * Room-backed data sources and keeps the created instance. Construction subscribes to the
 * communication event bus on an IO coroutine scope, so service start/stop and battery events are
 * handled in the background. Scan, connection, bonding and firmware calls are passed to the
 * Bluetooth manager or its sBeaconManager. Pairing, unpairing, connection and battery changes
 * mutate a ScopeBeacon and persist it through storeOrUpdateBeacon. logout cancels the scope and
 * login rebuilds it and resubscribes, so event handling resumes only after login.
 */
package com.veldevan.ibeacons

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.communication.SmartDriveEvent
import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.ConfigType
import com.veldevan.common.models.IncidentRecord
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.ibeacons.room.ScopeBeaconRoom
import com.veldevan.ibeacons.room.ScopeMHubRoom
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothService
import com.veldevan.ibeacons.scpBluetooth.ScannerState
import com.veldevan.ibeacons.scpBluetooth.common.CommonUtils
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.ibeacons.scpBluetooth.sbeacon.SBeaconManager
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.welie.blessed.BluetoothPeripheral
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import timber.log.Timber

class BLEManager(
    val context: Context, private val beaconLocalDataSource: SCPBeaconLocalDataSource,
    private val mhubLocalDataSource: SCPMHubLocalDataSource
) : CommunicationEventsContract {
    /**
     * Holds the firmware hardware, manufacturer and revision strings that updateBeaconFirmwareInfo
     * copies into an AccessoryBeacon.
     */
    private val prefUtil = iBFPrefUtil(context)
    /**
     * The manager receives this instance while the constructor is still running, before the init
     * block subscribes to events.
     */
    private val scpBluetoothManager = SCPBluetoothManager.retrieveInstance(context, this)
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others running in the
     * scope.
     */
    private val coroutineSupervisor = SupervisorJob()
    /**
     * Declared var because login replaces the scope after logout has cancelled it.
     */
    var coroutineScope = CoroutineScope(Dispatchers.IO.plus(coroutineSupervisor))

    /**
     * Subscription happens at construction, so events are handled as soon as the instance exists.
     */
    init {
        subscribeToCommunicationEvents()
    }

    companion object {
        @Volatile
        private var instance: BLEManager? = null

        @JvmStatic
        fun retrieveInstance(context: Context): BLEManager {
            // The instance is built from the application context rather than the caller's context,
            // so it does not hold on to a short-lived context such as an Activity.
            return instance ?: synchronized(this) {
                val beaconLocalDataSource =
                    SCPBeaconLocalDataSource(ScopeBeaconRoom(context))
                val mhubLocalDataSource =
                    SCPMHubLocalDataSource(ScopeMHubRoom(context))
                BLEManager(
                    context.applicationContext,
                    beaconLocalDataSource,
                    mhubLocalDataSource
                ).also { instance = it }
            }
        }
    }

    override fun subscribeToCommunicationEvents() {
        // Only the two service events and battery updates are acted on; every other event type
        // falls through the empty else branch.
        CommunicationEventBus.subscribe(coroutineScope) { event ->
            when (event) {
                is SmartDriveEvent.StartBluetoothService -> {
                    startForegroundBluetoothService()
                }

                is SmartDriveEvent.StopBluetoothService -> {
                    stopForegroundBluetoothService()
                }

                is BluetoothDevicesEvent.BeaconBatteryStatusUpdated -> {
                    // updateBeaconBatteryStatus is a suspend function, so it runs inside the
                    // handler the bus invokes with coroutineScope.
                    updateBeaconBatteryStatus(event.date, event.voltage, event.mac)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Reacts to the config type stored in preferences: BLE and MHUB hand it to the Bluetooth
     * manager, SMART and UBI tear everything down via logout, and any other type does nothing.
     */
    fun onConfigurationChanges() {
        when (getConfigType()) {
            ConfigType.BLE, ConfigType.MHUB -> {
                scpBluetoothManager.onConfigurationChangesApplied(getConfigType())
            }

            ConfigType.SMART, ConfigType.UBI -> logout()
            else -> {
            }
        }
    }

    fun startBeaconsScan() {
        // The SBeacon manager is started only when it is among the active scanning managers;
        // otherwise the call does nothing.
        val sBeaconManager =
            scpBluetoothManager.scanningManagers.any { managers -> managers is SBeaconManager }
        if (sBeaconManager) {
            scpBluetoothManager.sBeaconManager.start()
        }
    }

    fun stopBeaconsScan() {
        val sBeaconManager =
            scpBluetoothManager.scanningManagers.any { managers -> managers is SBeaconManager }
        if (sBeaconManager) {
            scpBluetoothManager.sBeaconManager.stop()
        }
    }

    fun startQuickScan() {
        scpBluetoothManager.startQuickScan()
    }

    fun startScanningAll() {
        scpBluetoothManager.start()
    }

    fun stopScanningAll() {
        scpBluetoothManager.stop()
    }

    fun pauseScanningAll() {
        scpBluetoothManager.pause()
    }

    /**
     * Acts only on two combinations. Bluetooth turned on while STOPPED starts scanning if a
     * manager needs it. Bluetooth turned off while STARTED pauses, but only when no manager
     * requires scanning. For example, turning Bluetooth off while a manager still requires
     * scanning leaves the scanner STARTED.
     */
    fun onBluetoothStateChanges(bluetoothEnabled: Boolean) {
        if (bluetoothEnabled && scpBluetoothManager.scannerState == ScannerState.STOPPED) {
            if (scpBluetoothManager.managersRequiresScanning()) {
                scpBluetoothManager.start()
            }
        } else if (!bluetoothEnabled && scpBluetoothManager.scannerState == ScannerState.STARTED
            && !scpBluetoothManager.managersRequiresScanning()
        ) {
            scpBluetoothManager.pause()
        }
    }

    /**
     * Returns null when no beacon is stored for the MAC. Otherwise it combines the stored beacon's
     * ids and subscription with the firmware strings from preferences, stamps lastFirmwareUpdate
     * from the revision string, and persists the beacon before returning the accessory record.
     */
    private suspend fun updateBeaconFirmwareInfo(macAddress: String): AccessoryBeacon? {
        val beacon = beaconLocalDataSource.getBeacon(macAddress)
        if (beacon != null) {
            val accessoryBeacon = AccessoryBeacon(
                beacon.macAddress, prefUtil.getFirmwareHardwareRevision(),
                prefUtil.getFirmwareManufacturer(), prefUtil.getFirmwareRevision()
            )
            accessoryBeacon.majorId = beacon.majorId
            accessoryBeacon.minorId = beacon.minorId
            accessoryBeacon.uuid = beacon.UUId
            accessoryBeacon.subscriptionId = beacon.subscriptionId
            beacon.lastFirmwareUpdate =
                CommonUtils.fromFirmwareStringToMillis(prefUtil.getFirmwareRevision())
            storeOrUpdateBeacon(beacon)
            return accessoryBeacon
        }
        return null
    }

    /**
     * The scope is cancelled first so no further bus events are handled while the Bluetooth
     * manager logs out and is destroyed.
     */
    fun logout() {
        coroutineScope.cancel()
        scpBluetoothManager.logout()
        scpBluetoothManager.destroy()
    }

    fun login() {
        // After logout the scope is inactive, so a fresh scope and subscription are created. If
        // the scope is still active, the existing subscription is kept rather than duplicated.
        if (!coroutineScope.isActive) {
            coroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
            subscribeToCommunicationEvents()
        }
        scpBluetoothManager.login()
    }

    /**
     * Records the connection time on the stored beacon and persists it; returns null when the MAC
     * is not stored.
     */
    suspend fun onSBeaconConnected(macAddress: String): ScopeBeacon? {
        val beacon = beaconLocalDataSource.getBeacon(macAddress)
        if (beacon != null) {
            beacon.lastTimeUpdated = System.currentTimeMillis()
            Timber.i("SBeacon connected and updated... Beacon: ${beacon.minorId}, ${beacon.macAddress}")
            storeOrUpdateBeacon(beacon)
            return beacon
        }
        return null
    }

    fun runAutoConnectionTask() {
        scpBluetoothManager.runAutoConnectionTask()
    }

    fun allBLEDevicesConnected(): List<BluetoothPeripheral> {
        return scpBluetoothManager.connectedDevices()
    }

    fun isBLEDeviceConnect(macAddress: String): Boolean {
        return scpBluetoothManager.isDeviceConnectedAlready(macAddress)
    }

    fun isBeaconConnected(beacon: ScopeBeacon): Boolean {
        return scpBluetoothManager.sBeaconManager.isSBeaconConnected(beacon)
    }

    fun singleBeaconConnection(): MutableLiveData<Boolean> {
        return scpBluetoothManager.sBeaconManager.myCarBeaconIsConnected
    }

    /**
     * Does nothing when the Bluetooth manager has no device waiting to be bonded.
     */
    fun createBondWithDeviceFromBondingNotification(pinCode: String) {
        scpBluetoothManager.deviceToBeBonded?.let { scpBluetoothManager.createBond(it, pinCode) }
    }

    suspend fun getBLEConnectedDeviceDate(macAddress: String): Long? {
        return scpBluetoothManager.retrieveConnectedDeviceDate(macAddress)
    }

    suspend fun disconnectFromAllBeacons() {
        scpBluetoothManager.sBeaconManager.disconnectFromAllConnectedBeacons()
    }

    /**
     * The beacon is marked paired and stored before activation. The returned Boolean comes from
     * activateBeacon alone, and the storage result is not returned.
     */
    suspend fun pairBeacon(
        beacon: ScopeBeacon,
        subscriptionId: Int,
        subscriptionUnitSerialNumber: String
    ): Boolean {
        savePairedBeaconLocally(beacon, subscriptionId, subscriptionUnitSerialNumber)
        return scpBluetoothManager.sBeaconManager.activateBeacon(beacon)
    }

    /**
     * Disconnects first, then persists the unpaired state; the result is the storage outcome.
     */
    suspend fun unpairBeacon(beacon: ScopeBeacon): Boolean {
        scpBluetoothManager.sBeaconManager.disconnectFromBeacon(beacon)
        return saveUnpairedBeaconLocally(beacon)
    }

    suspend fun allBeacons(): List<ScopeBeacon> {
        return beaconLocalDataSource.getAllSBeacons()
    }

    suspend fun getAllMHubs(): List<MHubProcess> {
        return mhubLocalDataSource.getAllMHubs()
    }

    suspend fun getBeacon(macAddress: String): ScopeBeacon? {
        return beaconLocalDataSource.getBeacon(macAddress)
    }

    suspend fun getMHub(macAddress: String): MHubProcess? {
        return mhubLocalDataSource.getMHub(macAddress)
    }

    /**
     * Battery reports for a MAC with no stored beacon are ignored; the Date is kept as epoch
     * milliseconds.
     */
    private suspend fun updateBeaconBatteryStatus(date: Date, voltage: Float, mac: String) {
        getBeacon(mac)?.apply {
            this.lastBatteryUpdate = date.time
            this.batteryVoltage = voltage
            storeOrUpdateBeacon(this)
        }
    }

    suspend fun storeOrUpdateBeacon(beacon: ScopeBeacon): Boolean {
        return beaconLocalDataSource.storeOrUpdateBeacon(beacon)
    }

    /**
     * preserveName defaults to true and is passed through unchanged to the MHub data source.
     */
    suspend fun storeOrUpdateMHub(
        mhubProcess: MHubProcess,
        preserveName: Boolean = true
    ): Boolean {
        return mhubLocalDataSource.storeOrUpdateMHub(mhubProcess, preserveName)
    }

    suspend fun downloadLatestFirmware(
        hardware: String, manufacturer: String
    ): CompletableDeferred<CCEvent.Firmware.UpdateState> {
        return scpBluetoothManager.downloadLatestFirmware(hardware, manufacturer)
    }

    fun clearIncidentFlags() {
        scpBluetoothManager.sBeaconManager.characteristicsUtils.clearTripIncidentReadingFlags()
    }

    fun runFirmwareUpdate() {
        scpBluetoothManager.runFirmwareUpdate()
    }

    /**
     * Recomputed from the MHub manager on every read, not cached.
     */
    val updatedMHubProcesses: List<MHubProcess> get() {
        return scpBluetoothManager.mhubManager.getUpdatedMhubProcesses()
    }

    fun onFirmwareUpdateCompleted() {
        scpBluetoothManager.onFirmwareUpdateCompleted()
    }

    suspend fun notifyPotentialAccidentEvent(incident: IncidentRecord) {
        CommunicationUtils.onPotentialAccident(incident)
    }

    /**
     * The firmware notification is sent only when a stored beacon was found and updated.
     */
    suspend fun updateBeaconFirmware(macAddress: String) {
        updateBeaconFirmwareInfo(macAddress)?.let { accessoryBeacon ->
            CommunicationUtils.onUpdateBeaconFirmware(
                accessoryBeacon
            )
        }
    }

    /**
     * Mutates the caller's beacon in place, so the caller sees the paired fields even if storing
     * fails; the notification fires before the store.
     */
    private suspend fun savePairedBeaconLocally(
        beacon: ScopeBeacon,
        subscriptionId: Int,
        subscriptionUnitSerialNumber: String
    ): Boolean {
        beacon.also {
            it.lastTimeUpdated = System.currentTimeMillis()
            it.paired = true
            it.isSBeacon = true
            it.subscriptionId = subscriptionId
            it.subscriptionUnitSerialNumber = subscriptionUnitSerialNumber
        }
        IBFHelper.notifyBeaconPaired(context, beacon)
        return storeOrUpdateBeacon(beacon)
    }

    /**
     * Resets lastTimeUpdated to 0 and replaces the name with the unpaired title resource, while
     * isSBeacon stays true so the record is still treated as an SBeacon.
     */
    private suspend fun saveUnpairedBeaconLocally(beacon: ScopeBeacon): Boolean {
        beacon.also {
            it.lastTimeUpdated = 0
            it.paired = false
            it.isSBeacon = true
            it.name = context.getString(R.string.mbeacon_unpaired_title)
        }
        IBFHelper.notifyBeaconUnpaired(context, beacon)
        return storeOrUpdateBeacon(beacon)
    }

    fun stopForegroundBluetoothService() {
        SCPBluetoothService.stopSCPBluetoothService(context)
    }

    fun startForegroundBluetoothService() {
        SCPBluetoothService.startSCPBluetoothService(context)
    }

    /**
     * A missing preference falls back to UBI, which makes onConfigurationChanges call logout. A
     * stored name such as "MHUB" maps to ConfigType.MHUB, while an unknown name makes valueOf
     * throw IllegalArgumentException.
     */
    private fun getConfigType(): ConfigType {
        val type = iBFPrefUtil.getInstance(context)
            .getString("PREFERENCES_CONFIG_TYPE", ConfigType.UBI.name)
        return ConfigType.valueOf(type ?: ConfigType.UBI.name)
    }

}
