/*
 * Drives a set of scanned BLE beacons through discovery, connection, bonding and GATT traffic on
 * top of baseScanner. Scan results enter through onSCPPeripheralDiscovered, which parses the
 * advertising payload. It hands firmware-update devices to the DFU path and records beacons under
 * sBeaconRecognizedMutex, queuing paired ones for connection through activateBeacon. Connection
 * outcomes return through onSBeaconConnected, onSBeaconConnectionFailed and onSBeaconDisconnected,
 * which clear the waiting list and may retry through tryAutomaticallyConnectToBeacons. Once
 * services are found, peripheralCallback subscribes to characteristics and routes updates by UUID,
 * while most work runs in coroutineScope on the IO dispatcher, which logout cancels and login
 * recreates.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.TripStatus
import com.veldevan.ibeacons.R
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.ibeacons.model.mapToScopeBeaconFromLogisticsBeacon
import com.veldevan.ibeacons.scpBluetooth.BondingResult
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothContract
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import com.veldevan.ibeacons.scpBluetooth.common.CHARACTERISTIC_FIRMWARE_DATE
import com.veldevan.ibeacons.scpBluetooth.common.CommandUtils
import com.veldevan.ibeacons.scpBluetooth.common.iBFPermissionUtil
import com.veldevan.ibeacons.scpBluetooth.onBondingResult
import com.welie.blessed.BluetoothBytesParser
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.BluetoothPeripheralCallback
import com.welie.blessed.ConnectionState
import com.welie.blessed.GattStatus
import com.welie.blessed.ScanFailure

import java.util.UUID

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * Implements SCPBluetoothContract so baseScanner can forward scanner and lifecycle events here; of
 * the mutable lists below, only the body of onSBeaconRecognized is serialized, by
 * sBeaconRecognizedMutex.
 */
class SBeaconManager(internal val baseScanner: SCPBluetoothManager) : SCPBluetoothContract {

    /**
     * Set by start and cleared by stop; quickScan does not change it, so a quick scan is not
     * reported by currentlyRequiresScanning.
     */
    private var scanningIsRequired = false
    /**
     * Set when the first quick scan starts; after that quickScan only scans again while a firmware
     * update is in progress. Nothing in this class resets it.
     */
    private var isQuickScanDone = false

    /**
     * Peripheral and stored beacon pairs with a queued connection attempt; added by
     * onSBeaconRecognized and activateBeacon, looked up by minorId, and removed by address in
     * onConnectionResponseReceived when a connect, failure or disconnect event arrives.
     */
    var devicesWaitingToBeConnected = arrayListOf<Pair<BluetoothPeripheral, ScopeBeacon>>()
    /**
     * Set when doManualConnection cancels a connection stuck in CONNECTING; the next failure or
     * disconnect then calls tryAutomaticallyConnectToBeacons once and clears it. onClose and
     * logout clear it so no retry follows shutdown.
     */
    private var instantReconnectRequired = false// flag for connection of a device waiting to be connected.

    // flag for checking whether we are waiting for connection response.
    private var isWaitingForConnectionResponse = false

    // Keep a local list of discovered peripherals, so we can reconnect without scans. It's used as a fallback when the peripheral isn't connected already, but the operation is not pending
    private var discoveredPeripherals = arrayListOf<BluetoothPeripheral>()
    /**
     * Only the first scope uses this job; the scope rebuilt in login gets its own new
     * SupervisorJob. A supervisor job keeps one failing launch from cancelling the others in the
     * scope.
     */
    private val coroutineSupervisor = SupervisorJob()
    /**
     * A var so login can replace it after logout has cancelled it; every launch in this class
     * reads the current value at call time.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)

    /**
     * Peripherals put into firmware mode by startFirmwareUpdate; a non-empty list is what
     * isFirmwareUpdateInProgress reports, and onFirmwareUpdateFinished empties it.
     */
    var devicesWaitingToUpdateFirmware = arrayListOf<BluetoothPeripheral>()

    /**
     * Makes the waiting-list check and the add in onSBeaconRecognized one step, so two scan
     * results for the same beacon cannot both queue a connection attempt.
     */
    private val sBeaconRecognizedMutex = Mutex()

    /**
     * Set by retrieveCharacteristics when the trip status characteristic is found and never
     * cleared here, so it holds the one from the last peripheral whose services were discovered.
     */
    internal var tripStatusCharacteristic: BluetoothGattCharacteristic? = null

    val characteristicsUtils = SBeaconCharacteristicsUtils(baseScanner.context)
    /**
     * Starts false and is changed with postValue, so observers see changes on the main thread and
     * a read right after a post can still return the old value.
     */
    val myCarBeaconIsConnected = MutableLiveData(false)

