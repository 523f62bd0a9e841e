/*
 * Runs one shared BLE central for the app and routes its events to the scanning managers that
 * preferences enable. Discoveries and scan failures are forwarded to every active manager inside
 * the callback, while connect, failed-connect and disconnect events go to coroutines on the IO
 * dispatcher that look up the device type and call the matching manager. The active list is
 * rebuilt on login and on configuration changes, and each manager is initialized at most once.
 * Bonding state, a one-minute timeout runnable and the bonding notification share the main-looper
 * handler, which destroy clears.
 */
package com.veldevan.ibeacons.scpBluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.models.ConfigType
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.CommunicationUtils
import com.veldevan.ibeacons.R
import com.veldevan.ibeacons.dfu.DfuService
import com.veldevan.ibeacons.scpBluetooth.common.RequirementVerifierUtil
import com.veldevan.ibeacons.scpBluetooth.common.iBFPermissionUtil
import com.veldevan.ibeacons.scpBluetooth.mhub.MHubManager
import com.veldevan.ibeacons.scpBluetooth.sbeacon.SBeaconManager
import com.veldevan.ibeacons.scpBluetooth.sbeacon.SCPBeaconUtils
import com.veldevan.ibeacons.scpBluetooth.ui.BondingCallActivity
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.welie.blessed.BluetoothCentralManager
import com.welie.blessed.BluetoothCentralManagerCallback
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.BluetoothPeripheralCallback
import com.welie.blessed.HciStatus
import com.welie.blessed.ScanFailure
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Top-level, so observers can read bonding results without holding the manager; here only the
 * timeout runnable posts to it, with FAILED.
 */
val onBondingResult: MutableLiveData<BondingResult> by lazy { MutableLiveData() }

// The BLE hub: owns the blessed central manager and hands its results to the scanning managers (S-Beacons, mHubs).
class SCPBluetoothManager private constructor(val context: Context, val bleManager: BLEManager) {

    /**
     * Result of getDeviceType; UNKNOWN devices get no manager callback on connect, fail or
     * disconnect.
     */
    enum class DeviceType {
        MHUB,
        SBEACON,
        UNKNOWN
    }

    /**
     * Posted after every connect, failed connect and disconnect; a disconnect also posts FAILED.
     */
    enum class ConnectionResult {
        SUCCESSFUL,
        FAILED
    }

    /**
     * Guards createBondWithDevice so that a second request is ignored while a bond runs.
     */
    enum class BondingState {
        BONDING,
        NOT_BONDING
    }

    /**
     * Main-looper handler shared by the central, deferred initialization, login, configuration
     * changes and the bonding timeout; destroy removes everything queued on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed connection coroutine from cancelling the others; their
     * exceptions are only logged by the handler below.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

    private val bluetoothCentralCallback = object : BluetoothCentralManagerCallback() {
        override fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {
            // getDeviceType suspends, so the work moves into the IO scope; coroutines launched
            // here run concurrently, so their order relative to each other is not fixed.
            coroutineScope.launch(
                coroutineExceptionHandler,
                block = SCPBluetoothManagerBluetoothCentralCallbackOnConnectedPeripheralClosure1x1(this@SCPBluetoothManager, peripheral)
            )
        }

        override fun onConnectionFailed(peripheral: BluetoothPeripheral, status: HciStatus) {
            coroutineScope.launch(
                coroutineExceptionHandler,
                block = SCPBluetoothManagerBluetoothCentralCallbackOnConnectionFailedClosure1x1(this@SCPBluetoothManager, peripheral, status)
            )
        }

        override fun onDisconnectedPeripheral(peripheral: BluetoothPeripheral, status: HciStatus) {
            coroutineScope.launch(
                coroutineExceptionHandler,
                block = SCPBluetoothManagerBluetoothCentralCallbackOnDisconnectedPeripheralClosure1x1(this@SCPBluetoothManager, peripheral, status)
            )
        }

        override fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {
            // No filtering happens here; every active manager receives every discovered
            // peripheral.
            scanningManagers.forEach { it.onSCPPeripheralDiscovered(peripheral, scanResult) }
        }

        override fun onScanFailed(scanFailure: ScanFailure) {
            Timber.e("Scan failed: $scanFailure")
            // The state is set before managers are told, so any manager that reads scannerState
            // already sees STOPPED.
            scannerState = ScannerState.STOPPED
            scanningManagers.forEach { it.onScannerFailed(scanFailure) }
        }
    }

    /**
     * Must stay below bluetoothCentralCallback, because property initializers run in order and the
     * central needs the callback object.
     */
    val central = BluetoothCentralManager(context, bluetoothCentralCallback, handler)