    /**
     * Installed on the launches below; with a supervisor job, an uncaught exception in one launch
     * goes to this handler instead of cancelling the scope.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        SBeaconManagerSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key)

    override fun initialize() {
        // Only refreshes myCarBeaconIsConnected from the current connection state; no scan or
        // connection is started here.
        updateMyCarConnectionStatus()
    }

    override fun currentlyRequiresScanning(): Boolean = scanningIsRequired

    // QuickScan - scan works for 10 seconds to check if we have new beacons available or if beacon firmware update is in progress
    override fun quickScan() {
        // Runs in coroutineScope because allPairedBeacons suspends; the scan is started from this
        // coroutine and paused later from the main looper.
        coroutineScope.launch(coroutineExceptionHandler) {
            // True when any paired beacon has no usable MAC address or has never been scanned,
            // shown by a lastTimeScanned of 0.
            val macAddressIsMissing =
                allPairedBeacons().any { it.macAddress.isEmpty() || it.macAddress.isBlank() || it.lastTimeScanned == 0L }

            // && binds tighter than ||, so this is (no peripheral seen yet and a paired beacon
            // lacks MAC or scan time) or a firmware update is running. Example: empty
            // discoveredPeripherals and one paired beacon with lastTimeScanned 0 gives true; one
            // discovered peripheral makes it false unless firmware is updating.
            val needDiscoverBeacons =
                discoveredPeripherals.isEmpty() && macAddressIsMissing || isFirmwareUpdateInProgress()

            Timber.i("Need to do quick scan - $needDiscoverBeacons")

            // Outside firmware updates a quick scan happens at most once per manager; during an
            // update it can repeat, which lets onFirmwareUpdate get the DFU device seen again.
            if (isFirmwareUpdateInProgress() || !isQuickScanDone) {
                if (needDiscoverBeacons) {
                    Timber.i("Doing quick 10 seconds scan.")
                    isQuickScanDone = true
                    baseScanner.start()
                    // The posted Runnable is not kept, so it is not removed later; it pauses
                    // baseScanner QUICK_SCAN_PERIOD (10000 ms) after the start.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            Timber.i("Quick scan finished for SBeacons.")
                            baseScanner.pause()
                        },
                        QUICK_SCAN_PERIOD
                    )
                }
            }
        }
    }

    override fun startFirmwareUpdate() {
        coroutineScope.launch(coroutineExceptionHandler) {
            // Only the first connected beacon, in allSBeacons order, is handled per call.
            val connectedBeaconsIDs = allSBeacons().filter { incomingBeacon ->
                isSBeaconConnected(incomingBeacon)
            }

            if (connectedBeaconsIDs.isNotEmpty()) {
                val firstBeacon = connectedBeaconsIDs.first()
                // When no peripheral is found for the address, nothing is queued and no command is
                // sent.
                retrievePeripheralByAddress(firstBeacon.macAddress)?.let { device ->
                    if (devicesWaitingToUpdateFirmware.find { it.address == device.address } == null)
                        devicesWaitingToUpdateFirmware.add(device)
                    CommandUtils.activateSBeaconFirmwareMode(device)
                }
            }
        }
    }

    override fun onSCPPeripheralDiscovered(peripheral: BluetoothPeripheral, scanResult: ScanResult) {
        if (scanResult.scanRecord != null) {
            // Raw advertisement bytes; ADPayloadParser splits them into structures for the checks
            // below, and ScopeLogisticsBeacon.parse reads the whole array.
            val scanRecordBytes = scanResult.scanRecord!!.bytes
            val parser = ADPayloadParser.getInstance()
            val adStructures = parser.parse(scanRecordBytes)
            val deviceName = scanResult.scanRecord?.deviceName ?: ""

            // A device with a DFU name is offered to the firmware path, but the loop below still
            // runs, so the same result can also be recognized as a beacon.
            if (baseScanner.isDFUDevice(deviceName)) {
                onSBeaconFirmwareUpdate(peripheral)
            }

            // Stops at the first structure SCPBeaconUtils accepts, so one scan result leads to at
            // most one onSBeaconRecognized call.
            for (adStructure in adStructures) {
                if (SCPBeaconUtils.isScopeLogisticsBeacon(adStructure)) {
                    val scopeBeacon = ScopeLogisticsBeacon()
                    scopeBeacon.parse(scanRecordBytes)
                    Timber.i("Scope Logistics Beacon detected (MAC: ${peripheral.address}), Beacon after parsing (MinorID: ${scopeBeacon.minor})")
                    onSBeaconRecognized(peripheral, scopeBeacon)
                    break
                }
            }
        }
    }

    override fun onClose() {
        // State is cleared at once but disconnects run in a launched coroutine after this returns;
        // unlike logout, the scope is not cancelled.
        instantReconnectRequired = false
        characteristicsUtils.clear()
        baseScanner.stopBondingTimeoutTimer()

        coroutineScope.launch(coroutineExceptionHandler) {
            disconnectFromAllConnectedBeacons()
        }
    }

    override fun login() {
        characteristicsUtils.onLogin()

        // logout cancels coroutineScope, after which its launches do not run; a fresh scope is
        // made only then, so repeated logins keep the existing one.
        if (!coroutineScope.isActive) {
            coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }
    }

    override fun logout() {
        // A separate scope is used because coroutineScope is cancelled on the next lines, which
        // could cancel a launch made in it before the disconnects run.
        CoroutineScope(Dispatchers.IO).launch(coroutineExceptionHandler) {
            disconnectFromAllConnectedBeacons()
        }
        coroutineScope.cancel()
        instantReconnectRequired = false
    }

    override fun onFirmwareUpdate() {
        // Only rescans when startFirmwareUpdate has queued a device; quickScan then scans because
        // isFirmwareUpdateInProgress is true.
        if (devicesWaitingToUpdateFirmware.isNotEmpty()) {
            quickScan()
        }
    }

    override fun onFirmwareUpdateFinished() {
        // Emptying the list ends isFirmwareUpdateInProgress, which lets doInstantReconnection
        // retry and stops onSBeaconFirmwareUpdate from matching DFU devices.
        devicesWaitingToUpdateFirmware.clear()
    }

    /**
     * The scanner status callbacks are accepted but not acted on.
     */
    override fun onScannerFailed(scanFailure: ScanFailure) {
    }