    /**
     * Both managers always exist, even when preferences leave them out of scanningManagers.
     */
    val sBeaconManager = SBeaconManager(this)
    val mhubManager = MHubManager(this)

    /**
     * Must stay below sBeaconManager and mhubManager, since requiredScanningManagers reads them
     * during construction.
     */
    var scanningManagers: List<SCPBluetoothContract> = requiredScanningManagers()
        private set
    /**
     * Records managers that already ran initialize, so one dropped and later re-added is not
     * initialized again; nothing clears it.
     */
    private val initializedManagers = mutableSetOf<SCPBluetoothContract>()

    /**
     * Set only by start, stop, pause and onScanFailed; start leaves it as it was when Bluetooth is
     * off or permissions are missing.
     */
    var scannerState = ScannerState.STOPPED
        private set

    /**
     * Built lazily by SCPBluetoothManagerOnConnectionResultClosure2; writers use postValue because
     * they run on IO threads.
     */
    val onConnectionResult: MutableLiveData<ConnectionResult> by lazy(SCPBluetoothManagerOnConnectionResultClosure2)

    /**
     * Set when bonding is requested and reset to null whenever the state becomes NOT_BONDING,
     * including on timeout.
     */
    var deviceToBeBonded: BluetoothPeripheral? = null
        private set
    private var bondingState = BondingState.NOT_BONDING

    var scpPeripheralCallbackListeners: MutableList<SCPPeripheralCallbackListener>? = mutableListOf()

    /**
     * Created on the first login and dropped by destroy, so a later login registers its receivers
     * again.
     */
    private var requirementVerifierUtil: RequirementVerifierUtil? = null

    /**
     * Runs BONDING_TIMEOUT (60,000 ms) after createBond unless stopBondingTimeoutTimer removes it
     * first.
     */
    private val bondingTimeoutRunnable = Runnable {
        Timber.i("Bonding timed out")
        setBondingState(BondingState.NOT_BONDING)
        deleteNotification()
        onBondingResult.postValue(BondingResult.FAILED)
    }

    init {
        // Posted rather than called, so initialization runs on the main thread after the
        // constructor has finished.
        handler.post { initializeManagers() }
    }

    // ------------------------------------ Scanning ------------------------------------------

    fun start() {
        // Without an enabled adapter and scan permissions nothing changes: no scan, no state
        // change, no manager callback.
        if (!isBluetoothEnabled() || !iBFPermissionUtil.bluetoothScannerPermissionsGranted(context)) {
            Timber.i("Scanning not started: bluetooth is off or permissions are missing")
            return
        }
        central.scanForPeripherals()
        scannerState = ScannerState.STARTED
        // Managers are notified only after scanning is requested and the state is STARTED.
        scanningManagers.forEach { it.onScannerStarted() }
    }

    fun stop() {
        central.stopScan()
        scannerState = ScannerState.STOPPED
        scanningManagers.forEach { it.onScannerStopped() }
    }

    /**
     * Unlike stop, managers get no onScannerStopped; connection and firmware paths use this to
     * free the radio.
     */
    fun pause() {
        central.stopScan()
        scannerState = ScannerState.PAUSED
    }

    fun startQuickScan() {
        scanningManagers.forEach { it.quickScan() }
    }

    /**
     * Reads the central's own flag, which can differ from scannerState, for example after a scan
     * failure.
     */
    fun isCurrentlyScanning(): Boolean = central.isScanning

    /**
     * False when no active manager needs scanning, including when the list is empty.
     */
    fun managersRequiresScanning(): Boolean = scanningManagers.any { it.currentlyRequiresScanning() }

    // ------------------------------------ Session -------------------------------------------

    fun login() {
        // Rebuilds the list from preferences first, so managers enabled since construction are
        // initialized before login reaches them.
        handler.post {
            scanningManagers = requiredScanningManagers()
            initializeManagers()
            scanningManagers.forEach { it.login() }
            // Only the first login after creation or destroy builds the verifier and runs its
            // Bluetooth and location checks.
            if (requirementVerifierUtil == null) {
                requirementVerifierUtil = RequirementVerifierUtil(context, handler).also {
                    it.initiateReceivers()
                    it.checkBluetooth()
                    it.checkLocationSettings()
                }
            }
        }
    }

    fun logout() {
        // Leaves scanning, the verifier and the handler untouched; destroy handles those.
        scanningManagers.forEach { it.logout() }
    }

    fun destroy() {
        // pause rather than stop, so managers get no onScannerStopped; the final handler call also
        // drops any queued login or configuration change.
        pause()
        stopBondingTimeoutTimer()
        requirementVerifierUtil?.removeReceivers()
        requirementVerifierUtil = null
        handler.removeCallbacksAndMessages(null)
    }

    fun onConfigurationChangesApplied(configType: ConfigType) {
        Timber.i("Bluetooth configuration changed: $configType")
        handler.post {
            val previousManagers = scanningManagers
            scanningManagers = requiredScanningManagers()
            // Managers leaving the list get onClose; new ones are initialized next, at most once
            // each.
            previousManagers.filter { it !in scanningManagers }.forEach { it.onClose() }
            initializeManagers()
            // Scanning then follows demand: if only mHubs stay enabled and they need no scan, the
            // scanner pauses.
            if (managersRequiresScanning()) start() else pause()
        }
    }

    fun runAutoConnectionTask() {
        // Each auto-connect runs only while its manager is active.
        if (scanningManagers.contains(sBeaconManager)) sBeaconManager.tryAutomaticallyConnectToBeacons()
        if (scanningManagers.contains(mhubManager)) mhubManager.tryAutomaticallyConnectToLastMHub()
    }

    private fun requiredScanningManagers(): List<SCPBluetoothContract> {
        val required = iBFPrefUtil.getInstance(context).getRequiredBluetoothManagers()
        // Matches by class simple name, so a stored name such as "SBeaconManager" enables that
        // manager; unknown names are ignored and the order is always S-Beacon then mHub.
        return listOf(sBeaconManager, mhubManager).filter { required.contains(it.javaClass.simpleName) }
    }

    private fun initializeManagers() {
        // add returns false for managers already in the set, so the filter lets only new ones
        // through to initialize.
        scanningManagers.filter { initializedManagers.add(it) }.forEach { it.initialize() }
    }

    // ----------------------------------- Connections ----------------------------------------

    fun connectedDevices(): List<BluetoothPeripheral> = central.connectedPeripherals

    /**
     * Exact string comparison, so the address must match the central's letter case.
     */
    fun isDeviceConnectedAlready(macAddress: String): Boolean =
        central.connectedPeripherals.any { it.address == macAddress }

    @SuppressLint("MissingPermission")
    fun isPeripheralBondedAlready(macAddress: String?): Boolean {
        if (macAddress == null) return false
        return try {
            // False for a null address, a missing adapter or a SecurityException when bonded
            // devices cannot be read.
            BluetoothAdapter.getDefaultAdapter()?.bondedDevices?.any { it.address == macAddress } ?: false
        } catch (e: SecurityException) {
            Timber.e(e)
            false
        }
    }

    suspend fun getDeviceType(macAddress: String): DeviceType {
        return when {
            // mHubs are checked first, so an address stored both as mHub and beacon counts as
            // MHUB.
            bleManager.getMHub(macAddress) != null -> DeviceType.MHUB
            bleManager.getBeacon(macAddress) != null -> DeviceType.SBEACON
            else -> DeviceType.UNKNOWN
        }
    }