    override fun onScannerStarted() {
    }

    override fun onScannerStopped() {
    }

    override fun isFirmwareUpdateInProgress(): Boolean = devicesWaitingToUpdateFirmware.isNotEmpty()

    /**
     * One callback object is passed to every connect call in this class, so all SBeacon
     * peripherals report services, notifications, reads, writes, bonding and RSSI here.
     */
    private val peripheralCallback = object : BluetoothPeripheralCallback() {

        /*
         * This function is called when services are discovered.
         */
        override fun onServicesDiscovered(peripheral: BluetoothPeripheral) {
            Timber.i("${peripheral.address} SBeaconManager Discovered services")
            // Subscriptions and reads for the known characteristics are requested first, then the
            // timestamp and firmware date reads; their answers arrive in onCharacteristicUpdate.
            retrieveCharacteristics(peripheral)

            CommandUtils.readDeviceTimestamp(peripheral)
            CommandUtils.readDeviceFirmwareDate(peripheral)
        }

        /*
         * This function is called when the notify state changes.
         */
        override fun onNotificationStateUpdate(peripheral: BluetoothPeripheral, characteristic: BluetoothGattCharacteristic, status: GattStatus) {
            // Only logs the outcome; nothing is retried here.
            if (status == GattStatus.SUCCESS) {
                val isNotifying = peripheral.isNotifying(characteristic)
                if (isNotifying) {
                    Timber.i(String.format("SUCCESS: Notify set to 'on' for %s", characteristic.uuid))
                } else {
                    Timber.i("${peripheral.address} SUCCESS: Notify set to 'off' for ${characteristic.uuid}")
                }
            } else {
                Timber.e("${peripheral.address} ERROR: Changing notification state failed for ${characteristic.uuid}")
            }
        }

        /*
         * This function is called when the characteristic has been written.
         */
        override fun onCharacteristicWrite(peripheral: BluetoothPeripheral, value: ByteArray, characteristic: BluetoothGattCharacteristic, status: GattStatus) {
            // Only builds a log line; neither outcome changes any state.
            val logString: String = if (status == GattStatus.SUCCESS) {
                String.format(
                    "${peripheral.address} SUCCESS: Writing <%s> to <%s>",
                    BluetoothBytesParser.asHexString(value),
                    characteristic.uuid.toString()
                )
            } else {
                String.format(
                    "${peripheral.address} ERROR: Failed writing <%s> to <%s>",
                    BluetoothBytesParser.asHexString(value),
                    characteristic.uuid.toString()
                )
            }
            Timber.i(logString)
        }

        /*
         * This function is called when a characteristic value is updated.
         */
        override fun onCharacteristicUpdate(peripheral: BluetoothPeripheral, value: ByteArray, characteristic: BluetoothGattCharacteristic, status: GattStatus) {
            // Failed reads and notifications are dropped before parsing, so the handlers below
            // only see successful values.
            if (status != GattStatus.SUCCESS) return
            val characteristicUUID = characteristic.uuid
            // One parser is built per update, but only the trip status and battery handlers take
            // it; the others get the raw bytes.
            val parser = BluetoothBytesParser(value)

            // Matched by UUID equality against the strings retrieveCharacteristics subscribes to,
            // plus the firmware date constant read in onServicesDiscovered; anything else is only
            // logged.
            when (characteristicUUID) {
                UUID.fromString("10d10005-03b4-3586-42c3-3639955b9c3b") -> onDeviceTripStatusReceived(parser, peripheral)
                UUID.fromString(CHARACTERISTIC_FIRMWARE_DATE) -> characteristicsUtils.onDeviceFirmwareDateReceived(value, peripheral)
                UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b") -> characteristicsUtils.onSBeaconCharacteristicCommand(value, peripheral)
                UUID.fromString("10d10003-03b4-3586-42c3-3639955b9c3b") -> characteristicsUtils.onDeviceTimestampReceived(value, peripheral)
                UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb") -> characteristicsUtils.onDeviceBatteryVoltageReceived(parser, peripheral)
                UUID.fromString("00001526-1212-efde-1523-785feabcd123") -> characteristicsUtils.onEmergencyButtonClicked(baseScanner.context, value)

                else -> {
                    Timber.i("Other characteristic update")
                }
            }
        }

        override fun onBondingStarted(peripheral: BluetoothPeripheral) {
            super.onBondingStarted(peripheral)
            Timber.i("${peripheral.address} onBondingStarted")
            // The PIN comes from SCPBeaconUtils for this address and is handed to baseScanner
            // before the bonding state changes.
            val beaconPinNumber = SCPBeaconUtils.getBeaconBondingPin(peripheral.address)
            baseScanner.apply {
                setPinForDevice(peripheral, beaconPinNumber)
                setBondingState(SCPBluetoothManager.BondingState.BONDING)
                // UNKNOWN marks a bond in progress; one of the handlers below later posts
                // SUCCESSFUL or FAILED.
                onBondingResult.postValue(BondingResult.UNKNOWN)
            }
        }

        // A lost bond is reported to observers the same way as a failed bond.
        override fun onBondLost(peripheral: BluetoothPeripheral) {
            super.onBondLost(peripheral)
            Timber.i("${peripheral.address} onBondLost")
            baseScanner.apply {
                stopBondingTimeoutTimer()
                setBondingState(SCPBluetoothManager.BondingState.NOT_BONDING)
                onBondingResult.postValue(BondingResult.FAILED)
            }
        }

        override fun onBondingSucceeded(peripheral: BluetoothPeripheral) {
            super.onBondingSucceeded(peripheral)
            Timber.i("${peripheral.address} onBondingSucceeded")
            // Success shows a notification, whereas onBondingFailed deletes it.
            baseScanner.apply {
                setBondingState(SCPBluetoothManager.BondingState.NOT_BONDING)
                onBondingResult.postValue(BondingResult.SUCCESSFUL)
                stopBondingTimeoutTimer()
                showBondingSuccessNotification()
            }
        }

        override fun onBondingFailed(peripheral: BluetoothPeripheral) {
            super.onBondingFailed(peripheral)
            Timber.i("${peripheral.address} onBondingFailed")
            baseScanner.apply {
                stopBondingTimeoutTimer()
                deleteNotification()
                setBondingState(SCPBluetoothManager.BondingState.NOT_BONDING)
                onBondingResult.postValue(BondingResult.FAILED)
            }
        }

        override fun onReadRemoteRssi(peripheral: BluetoothPeripheral, rssi: Int, status: GattStatus) {
            super.onReadRemoteRssi(peripheral, rssi, status)

            // Handling is moved into coroutineScope; once logout has cancelled that scope, the
            // RSSI value is not handled.
            coroutineScope.launch(
                coroutineExceptionHandler,
                block = SBeaconManagerPeripheralCallbackOnReadRemoteRssiClosure1x1(this@SBeaconManager, peripheral, rssi)
            )
        }
    }

    /**
     * Posted on baseScanner.handler; each run launches the trip status closure.
     * runPeriodicTripStatusRunnable can post it again after PERIODIC_TRIP_STATUS_CHECK_INTERVAL
     * (30000 ms).
     */
    private val periodicTripStatusRunnable = Runnable {
        coroutineScope.launch(
            coroutineExceptionHandler,
            block = SBeaconManagerPeriodicTripStatusRunnableClosure1x1(this@SBeaconManager)
        )
    }

    /**
     * Asks baseScanner by the stored MAC string, not by peripheral object.
     */
    fun isSBeaconConnected(beacon: ScopeBeacon) = baseScanner.isDeviceConnectedAlready(beacon.macAddress)

    fun tryAutomaticallyConnectToBeacons() {
        coroutineScope.launch(coroutineExceptionHandler) {
            // allBeacons is only used for the log lines below; without Bluetooth scanner
            // permissions the coroutine returns before any connection work.
            val pairedBeacons = allPairedBeacons()
            val allBeacons = allSBeacons()

            if (!iBFPermissionUtil.bluetoothScannerPermissionsGranted(baseScanner.context)) {
                Timber.e("tryAutomaticallyConnectToBeacons canceled - missing important permissions")
                return@launch
            }

            val allBeaconsAddresses = allBeacons.joinToString(", ") { it.macAddress }
            val pairedBeaconAddresses = pairedBeacons.joinToString(", ") { it.macAddress }

            Timber.i("tryAutomaticallyConnectToBeacons paired SBeacons: $pairedBeaconAddresses")
            Timber.i("tryAutomaticallyConnectToBeacons all SBeacons: $allBeaconsAddresses")

            // If any paired beacon is connected, no new connection is started and only the first
            // connected one is asked to bond. Example: paired A connected and B not: A gets a bond
            // request and B is left alone.
            if (pairedBeacons.isNotEmpty()) {
                val connectedBeacons = pairedBeacons.filter { beacon -> isSBeaconConnected(beacon) }
                if (connectedBeacons.isEmpty()) {
                    pairedBeacons.forEach { beacon ->
                        Timber.i("paired: ${beacon.paired}, macAddress: ${beacon.macAddress}, isConnected: ${isSBeaconConnected(beacon)}")
                        // pairedBeacons is already filtered on paired, so the connection check
                        // decides here.
                        if (beacon.paired && !isSBeaconConnected(beacon)) {
                            // Manual connection
                            retrievePeripheralByAddress(beacon.macAddress)?.let { peripheral ->
                                doManualConnection(beacon, peripheral)
                            }
                        }
                    }
                } else {
                    val connectedSBeacon = connectedBeacons.first()
                    if (isSBeaconConnected(connectedSBeacon)) {
                        createBondWithDevice(connectedSBeacon)
                    }
                    Timber.i("We're currently connected to: ${connectedSBeacon.macAddress}, total connected beacons: ${connectedBeacons.size}")
                }
            }
        }
    }

    /**
     * Returns null when no connected peripheral has this beacon's MAC, Unit otherwise;
     * cancelConnection only starts the disconnect.
     */
    fun disconnectFromBeacon(beacon: ScopeBeacon): Unit? {
        return baseScanner.central.connectedPeripherals.firstOrNull { it.address == beacon.macAddress }?.cancelConnection()
    }