    fun connectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        central.connectPeripheral(peripheral, peripheralCallback)
    }

    fun autoConnectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        central.autoConnectPeripheral(peripheral, peripheralCallback)
    }

    fun defaultConnectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        // An active scan is paused first and is not resumed here.
        if (isCurrentlyScanning()) pause()
        central.connectPeripheral(peripheral, peripheralCallback)
    }

    fun isHuaweiPhone(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

    // ------------------------------------- Bonding ------------------------------------------

    fun createBondWithDevice(peripheral: BluetoothPeripheral?) {
        // Ignored for null, while another bond is running, or when the system already lists the
        // address as bonded.
        if (peripheral == null || bondingState == BondingState.BONDING || isPeripheralBondedAlready(peripheral.address)) return
        deviceToBeBonded = peripheral
        val pinCode = SCPBeaconUtils.getBeaconBondingPin(peripheral.address)
        // In the foreground the bond starts at once; otherwise a notification carries the PIN to
        // BondingCallActivity, and deviceToBeBonded stays set while state remains NOT_BONDING, so
        // a later request replaces it.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            createBond(peripheral, pinCode)
        } else {
            showBondingNotification(pinCode)
        }
    }

    fun createBond(peripheral: BluetoothPeripheral, pinCode: String) {
        Timber.i("Creating bond with ${peripheral.address}")
        // The PIN is handed to the central before the bond starts.
        setPinForDevice(peripheral, pinCode)
        setBondingState(BondingState.BONDING)
        // Removing any pending timeout first keeps a single one queued and restarts the one-minute
        // window.
        stopBondingTimeoutTimer()
        handler.postDelayed(bondingTimeoutRunnable, BONDING_TIMEOUT)
        // If the system refuses to start bonding, timer and state are undone at once and no result
        // is posted.
        if (!peripheral.createBond()) {
            Timber.e("Bonding with ${peripheral.address} could not be started")
            stopBondingTimeoutTimer()
            setBondingState(BondingState.NOT_BONDING)
        }
    }

    fun setPinForDevice(peripheral: BluetoothPeripheral, pinCode: String) {
        central.setPinCodeForPeripheral(peripheral.address, pinCode)
    }

    fun setBondingState(state: BondingState) {
        bondingState = state
        // Clearing the device here keeps deviceToBeBonded null whenever no bond is running.
        if (state == BondingState.NOT_BONDING) deviceToBeBonded = null
    }

    fun stopBondingTimeoutTimer() {
        // Leaves bondingState as it is; callers reset it themselves.
        handler.removeCallbacks(bondingTimeoutRunnable)
    }

    private fun showBondingNotification(pinCode: String) {
        val intent = Intent(context, BondingCallActivity::class.java)
            .putExtra(BondingCallActivity.EXTRA_PIN_CODE, pinCode)
            .putExtra(BondingCallActivity.EXTRA_OPENED_FROM_NOTIFICATION, true)
        // Both bonding notifications use BONDING_NOTIFICATION_ID, which deleteNotification clears.
        NotificationUtil(context).sendLocalNotification(
            intent, BONDING_NOTIFICATION_ID, BONDING_NOTIFICATION_TYPE,
            iBFPrefUtil.getInstance(context).requirementNotificationTitle,
            context.getString(R.string.bonding_notification_message, pinCode),
            autoCancel = true
        )
    }

    fun showBondingSuccessNotification() {
        NotificationUtil(context).sendLocalNotification(
            null, BONDING_NOTIFICATION_ID, BONDING_NOTIFICATION_TYPE,
            iBFPrefUtil.getInstance(context).requirementNotificationTitle,
            context.getString(R.string.bonding_success_notification_message),
            autoCancel = true
        )
    }

    fun deleteNotification() {
        NotificationUtil(context).clearNotifications(BONDING_NOTIFICATION_ID)
    }

    // ------------------------------------- Firmware -----------------------------------------

    suspend fun retrieveConnectedDeviceDate(macAddress: String): Long? {
        // Null for UNKNOWN devices as well as whatever the chosen manager returns.
        return when (getDeviceType(macAddress)) {
            DeviceType.MHUB -> mhubManager.retrieveDeviceFirmwareDate(macAddress)
            DeviceType.SBEACON -> sBeaconManager.retrieveDeviceFirmwareDate(macAddress)
            else -> null
        }
    }

    suspend fun downloadLatestFirmware(hardware: String, manufacturer: String): CompletableDeferred<CCEvent.Firmware.UpdateState> {
        return CommunicationUtils.downloadLatestFirmware(hardware, manufacturer)
    }

    fun runFirmwareUpdate() {
        // Each active manager is asked to start its own update; inactive managers are skipped.
        scanningManagers.forEach { it.startFirmwareUpdate() }
    }

    fun onFirmwareUpdateCompleted() {
        scanningManagers.forEach { it.onFirmwareUpdateFinished() }
    }

    /**
     * Case-insensitive substring test, so "dfutarg" anywhere in the name matches.
     */
    fun isDFUDevice(name: String): Boolean = name.contains(DFU_DEVICE_NAME, ignoreCase = true)

    fun loadFirmwareFileToDevice(peripheral: BluetoothPeripheral) {
        val firmwareFileUri = iBFPrefUtil.getInstance(context).getFirmwareFileUriString()
        // An empty stored URI stops here, before scanning is paused.
        if (firmwareFileUri.isEmpty()) {
            Timber.e("No firmware file to load into ${peripheral.address}")
            return
        }
        // Scanning stays paused; nothing here resumes it after the DFU service starts.
        pause()
        DfuService.start(context, peripheral, Uri.parse(firmwareFileUri))
    }

    /**
     * False when the device has no Bluetooth adapter.
     */
    private fun isBluetoothEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false

    companion object {
        /**
         * Bonding timeout in milliseconds, one minute.
         */
        private const val BONDING_TIMEOUT = 60_000L
        private const val BONDING_NOTIFICATION_ID = 117
        private const val BONDING_NOTIFICATION_TYPE = "LOCAL_BONDING_NOTIFICATION_TYPE"
        private const val DFU_DEVICE_NAME = "DfuTarg"

        @Volatile
        private var instance: SCPBluetoothManager? = null

        /**
         * Double-checked locking on the volatile field: the first caller's application context and
         * bleManager are kept and later arguments are ignored.
         */
        fun retrieveInstance(context: Context, bleManager: BLEManager): SCPBluetoothManager {
            return instance ?: synchronized(this) {
                instance ?: SCPBluetoothManager(context.applicationContext, bleManager).also { instance = it }
            }
        }
    }
}