    suspend fun disconnectFromAllConnectedBeacons() {
        // Suspends only to load the beacon list; each disconnect is requested in turn without
        // waiting for it to finish.
        allSBeacons().forEach { beacon ->
            if (isSBeaconConnected(beacon)) {
                disconnectFromBeacon(beacon)
            }
        }
    }

    private fun doManualConnection(beacon: ScopeBeacon, peripheral: BluetoothPeripheral) {
        val connectedPeripherals = baseScanner.central.connectedPeripherals
        val alreadyConnected = connectedPeripherals.any { it.address == peripheral.address }

        Timber.i(
            "${beacon.macAddress} peripheral state: ${peripheral.state}, " +
                "already bonded: ${baseScanner.isPeripheralBondedAlready(peripheral.address)}"
        )
        // Branches on the peripheral's own state. Example: a peripheral stuck in CONNECTING is
        // cancelled and instantReconnectRequired set, so its failure or disconnect event starts a
        // new attempt through tryAutomaticallyConnectToBeacons.
        when (peripheral.state) {
            ConnectionState.CONNECTING -> {
                Timber.i("${beacon.macAddress} canceling connection while in STATE_CONNECTING")
                instantReconnectRequired = true
                baseScanner.central.cancelConnection(peripheral)
            }

            // A peripheral stuck in DISCONNECTING leaves discoveredPeripherals, so
            // retrievePeripheralByAddress falls back to central.getPeripheral next time; no
            // reconnect is flagged here.
            ConnectionState.DISCONNECTING -> {
                Timber.i("${beacon.macAddress} peripheral got stuck into state: ${peripheral.state}. Removing it from discoveredPeripherals list.")
                discoveredPeripherals.remove(peripheral)
                baseScanner.central.cancelConnection(peripheral)
            }

            else -> {
                // Create a new connection with the peripheral
                if (!alreadyConnected) {
                    // Only unconnected peripherals get a connect call: one branch goes through
                    // baseScanner.connectPeripheral, the other connects on central directly after
                    // stopping any scan.
                    if (baseScanner.isHuaweiPhone()) {
                        huaweiConnectPeripheral(peripheral)
                    } else {
                        baseScanner.connectPeripheral(peripheral, peripheralCallback)
                    }
                }
            }
        }
    }

    private fun huaweiConnectPeripheral(peripheral: BluetoothPeripheral) {
        // Connects only when a default adapter exists and is enabled; otherwise returns without
        // any failure callback.
        if (isReadyToDoConnection()) {
            Timber.i("Huawei connection - Default")
            if (baseScanner.isCurrentlyScanning()) {
                Timber.i("Scanning is in process currently - stopping it to successfully do connection")
                // This class's stop also clears scanningIsRequired, so scanning is no longer
                // reported as required afterwards.
                stop()
            }
            baseScanner.central.connectPeripheral(peripheral, peripheralCallback)
        }
    }

    private fun isReadyToDoConnection(): Boolean {
        val mBluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled) {
            Timber.i("Skipping connection as bluetooth is off")
            return false
        }
        return true
    }

    // First check if there is already a known peripheral with that address, or retrieve it based on the MAC address.
    internal fun retrievePeripheralByAddress(peripheralAddress: String): BluetoothPeripheral? {
        // Lookup order is connected peripherals, then the local discovered list, then central.
        // Example: an address that is discovered and bonded returns central.getPeripheral's object
        // rather than the discovered one; an unknown address also goes to central.
        val connectedPeripheral = baseScanner.central.connectedPeripherals.firstOrNull { it.address == peripheralAddress }
        if (connectedPeripheral != null) return connectedPeripheral

        val discoveredPeripheral = discoveredPeripherals.firstOrNull { it.address == peripheralAddress }
        if (discoveredPeripheral != null) {
            // If it has been bonded already, get it from central
            if (baseScanner.isPeripheralBondedAlready(peripheralAddress)) {
                return baseScanner.central.getPeripheral(peripheralAddress)
            }

            return discoveredPeripheral
        }

        // get from central
        return baseScanner.central.getPeripheral(peripheralAddress)
    }

    /**
     * Matches stored beacons by exact MAC string; null when none matches.
     */
    internal suspend fun retrieveBeaconByPeripheral(peripheral: BluetoothPeripheral) = allSBeacons().firstOrNull { it.macAddress == peripheral.address }

    fun onSBeaconConnected(peripheral: BluetoothPeripheral) {
        coroutineScope.launch(coroutineExceptionHandler) {
            // The address leaves the waiting list before anything else in this coroutine.
            onConnectionResponseReceived(peripheral)
            // Bonding and the car event happen only when bleManager.onSBeaconConnected yields a
            // beacon for this address.
            baseScanner.bleManager.onSBeaconConnected(peripheral.address)?.let { connectedBeacon ->
                if (!connectedBeacon.paired) {
                    disconnectFromBeacon(connectedBeacon) // do not allow unpaired beacon to be connected!
                } else {
                    CommunicationEventBus.emit(BluetoothDevicesEvent.MyCarDetected(connectedBeacon.subscriptionUnitSerialNumber))
                    // Locks on the beacon object itself while the bond request and the LiveData
                    // post run.
                    synchronized(connectedBeacon) {
                        createBondWithDevice(connectedBeacon)
                        myCarBeaconIsConnected.postValue(true)
                    }
                }
            }

            // Listeners hear of success even when an unpaired beacon was just disconnected above.
            baseScanner.scpPeripheralCallbackListeners?.forEach {
                it.onBeaconConnectedSuccessfully()
            }
            // Cleared at the end of this coroutine, whereas the failure and disconnect handlers
            // clear it at once.
            isWaitingForConnectionResponse = false
        }
    }

    fun onSBeaconConnectionFailed(peripheral: BluetoothPeripheral) {
        // Runs on the caller's thread; clearing the flag first lets the next scan result in
        // onSBeaconRecognized queue a new connection attempt.
        isWaitingForConnectionResponse = false
        onConnectionResponseReceived(peripheral)
        doInstantReconnection()
        baseScanner.scpPeripheralCallbackListeners?.forEach {
            it.onBeaconConnectionFailed()
        }
        // The refresh is launched, so the LiveData may change after listeners were notified.
        updateMyCarConnectionStatus()
    }

    fun onSBeaconDisconnected(peripheral: BluetoothPeripheral) {
        isWaitingForConnectionResponse = false
        onConnectionResponseReceived(peripheral)
        // The status refresh is launched before the retry, and both run after the waiting entry is
        // removed.
        updateMyCarConnectionStatus()
        doInstantReconnection()
        // Further disconnect handling runs in coroutineScope after the synchronous steps above.
        coroutineScope.launch(coroutineExceptionHandler, block = SBeaconManagerOnSBeaconDisconnectedClosure())
    }

    private fun updateMyCarConnectionStatus() {
        // Posts true once a stored beacon is connected and false when none is; the value checks
        // skip posts that would not change it. Example: value false and the second beacon
        // connected posts true and skips the rest.
        coroutineScope.launch(coroutineExceptionHandler) {
            for (beacon in allSBeacons()) {
                if (isSBeaconConnected(beacon)) {
                    if (myCarBeaconIsConnected.value == false) {
                        myCarBeaconIsConnected.postValue(true)
                    }
                    return@launch
                }
            }
            if (myCarBeaconIsConnected.value == true) {
                myCarBeaconIsConnected.postValue(false)
            }
        }
    }

    private fun doInstantReconnection() {
        // Retries only after a stuck CONNECTING attempt was cancelled; during a firmware update
        // the flag is kept, so the retry waits for a later failure or disconnect after the update.
        if (instantReconnectRequired) {
            if (!isFirmwareUpdateInProgress()) {
                Timber.i("Instant reconnection needed")
                instantReconnectRequired = false
                tryAutomaticallyConnectToBeacons()
            }
        }
    }

    fun start() {
        Timber.i("Scanning Started")
        // Marks scanning as required, which currentlyRequiresScanning reports, before starting
        // baseScanner.
        scanningIsRequired = true
        baseScanner.start()
    }

    fun stop() {
        Timber.i("Scanning Stopped")
        scanningIsRequired = false
        baseScanner.stop()
    }

    private fun onSBeaconFirmwareUpdate(discoveredDevice: BluetoothPeripheral) {
        if (isFirmwareUpdateInProgress()) {
            val maxDigits = 2
            // Drops the last two characters of the DFU address and looks for a waiting device
            // whose address contains the rest, ignoring case. Example: AA:BB:CC:DD:EE:F1 becomes
            // AA:BB:CC:DD:EE: and matches a waiting AA:BB:CC:DD:EE:F0.
            val deviceMacAddress = discoveredDevice.address.dropLast(maxDigits)
            val neededDevice = devicesWaitingToUpdateFirmware.firstOrNull { it.address.contains(deviceMacAddress, true) }
            neededDevice?.let {
                // The firmware file goes to the discovered DFU peripheral, not to the matched
                // waiting one.
                baseScanner.loadFirmwareFileToDevice(discoveredDevice)
            }
        }
    }

    private fun onSBeaconRecognized(device: BluetoothPeripheral, scanRecord: ScopeLogisticsBeacon) {
        // The whole body runs in coroutineScope under sBeaconRecognizedMutex, so scan results are
        // handled one at a time.
        coroutineScope.launch(coroutineExceptionHandler) { sBeaconRecognizedMutex.withLock {
            if (devicesWaitingToBeConnected.any { it.first.address != device.address }) {
                Timber.i("SBeacon recognized! Minor ID: ${scanRecord.minor} (${device.address}) recognized!")
            }

            // The entry is replaced so the list holds the peripheral object from the latest scan;
            // it never holds two entries for one address.
            discoveredPeripherals.find { it.address == device.address }.apply {
                // add to list if not present yet
                if (this == null) {
                    discoveredPeripherals.add(device)
                    Timber.i("Adding SBeacon to discoveredPeripherals! Minor ID: ${scanRecord.minor}")
                } else {
                    discoveredPeripherals.remove(this)
                    discoveredPeripherals.add(device)
                }
            }

            // update or create SBeacon
            val existingBeacon = baseScanner.bleManager.allBeacons().find {
                it.minorId == scanRecord.minor && it.majorId == scanRecord.major
            }

            existingBeacon?.apply {
                // Timestamps and isSBeacon are set under the beacon's monitor; this
                // lastTimeScanned is what quickScan checks for 0.
                synchronized(this) {
                    lastTimeUpdated = System.currentTimeMillis()
                    lastTimeScanned = System.currentTimeMillis()
                    isSBeacon = true
                }

                // While a manual activateBeacon connection is pending, nothing new is queued.
                // Example: paired beacon minor 7 and empty waiting list is added and activated; a
                // second result for minor 7 finds it listed and is skipped.
                if (!isWaitingForConnectionResponse) {
                    val currentlyCountDown = devicesWaitingToBeConnected.any { it.second.minorId == minorId }
                    if (!currentlyCountDown && paired) {
                        Timber.i("SBeacon minorId: ${scanRecord.minor} added to connection waiting list!")
                        // The pair is added before activateBeacon runs, so activateBeacon finds
                        // this peripheral and takes its manual path.
                        devicesWaitingToBeConnected.add(Pair(device, this))
                        activateBeacon(this)
                    }
                }

                // Stored whether or not a connection was queued, so timestamps persist for every
                // recognized known beacon.
                baseScanner.bleManager.storeOrUpdateBeacon(this)
            } ?: run {
                // Unknown beacons are saved, unpaired, and are not connected here.
                saveSBeacon(device, scanRecord)
            }
        } }
    }

    private fun saveSBeacon(device: BluetoothPeripheral, beaconInfo: ScopeLogisticsBeacon) {
        // The title comes from the unpaired string resource and the MAC from the peripheral;
        // storing runs in its own launch, outside the mutex the caller holds.
        val beacon = mapToScopeBeaconFromLogisticsBeacon(
            baseScanner.context.getString(R.string.mbeacon_unpaired_title),
            device.address,
            beaconInfo
        )
        Timber.i("Saving SBeacon: minorId - ${beacon.minorId}, macAddress - ${beacon.macAddress} locally!")
        coroutineScope.launch(coroutineExceptionHandler) { baseScanner.bleManager.storeOrUpdateBeacon(beacon) }
    }

    internal fun updateSBeacon(beacon: ScopeBeacon, beaconTripState: TripStatus) {
        coroutineScope.launch(
            coroutineExceptionHandler,
            block = SBeaconManagerUpdateSBeaconClosure(beacon, beaconTripState, this)
        )
    }

    suspend fun activateBeacon(beacon: ScopeBeacon): Boolean {
        // A waiting entry with the same minor ID selects a direct connect; otherwise the
        // peripheral is looked up and auto-connected, or listeners hear of a failure when none is
        // known.
        val waitingForConnectionResponse = devicesWaitingToBeConnected.firstOrNull { it.second.minorId == beacon.minorId }
        val waitingPeripheral = waitingForConnectionResponse?.first

        if (waitingPeripheral == null) {
            val knownPeripheral = retrievePeripheralByAddress(beacon.macAddress)
            if (knownPeripheral != null) {
                Timber.i("SBeacon is trying to create a connection (auto-connect) ! Minor ID: ${beacon.minorId}!")
                // An already connected peripheral only triggers success listeners and gets no
                // waiting entry.
                if (knownPeripheral.state == ConnectionState.CONNECTED) {
                    baseScanner.scpPeripheralCallbackListeners?.forEach {
                        it.onBeaconConnectedSuccessfully()
                    }
                } else {
                    // This path adds a waiting entry but leaves isWaitingForConnectionResponse
                    // unset; only the manual path below sets it.
                    devicesWaitingToBeConnected.add(Pair(knownPeripheral, beacon))
                    baseScanner.autoConnectPeripheral(knownPeripheral, peripheralCallback)
                }
            } else {
                Timber.i("Paring failed because we don't know beacon's mac address")
                baseScanner.scpPeripheralCallbackListeners?.forEach {
                    it.onBeaconConnectionFailed()
                }
            }
        } else {
            Timber.i("SBeacon is trying to create a connection (manual) ! Minor ID: ${beacon.minorId}!")
            // Set before connecting so onSBeaconRecognized queues nothing until a connect, failure
            // or disconnect event clears it.
            isWaitingForConnectionResponse = true
            baseScanner.defaultConnectPeripheral(waitingPeripheral, peripheralCallback)
        }

        // Returns true on every path, including the failure path.
        return true
    }

    private fun onConnectionResponseReceived(connectedPeripheral: BluetoothPeripheral) {
        Timber.i("${connectedPeripheral.address} onConnectionResponseReceived")
        // Removes only the first pair with this address.
        devicesWaitingToBeConnected.firstOrNull { pair -> pair.first.address == connectedPeripheral.address }?.let { waitingDevice ->
            devicesWaitingToBeConnected.remove(waitingDevice)
        }
    }

    private fun createBondWithDevice(connectedSBeacon: ScopeBeacon) {
        // The result of the lookup is passed to baseScanner as is, null included.
        val peripheral = retrievePeripheralByAddress(connectedSBeacon.macAddress)
        return baseScanner.createBondWithDevice(peripheral)
    }

    /**
     * Each call reads the full stored list, so callers get fresh data but pay for a load every
     * time.
     */
    suspend fun allSBeacons() = baseScanner.bleManager.allBeacons()
    suspend fun allPairedBeacons() = baseScanner.bleManager.allBeacons().filter { it.paired }

    fun mockIncidentEvent() {
        Timber.i("Triggering incident event...")
        // Sends the incident trigger to every connected beacon whose peripheral can be found;
        // others are skipped.
        coroutineScope.launch(coroutineExceptionHandler) {
            allSBeacons().forEach {
                if (isSBeaconConnected(it)) {
                    // get beacon peripheral
                    val beaconPeripheral = retrievePeripheralByAddress(it.macAddress) ?: return@forEach

                    CommandUtils.triggerIncidentEvent(beaconPeripheral)
                }
            }
        }
    }

    override fun retrieveCharacteristics(peripheral: BluetoothPeripheral) {
        // Walks every service and characteristic; only the trip status branch records a
        // characteristic and restarts the periodic check, so a peripheral without it never starts
        // the runnable.
        for (service in peripheral.services) {
            for (characteristic in service.characteristics) {
                val characteristicUUID = characteristic.uuid.toString()
                when (characteristicUUID) {
                    // Trip status
                    "10d10005-03b4-3586-42c3-3639955b9c3b" -> {
                        tripStatusCharacteristic = characteristic
                        peripheral.setNotify(characteristic, true)
                        peripheral.readCharacteristic(characteristic)
                        // startPeriodicTripStartRunnable removes a pending run before posting, so
                        // repeated discoveries do not stack runnables.
                        startPeriodicTripStartRunnable()
                    }

                    // Battery Level
                    "00002a19-0000-1000-8000-00805f9b34fb" -> peripheral.readCharacteristic(characteristic)

                    // Peripheral Command
                    "10d10004-03b4-3586-42c3-3639955b9c3b" -> peripheral.setNotify(characteristic, true)

                    // Emergency Button
                    "00001526-1212-efde-1523-785feabcd123" -> {
                        peripheral.setNotify(characteristic, true)
                        peripheral.readCharacteristic(characteristic)
                    }
                }
            }
        }
    }

    override suspend fun retrieveDeviceFirmwareDate(peripheralAddress: String): Long {
        // Falls back to 0 when no stored beacon has that MAC.
        return allSBeacons().firstOrNull { it.macAddress == peripheralAddress }?.lastFirmwareUpdate ?: 0L
    }

    private fun onDeviceTripStatusReceived(parser: BluetoothBytesParser, peripheral: BluetoothPeripheral) {
        // Parsing runs in coroutineScope with the parser built in onCharacteristicUpdate.
        coroutineScope.launch(
            coroutineExceptionHandler,
            block = SBeaconManagerOnDeviceTripStatusReceivedClosure(parser, this, peripheral)
        )
    }

    private fun startPeriodicTripStartRunnable() {
        val handler = baseScanner.handler
        handler.removeCallbacks(periodicTripStatusRunnable)
        handler.postDelayed(periodicTripStatusRunnable, PERIODIC_TRIP_STATUS_CHECK_INTERVAL)
    }

    internal fun runPeriodicTripStatusRunnable() {
        // Unlike startPeriodicTripStartRunnable, posts without removing a pending run first.
        baseScanner.handler.postDelayed(periodicTripStatusRunnable, PERIODIC_TRIP_STATUS_CHECK_INTERVAL)
    }

    /**
     * Each command helper below does nothing when no peripheral is found for the MAC, and no error
     * is reported.
     */
    fun requestAccidentThreshold(mac: String) {
        retrievePeripheralByAddress(mac)?.also { peripheral ->
            CommandUtils.requestAccidentThreshold(peripheral)
        }
    }

    fun setAccidentThreshold(mac: String, value: Int) {
        retrievePeripheralByAddress(mac)?.also { peripheral ->
            CommandUtils.writeAccidentThreshold(peripheral, value)
            // The threshold write is followed by a commit, while the rotation bit and calibration
            // reset requests leave committing to commitConfigChanges.
            CommandUtils.commitConfigChanges(peripheral)
        }
    }

    fun requestSetRotationBit(mac: String) {
        retrievePeripheralByAddress(mac)?.also { peripheral ->
            CommandUtils.requestSetRotationBit(peripheral)
        }
    }

    fun requestAccelerometerCalibrationReset(mac: String) {
        retrievePeripheralByAddress(mac)?.also { peripheral ->
            CommandUtils.requestAccelerometerCalibrationReset(peripheral)
        }
    }

    fun commitConfigChanges(mac: String) {
        retrievePeripheralByAddress(mac)?.also { peripheral ->
            CommandUtils.commitConfigChanges(peripheral)
        }
    }

    fun requestUpdateBeaconCalibrationState(mac: String) {
        retrievePeripheralByAddress(mac)?.also { peripheral ->
            CommandUtils.readAccelerometerConfig(peripheral)
        }
    }

    fun updateBeaconLocalCalibrationState(mac: String, calibrated: Boolean) {
        // Matches by MAC, sets isCalibrated and stores the beacon; with no match nothing changes.
        coroutineScope.launch(coroutineExceptionHandler) {
            allSBeacons().find { it.macAddress == mac }?.also { beacon ->
                beacon.isCalibrated = calibrated
                baseScanner.bleManager.storeOrUpdateBeacon(beacon)
            }
        }
    }

    // ---------------------------------- Companion Object ----------------------------------------

    companion object {
        /**
         * Milliseconds between trip status checks, used by both posting methods.
         */
        private const val PERIODIC_TRIP_STATUS_CHECK_INTERVAL = 30000L
        /**
         * Milliseconds a quick scan runs before baseScanner is paused.
         */
        private const val QUICK_SCAN_PERIOD = 10000L
    }
}
