/*
 * Coordinates BLE discovery, connection, bonding and data relay for hubs of two MHubType kinds,
 * S837 and TELTONIKA. Scan callbacks from SCPBluetoothManager feed onSCPPeripheralDiscovered,
 * which records peripherals and MHubProcess entries. connectDeviceByAddress then hands a chosen
 * peripheral to baseScanner together with peripheralCallback, whose callbacks collect the unit and
 * mprofiler ids, open the S837 socket and relay bytes between that socket and GATT
 * characteristics. Shared state lives in the synchronized mHubProcesses list, the characteristic
 * fields and boolean flags that onClose and onMHubLostConnection reset. Results go out through
 * onMhubConnectionResponse and are persisted via bleManager.storeOrUpdateMHub, mostly from
 * coroutines on Dispatchers.IO.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.utils.liveMandatoryFirmwareUpgradeStarted
import com.veldevan.ibeacons.scpBluetooth.BondingResult
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothContract
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import com.veldevan.ibeacons.scpBluetooth.common.CHARACTERISTIC_FIRMWARE_DATE
import com.veldevan.ibeacons.scpBluetooth.common.CommandUtils
import com.veldevan.ibeacons.scpBluetooth.common.SERVICE_OBC_UUID
import com.veldevan.ibeacons.scpBluetooth.common.SERVICE_TELTONIKA_UUID
import com.veldevan.ibeacons.scpBluetooth.mhub.s837.S837MHubUtils
import com.veldevan.ibeacons.scpBluetooth.mhub.s837.S837SocketManager
import com.veldevan.ibeacons.scpBluetooth.mhub.s837.SocketConnectionChangesContract
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.TeltonikaHelper
import com.veldevan.ibeacons.scpBluetooth.models.MHubError
import com.veldevan.ibeacons.scpBluetooth.models.MHubErrorType
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.ibeacons.scpBluetooth.models.MHubType
import com.veldevan.ibeacons.scpBluetooth.onBondingResult
import com.welie.blessed.BluetoothBytesParser
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.BluetoothPeripheralCallback
import com.welie.blessed.ConnectionState
import com.welie.blessed.GattStatus
import com.welie.blessed.HciStatus
import com.welie.blessed.ScanFailure
import com.welie.blessed.WriteType
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

//region Variables
//region Constants MHubs
private const val TELTONIKA_DEVICE_UNIT_ID_PLACEHOLDER = "Teltonika" + "TempUnitId"
/**
 * A new TELTONIKA-type MHubProcess built in onSCPPeripheralDiscovered gets these two values as
 * unit id and mprofiler id, while a new S837 entry starts with empty strings.
 */
private const val TELTONIKA_DEVICE_MPROFILER_ID_PLACEHOLDER = "Teltonika" + "TempMProfilerId"

/**
 * isMHubDevice accepts a device advertising SERVICE_TELTONIKA_UUID only when its advertised name
 * starts with this prefix, compared case-sensitively.
 */
private const val TELTONIKA_DEVICE_NAME_ABBR = "FM"

//region Channels
val requestManualMhubConnection = MutableLiveData<MHubProcess?>()
/**
 * Every write in this file uses postValue, so it can be called from IO coroutines and BLE callback
 * threads. Several posts made before the main thread dispatches can collapse so that only the last
 * one is delivered.
 */
val onMhubConnectionResponse = MutableLiveData<ConnectionResponse?>()
//endregion
//endregion

class MHubManager(internal val baseScanner: SCPBluetoothManager) : SCPBluetoothContract,
    SocketConnectionChangesContract {

    companion object {
        /**
         * Milliseconds between baseScanner.start() and the baseScanner.pause() that quickScan
         * posts on the main looper.
         */
        private const val QUICK_SCAN_PERIOD = 5000L
    }

    // Filled by retrieveCharacteristics. The notification-state closure hands it to
    // teltonikaHelper.start once notifications turn on for a TELTONIKA-type hub, which is why it
    // is internal.
    internal var nordicUartReceiveCharacteristic: BluetoothGattCharacteristic? = null
    // Its notifications carry the unit id and mprofiler id. requestDevicesInformation enables
    // them, and onCharacteristicUpdate disables them once the connected process holds both ids in
    // valid form.
    private var deviceDetailedInformationReceiveCharacteristic: BluetoothGattCharacteristic? = null

    // Bytes arriving from the S837 socket are written here without response, either in one write
    // or as 244-byte chunks through sendLongMessage.
    private var socketTransmitCharacteristic: BluetoothGattCharacteristic? = null

    // requestTeltonikaNotifications enables notifications on this characteristic, and its updates
    // are passed to teltonikaHelper in onCharacteristicUpdate.
    private var nordicUartTransmitCharacteristic: BluetoothGattCharacteristic? = null

    // Set when this manager itself cancels a link because an id is missing, so that the following
    // onMHubDisconnected does not post a second failure. onMHubConnected and onMHubLostConnection
    // clear it.
    private var skipErrorResponse = false

    // Updates on this characteristic are forwarded to the S837 socket. Its notifications are
    // switched on and off as the socket connects and disconnects.
    private var socketReceiveCharacteristic: BluetoothGattCharacteristic? = null

    //We check if we already were subscribed to notification from socket receive characteristic.
    private var socketReceiveCharacteristicEnableNotified = false

    //We check if we already were unsubscribed from notifications from socket receive characteristic.
    private var socketReceiveCharacteristicDisableNotified = false

    // Gets this manager as its owner. It is stopped on logout, on onClose and on every
    // onMHubDisconnected.
    internal var teltonikaHelper = TeltonikaHelper(this)

    // Receives this manager, which implements SocketConnectionChangesContract, together with the
    // scanner's handler and context.
    var s837SocketManager = S837SocketManager(this, baseScanner.handler, baseScanner.context)

    // Hub peripherals seen in scans, one per address; entries are only ever added in this file.
    // retrievePeripheralByAddress falls back to this list, and an empty list triggers scans in
    // quickScan and connectDeviceByAddress.
    private val discoveredPeripherals: ArrayList<BluetoothPeripheral> = ArrayList()
    // A non-empty list means a firmware update is in progress. startFirmwareUpdate fills it,
    // onFirmwareUpdateFinished empties it, and onMHubFirmwareUpdate matches scanned devices
    // against it.
    private val devicesWaitingToUpdateFirmware: ArrayList<BluetoothPeripheral> = ArrayList()
    // Snapshot of all stored hubs, replaced each time an updateMHubProcesses coroutine runs.
    var allMhubs: List<MHubProcess>? = null
    // In-memory hub states. Compound operations lock on the list itself, which is the same monitor
    // Collections.synchronizedList uses, so iterations do not interleave with clear or addAll. The
    // list is cleared on scanner start and onClose and refilled from storage by
    // updateMHubProcesses.
    var mHubProcesses: MutableList<MHubProcess> =
        Collections.synchronizedList(mutableListOf<MHubProcess>())
    // Set when a quick scan starts. It blocks further quick scans unless a firmware update is
    // running, and it is reset by onClose and by a failed manual connection made while nothing has
    // been discovered.
    private var isQuickScanDone = false
    // While true, onMHubRecognized does not add newly recognized hubs to mHubProcesses.
    private var isWaitingForConnectionResponse = false
    // Set just before doManualConnection and cleared on connect, on loss and on close. While it is
    // set, connectDeviceByAddress either drops the request when nothing is connected or first
    // disconnects everything.
    private var isConnectionInitiated = false
    // Process of the latest manual attempt. retrieveConnectedMHubProcess returns it when no
    // process is flagged bluetoothConnected.
    private var mHubProcessConnectionTry: MHubProcess? = null
    // True while one chunk write is outstanding. It is set in sendLongMessage and cleared from
    // onCharacteristicWrite on the BLE callback thread, hence volatile, and also on socket or
    // connection loss.
    @Volatile
    private var isWritingLongMessage = false
    // Chunks of at most 244 bytes waiting to be written one at a time. It is concurrent because
    // socket responses enqueue chunks while write callbacks drain them.
    private val sendQueueLongMessage = ConcurrentLinkedQueue<List<Byte>>()
    // A supervisor, so a failing child coroutine cancels neither its siblings nor the scope.
    private val coroutineSupervisor = SupervisorJob()
    // A var so that login can build a fresh scope after logout cancelled this one. A launch on the
    // cancelled scope creates a job that is already cancelled, so its block never runs.
    private var coroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)
    // Passed to each launch in this class, so uncaught exceptions from these root coroutines go to
    // this handler instead of the thread's default handler.
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        MHubManagerSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler)

    // observeForever must be called on the main thread, so initialize must be as well. The
    // observer has no owner and is never removed here, and each non-null post starts a connection
    // to that process's address.
    override fun initialize() {
        requestManualMhubConnection.observeForever {
            it?.let { connectDeviceByAddress(it.peripheralAddress) }
        }
        updateMHubProcesses()
    }

    // Scanning is reported as needed until a quick scan has started.
    override fun currentlyRequiresScanning(): Boolean {
        return !isQuickScanDone
    }

    override fun quickScan() {
        // Despite its name, this is also true when nothing has been discovered yet.
        val firmwareUpdateRequired = discoveredPeripherals.isEmpty() || isFirmwareUpdateInProgress()
        Timber.i("Need to do quick scan - $firmwareUpdateRequired")
        // We scan every time for mhubs if firmware update is required.
        if (!isFirmwareUpdateInProgress() && isQuickScanDone) {
            return
        }
        // Worked cases: with an update running it scans even after an earlier scan. With no update
        // and isQuickScanDone true it has already returned. With no update, isQuickScanDone false
        // and two peripherals known, this is false and it returns without scanning.
        if (firmwareUpdateRequired) {
            Timber.i("Doing quick 5 second scan.")
            isQuickScanDone = true
            // The pause below always runs QUICK_SCAN_PERIOD after this start, whatever happens in
            // between.
            baseScanner.start()
        } else {
            // No scanning needed as mhubs already discovered
            return
        }

        // Run for 5 seconds to scan for mhubs.
        Handler(Looper.getMainLooper()).postDelayed({
            Timber.i("Quick scan finished for mhubs.")
            baseScanner.pause()
        }, QUICK_SCAN_PERIOD)
    }

    // Clearing here makes the list rebuild from scan results through onMHubRecognized and from
    // storage through updateMHubProcesses.
    override fun onScannerStarted() {
        mHubProcesses.clear()
    }

    // A scanner stop is published as a Bluetooth failure with a null peripheral and SCAN_STOPPED.
    override fun onScannerStopped() {
        val error = MHubError(
            null, MHubErrorType.SCAN_STOPPED
        )
        val error2 = ConnectionResponse.BluetoothConnectionFailed(
            error
        )
        onMhubConnectionResponse.postValue(error2)
    }

    override fun onScannerFailed(scanFailure: ScanFailure) {
        val error = MHubError(
            null, MHubErrorType.SCAN_FAILED
        )
        val bluetoothConnectionFailed = ConnectionResponse.BluetoothConnectionFailed(error)
        onMhubConnectionResponse.postValue(bluetoothConnectionFailed)
    }

    // onClose runs first and launches updateMHubProcesses on the still-live scope, so the cancel
    // that follows may stop that refresh. After this, launches in this manager do nothing until
    // login replaces the scope.
    override fun logout() {
        onClose()
        teltonikaHelper.stop()
        coroutineScope.cancel()
    }

    // The scope is rebuilt only when the current one is no longer active; an active scope is kept.
    override fun login() {
        if (!coroutineScope.isActive) {
            coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }
    }

    // Registers the connected hub's peripheral once per address and switches it into firmware
    // mode. While it is registered, quickScan rescans and connectDeviceByAddress refuses
    // connections. Nothing happens when no process or peripheral resolves.
    override fun startFirmwareUpdate() {
        val mhubProcess = retrieveConnectedMHubProcess()
        val localDevice = retrievePeripheralByAddress(mhubProcess?.peripheralAddress)
        if (localDevice != null) {
            if (devicesWaitingToUpdateFirmware.none { it.address == localDevice.address }) {
                devicesWaitingToUpdateFirmware.add(localDevice)
            }
            CommandUtils.activateMHubFirmwareMode(localDevice)
        }
    }

    override fun onSCPPeripheralDiscovered(
        peripheral: BluetoothPeripheral, scanResult: ScanResult
    ) {
        // Results without a scan record or service UUID list are ignored, including for firmware
        // updates.
        val scanRecord: ScanRecord? = scanResult.scanRecord
        if (scanRecord == null || scanRecord.serviceUuids == null) {
            return
        }
        val name = scanRecord.deviceName ?: ""
        // This check comes before the hub test, so a device matching isDFUDevice reaches
        // onMHubFirmwareUpdate even when it does not qualify as a hub.
        if (baseScanner.isDFUDevice(name)) {
            onMHubFirmwareUpdate(peripheral)
        }
        val serviceUUIDs = scanRecord.serviceUuids
        val isMHub = isMHubDevice(name, serviceUUIDs)
        if (!isMHub) { // No need to continue searching for other devices than mhub ones.
            return
        }
        // The process lookup may hit storage when mHubProcesses is empty, so it runs in a
        // coroutine.
        coroutineScope.launch(coroutineExceptionHandler) {
            val currentProcess = retrieveMHubProcessByAddress(peripheral.address)
            val isTeltonikaDevice = serviceUUIDs.any { serviceUUID ->
                serviceUUID.uuid == UUID.fromString(SERVICE_TELTONIKA_UUID)
            }
            val type = if (isTeltonikaDevice) MHubType.TELTONIKA else MHubType.S837
            // An existing process, from memory or from storage, is reused. Otherwise a fresh
            // MHubProcess is built from the peripheral's address and name and the detected type.
            val mhubProcess = currentProcess ?: MHubProcess(
                if (type == MHubType.S837) "" else TELTONIKA_DEVICE_UNIT_ID_PLACEHOLDER,
                if (type == MHubType.S837) "" else TELTONIKA_DEVICE_MPROFILER_ID_PLACEHOLDER,
                peripheral.address,
                peripheral.name,
                0,
                0,
                0,
                false,
                false,
                type,
            )
            // Both duplicate checks compare addresses, so repeated advertisements add neither a
            // second peripheral nor a second process.
            val deviceAlreadyDiscovered = discoveredPeripherals.any { it.address == peripheral.address }
            synchronized(mHubProcesses) {
                val processAlreadyMapped = mHubProcesses.any { map ->
                    map.peripheralAddress == mhubProcess.peripheralAddress
                }
                if (!deviceAlreadyDiscovered) {
                    discoveredPeripherals.add(peripheral)
                }
                if (!processAlreadyMapped) {
                    onMHubRecognized(mhubProcess)
                }
            }
            // This runs for every advertisement, known or new, so the stored lastTimeScanned
            // follows the latest sighting.
            updateMHubProcessLastScanned(mhubProcess)
        }
    }

    // Ends all hub activity, returns the flags to their start values, then reloads processes from
    // storage. The characteristic fields and discoveredPeripherals keep their values.
    override fun onClose() {
        onClearMHubProcessesStates()
        disconnectAllDevices()
        baseScanner.stopBondingTimeoutTimer()
        mHubProcesses.clear()
        s837SocketManager.closeConnection()
        teltonikaHelper.stop()
        isQuickScanDone = false
        isWaitingForConnectionResponse = false
        isConnectionInitiated = false
        socketReceiveCharacteristicEnableNotified = false
        socketReceiveCharacteristicDisableNotified = false
        updateMHubProcesses()
    }

    override fun onSocketConnected() {
        // The process used here may be one flagged bluetoothConnected, the pending manual attempt
        // or one matched through a connected peripheral; retrieveConnectedMHubProcess decides
        // which.
        val lastConnectedMhub = retrieveConnectedMHubProcess()
        if (lastConnectedMhub != null) {
            lastConnectedMhub.socketConnected = true
            val peripheral = retrievePeripheralByAddress(lastConnectedMhub.peripheralAddress)
            if (peripheral != null) {
                val connectionInfo = ConnectionResponse.SocketConnectionSuccess(peripheral.address)
                onMhubConnectionResponse.postValue(connectionInfo)
            }
            if (lastConnectedMhub.type == MHubType.TELTONIKA) {
                Timber.i("Socket connection with Teltonika device connected. MHubProcess: $lastConnectedMhub")
            } else {
                Timber.i("Socket connection with 837s successful. MHubProcess: $lastConnectedMhub")
                socketReceiveCharacteristicDisableNotified = false
                // The enable flag stops repeated connect reports from requesting notifications
                // again, and onSocketDisconnected clears it. The disable flag was cleared just
                // above so that a later disconnect can disable notifications again.
                if (s837SocketManager.isConnected() && peripheral != null && !socketReceiveCharacteristicEnableNotified) {
                    socketReceiveCharacteristicEnableNotified = true
                    // setNotify is sent only to a peripheral whose link is up; otherwise the
                    // enable flag stays set anyway.
                    if (peripheral.state == ConnectionState.CONNECTED) {
                        socketReceiveCharacteristic?.let {
                            peripheral.setNotify(it, true)
                        }
                    }
                }
            }
            updateMHubProcesses()
        }
    }

    override fun onSocketDisconnected() {
        val lastConnectedMhub = retrieveConnectedMHubProcess()
        if (lastConnectedMhub != null) {
            lastConnectedMhub.socketConnected = false
            // Unsent chunks are dropped and the write gate is reopened, so a new socket session
            // starts with an empty queue.
            isWritingLongMessage = false
            socketReceiveCharacteristicEnableNotified = false
            sendQueueLongMessage.clear()
            val peripheral = retrievePeripheralByAddress(lastConnectedMhub.peripheralAddress)
            if (peripheral != null) {
                // The socket manager's own state is checked, so notifications are turned off only
                // when the socket is really down.
                if (lastConnectedMhub.type == MHubType.S837 && !s837SocketManager.isConnected() && !socketReceiveCharacteristicDisableNotified) { // Disable receive notifications only when we're really disconnected from socket.
                    socketReceiveCharacteristicDisableNotified = true
                    if (peripheral.state == ConnectionState.CONNECTED) {
                        socketReceiveCharacteristic?.let {
                            peripheral.setNotify(it, false)
                        }
                    }
                }
                // Posted for either hub type whenever the peripheral resolves, unlike
                // onSocketConnectionFailed, which returns early for TELTONIKA.
                val errorInfo = ConnectionResponse.SocketConnectionFailed(peripheral.address)
                onMhubConnectionResponse.postValue(errorInfo)
            }
            updateMHubProcesses()
        }
    }

    override fun onSocketConnectionFailed() {
        val lastConnectedMhub = retrieveConnectedMHubProcess()
        if (lastConnectedMhub != null) {
            // TELTONIKA-type hubs return before any state change, so no socket failure is posted
            // for them.
            if (lastConnectedMhub.type == MHubType.TELTONIKA) {
                return
            }
            Timber.i("Socket connection failed")
            lastConnectedMhub.socketConnected = false
            updateMHubProcesses()
            val peripheral = retrievePeripheralByAddress(lastConnectedMhub.peripheralAddress)
            if (peripheral != null) {
                val errorInfo = ConnectionResponse.SocketConnectionFailed(peripheral.address)
                onMhubConnectionResponse.postValue(errorInfo)
            }
        }
    }

    // Relays bytes from the S837 socket to the hub. A message that S837MHubUtils.isLongMessage
    // flags is split into 244-byte chunks, so 600 bytes become 244, 244 and 112, written one per
    // onCharacteristicWrite. Shorter messages go out in one write without response.
    override fun onSocketWriteResponse(data: ByteArray) {
        Timber.i("Socket write response byte data to mhub: ${data.size}")
        val lastConnectedMhub = retrieveConnectedMHubProcess()
        if (lastConnectedMhub != null) {
            val peripheral = retrievePeripheralByAddress(lastConnectedMhub.peripheralAddress)
            if (S837MHubUtils.isLongMessage(data.size)) {
                data.toList().chunked(244).forEach {
                    sendQueueLongMessage.add(it)
                }
                // Draining starts only when no chunk is in flight; otherwise the running write
                // chain picks up the new chunks.
                peripheral?.let { sendLongMessage(it) }
            } else {
                if (socketTransmitCharacteristic != null && peripheral != null) {
                    peripheral.writeCharacteristic(
                        socketTransmitCharacteristic!!,
                        data,
                        WriteType.WITHOUT_RESPONSE
                    )
                }
            }
        }
    }

    // Reads the stored flag rather than the live link. When no process is flagged, the result
    // comes from the pending manual attempt or from a process matched through a connected
    // peripheral.
    override fun isMHubConnected(): Boolean {
        val lastConnectedMhub = retrieveConnectedMHubProcess()
        return lastConnectedMhub?.bluetoothConnected ?: false
    }

    // Matches every characteristic of every discovered service against fixed lower-case UUID
    // strings, which is the form UUID.toString returns. Unmatched characteristics are ignored, and
    // a field whose UUID is absent keeps its earlier value.
    override fun retrieveCharacteristics(peripheral: BluetoothPeripheral) {
        peripheral.services.forEach { service ->
            service.characteristics.forEach { characteristic ->
                when (characteristic.uuid.toString()) {
                    "e3f00002-e27e-11e8-9f32-f2801f1b9fd1" -> socketTransmitCharacteristic =
                        characteristic
                    "9d520003-7e30-4988-8ba1-bd5fd1f3f6e0" -> deviceDetailedInformationReceiveCharacteristic =
                        characteristic
                    "e3f00003-e27e-11e8-9f32-f2801f1b9fd1" -> socketReceiveCharacteristic =
                        characteristic
                    "6e400002-b5a3-f393-e0a9-e50e24dcca9e" -> nordicUartReceiveCharacteristic =
                        characteristic
                    "6e400003-b5a3-f393-e0a9-e50e24dcca9e" -> nordicUartTransmitCharacteristic =
                        characteristic
                }
            }
        }
    }

    // Reads memory only. It returns 0 when the address is not in mHubProcesses or no date was
    // stored.
    override suspend fun retrieveDeviceFirmwareDate(peripheralAddress: String): Long {
        val mhubProcess =
            mHubProcesses.firstOrNull { mhubProcess -> mhubProcess.peripheralAddress == peripheralAddress }
        return mhubProcess?.lastFirmwareUpdate ?: 0L
    }

    // Rescans only while a device is registered, and quickScan then ignores isQuickScanDone.
    override fun onFirmwareUpdate() {
        if (devicesWaitingToUpdateFirmware.isNotEmpty()) {
            quickScan()
        }
    }

    override fun onFirmwareUpdateFinished() {
        devicesWaitingToUpdateFirmware.clear()
    }

    override fun isFirmwareUpdateInProgress(): Boolean = devicesWaitingToUpdateFirmware.isNotEmpty()

    // Sends one chunk per call. The flag blocks a second write until onCharacteristicWrite clears
    // it and calls back here, so chunks leave in queue order.
    private fun sendLongMessage(peripheral: BluetoothPeripheral) {
        if (sendQueueLongMessage.isEmpty() || isWritingLongMessage) {
            return
        }
        val data = sendQueueLongMessage.poll() ?: return
        val byteData = data.toByteArray()
        isWritingLongMessage = true
        Timber.i("Send long message batch size: ${byteData.size}, batches left: ${sendQueueLongMessage.size}")
        if (socketTransmitCharacteristic != null) {
            peripheral.writeCharacteristic(
                socketTransmitCharacteristic!!,
                byteData,
                WriteType.WITHOUT_RESPONSE
            )
        }
    }

    // Given to baseScanner.connectPeripheral in doManualConnection. Service discovery,
    // notification-state changes and the firmware date are handled in coroutines through the
    // closure classes, since they need suspend storage lookups.
    private val peripheralCallback: BluetoothPeripheralCallback =
        object : BluetoothPeripheralCallback() {
            override fun onServicesDiscovered(peripheral: BluetoothPeripheral) {
                coroutineScope.launch(
                    coroutineExceptionHandler,
                    block = MHubManagerPeripheralCallbackOnServicesDiscoveredClosure1x1(
                        peripheral,
                        this@MHubManager
                    )
                )
            }

            override fun onNotificationStateUpdate(
                peripheral: BluetoothPeripheral,
                characteristic: BluetoothGattCharacteristic,
                status: GattStatus
            ) {
                coroutineScope.launch(
                    coroutineExceptionHandler,
                    block = MHubManagerPeripheralCallbackOnNotificationStateUpdateClosure1x1(
                        status,
                        peripheral,
                        characteristic,
                        this@MHubManager
                    )
                )
            }

            override fun onCharacteristicWrite(
                peripheral: BluetoothPeripheral,
                value: ByteArray,
                characteristic: BluetoothGattCharacteristic,
                status: GattStatus
            ) {
                if (status == GattStatus.SUCCESS) {
                    Timber.i(
                        String.format(
                            "SUCCESS: Writing <%s> to <%s>", BluetoothBytesParser.asHexString(value),
                            characteristic.uuid.toString()
                        )
                    )
                } else {
                    Timber.i(
                        String.format(
                            "ERROR: Failed writing <%s> to <%s>",
                            BluetoothBytesParser.asHexString(value),
                            characteristic.uuid.toString()
                        )
                    )
                }
                // This runs after every write on the peripheral, whether a chunk or not and
                // whether it succeeded or failed. So any completed write releases the gate and
                // sends the next queued chunk.
                isWritingLongMessage = false
                sendLongMessage(peripheral)
            }

            override fun onCharacteristicUpdate(
                peripheral: BluetoothPeripheral,
                value: ByteArray,
                characteristic: BluetoothGattCharacteristic,
                status: GattStatus
            ) {
                // Only successful updates are handled, dispatched by the characteristic's UUID
                // string.
                if (status != GattStatus.SUCCESS) return
                when (characteristic.uuid.toString()) {
                    "e3f00003-e27e-11e8-9f32-f2801f1b9fd1" -> {
                        Timber.i("Received trip data broadcast: ${value.size}")
                        // Data that arrives while the socket is down is dropped.
                        if (s837SocketManager.isConnected()) {
                            s837SocketManager.send(value)
                        }
                    }
                    "9d520003-7e30-4988-8ba1-bd5fd1f3f6e0" -> {
                        // One notification may carry either id, both or neither, so each id is
                        // checked separately.
                        if (S837MHubUtils.receivedMessageContainsUnitId(value)) {
                            val unitId = S837MHubUtils.retrieveUnitId(value)
                            Timber.i("MHub unit id: $unitId")
                            if (S837MHubUtils.isUnitIdValid(unitId)) {
                                onReceivedDeviceUnitId(unitId, peripheral.address)
                            } else {
                                Timber.e("Unit id is missing")
                                // Posts MISSING_UNIT_ID and cancels the link. skipErrorResponse
                                // then keeps the disconnect that follows from posting a second
                                // failure.
                                onMHubMissingUnitId(peripheral)
                            }
                        }
                        if (S837MHubUtils.receivedMessageContainsMProfilerId(value)) {
                            val mprofilerId = S837MHubUtils.retrieveMProfilerId(value)
                            Timber.i("MHub MProfilerId: $mprofilerId")
                            if (S837MHubUtils.isMProfilerIdValid(mprofilerId)) {
                                onReceivedDeviceMProfilerId(mprofilerId, peripheral.address)
                            } else {
                                Timber.e("Unit MProfilerId is missing")
                                onMHubMissingMProfilerId(peripheral)
                            }
                        }
                        // The ids were stored by coroutines launched above. This check can
                        // therefore still see the old values and leave notifications on until a
                        // later notification arrives.
                        val mhubProcess = retrieveConnectedMHubProcess()
                        if (mhubProcess == null) {
                            return
                        }
                        if (S837MHubUtils.isMProfilerIdValid(mhubProcess.mprofilerId) && S837MHubUtils.isUnitIdValid(
                                mhubProcess.unitId
                            )
                        ) {
                            Timber.i("Turn off notifications for device detailed info!")
                            deviceDetailedInformationReceiveCharacteristic?.let { characteristic ->
                                peripheral.setNotify(characteristic, false)
                            }
                        }
                    }
                    "6e400003-b5a3-f393-e0a9-e50e24dcca9e" -> {
                        Timber.d("Message received from characteristic ${characteristic.uuid}, size:${value.size} value: ${BluetoothBytesParser.asHexString(value)}")
                        teltonikaHelper.onTeltonikaDeviceMessageReceived(value)
                    }
                    // The firmware date is parsed and stored in a coroutine.
                    CHARACTERISTIC_FIRMWARE_DATE -> {
                        onDeviceFirmwareDateReceived(value, peripheral)
                    }
                }
            }

            // The result stays UNKNOWN until one of the bond callbacks below settles it.
            override fun onBondingStarted(peripheral: BluetoothPeripheral) {
                super.onBondingStarted(peripheral)
                Timber.i("onBondingStarted")
                baseScanner.setBondingState(SCPBluetoothManager.BondingState.BONDING)
                onBondingResult.postValue(BondingResult.UNKNOWN)
            }

            override fun onBondLost(peripheral: BluetoothPeripheral) {
                super.onBondLost(peripheral)
                Timber.i("onBondLost")
                // The success path and both failure paths stop the bonding timeout, leave the
                // state NOT_BONDING and refresh processes.
                baseScanner.stopBondingTimeoutTimer()
                baseScanner.setBondingState(SCPBluetoothManager.BondingState.NOT_BONDING)
                onBondingResult.postValue(BondingResult.FAILED)
                updateMHubProcesses()
            }

            override fun onBondingSucceeded(peripheral: BluetoothPeripheral) {
                super.onBondingSucceeded(peripheral)
                Timber.i("onBondingSucceeded")
                baseScanner.setBondingState(SCPBluetoothManager.BondingState.NOT_BONDING)
                onBondingResult.postValue(BondingResult.SUCCESSFUL)
                baseScanner.stopBondingTimeoutTimer()
                baseScanner.showBondingSuccessNotification()
                updateMHubProcesses()
            }

            override fun onBondingFailed(peripheral: BluetoothPeripheral) {
                super.onBondingFailed(peripheral)
                Timber.i("onBondingFailed")
                baseScanner.stopBondingTimeoutTimer()
                baseScanner.deleteNotification()
                baseScanner.setBondingState(SCPBluetoothManager.BondingState.NOT_BONDING)
                onBondingResult.postValue(BondingResult.FAILED)
                updateMHubProcesses()
            }

            override fun onMtuChanged(
                peripheral: BluetoothPeripheral,
                mtu: Int,
                status: GattStatus
            ) {
                super.onMtuChanged(peripheral, mtu, status)
                Timber.i(
                    "MTU change request received! DEVICE: ${peripheral.address}, MTU: $mtu, STATUS: $status"
                )
            }
        }

    // Copies the stored peripheralName onto the in-memory process with the same address. It is
    // launched without waiting, so connectDeviceByAddress carries on before the names change.
    private fun updateMHubProcessNameChanges() {
        coroutineScope.launch(coroutineExceptionHandler) {
            val mhubs = baseScanner.bleManager.getAllMHubs()
            mhubs.forEach { mhubProcess ->
                synchronized(mHubProcesses) {
                    mHubProcesses.forEach { mhubBProcess ->
                        if (mhubProcess.peripheralAddress == mhubBProcess.peripheralAddress) {
                            mhubBProcess.peripheralName = mhubProcess.peripheralName
                        }
                    }
                }
            }
        }
    }

    // Lookup order: a currently connected peripheral, then a scanned one only if it is not already
    // bonded, then central.getPeripheral. A bonded device that is not connected therefore comes
    // from central.getPeripheral, and a null address returns null.
    private fun retrievePeripheralByAddress(peripheralAddress: String?): BluetoothPeripheral? {
        val connectedPeripheral =
            baseScanner.central.connectedPeripherals.firstOrNull { peripheral -> peripheral.address == peripheralAddress }
        if (connectedPeripheral != null) {
            return connectedPeripheral
        }
        val discoveredPeripheral =
            discoveredPeripherals.firstOrNull { scanResultPeripheral -> scanResultPeripheral.address == peripheralAddress }
        if (discoveredPeripheral != null && !baseScanner.isPeripheralBondedAlready(peripheralAddress)) {
            return discoveredPeripheral
        }
        if (peripheralAddress != null) {
            return baseScanner.central.getPeripheral(peripheralAddress)
        }
        return null
    }

    // Storage is consulted only when the in-memory list is empty. A non-empty list that lacks the
    // address returns null without checking storage.
    suspend fun retrieveMHubProcessByAddress(peripheralAddress: String?): MHubProcess? {
        val mhubProcessesStorage =
            mHubProcesses.ifEmpty { baseScanner.bleManager.getAllMHubs() }
        return mhubProcessesStorage.firstOrNull { mhub -> mhub.peripheralAddress == peripheralAddress }
    }

    // Priority: the last process flagged bluetoothConnected, then the pending manual attempt, then
    // the first connected peripheral whose type is MHUB, mapped to its process or null if none.
    // runBlocking holds the list lock while getDeviceType runs.
    private fun retrieveConnectedMHubProcess(): MHubProcess? {
        synchronized(mHubProcesses) {
            val mhubProcess = mHubProcesses.lastOrNull { it.bluetoothConnected }
            if (mhubProcess != null) {
                return mhubProcess
            }
            if (mHubProcessConnectionTry != null) {
                return mHubProcessConnectionTry
            }
            val connectedMHubPeripherals =
                baseScanner.central.connectedPeripherals.filter { peripheral ->
                    val deviceType = runBlocking { baseScanner.getDeviceType(peripheral.address) }
                    deviceType == SCPBluetoothManager.DeviceType.MHUB
                }
            if (connectedMHubPeripherals.isEmpty()) {
                return null
            }
            val connectedMHubPeripheral = connectedMHubPeripherals.first()
            return mHubProcesses.firstOrNull { it.peripheralAddress == connectedMHubPeripheral.address }
        }
    }

    // Resets every connection flag, the socket and the chunk queue, then marks each process as
    // socket-disconnected. updateMHubProcesses only launches a coroutine, so calling it under the
    // lock does not block.
    private fun onMHubLostConnection() {
        isWaitingForConnectionResponse = false
        isWritingLongMessage = false
        isConnectionInitiated = false
        skipErrorResponse = false
        s837SocketManager.closeConnection()
        sendQueueLongMessage.clear()
        synchronized(mHubProcesses) {
            mHubProcesses.forEach {
                it.socketConnected = false
                updateMHubProcesses()
            }
        }
    }

    // Posts the failure before resetting state. Only status 61 removes the bond and reports
    // CONNECTION_TERMINATED_MIC_FAILURE; any other status reports MHUB_CONNECTION_LOST, and
    // skipErrorResponse is ignored here.
    fun onMHubConnectionFailed(peripheral: BluetoothPeripheral, status: HciStatus) {
        val errorType: MHubErrorType
        // Status 61 means the connection was terminated due to a MIC failure.
        if (status.value == 61) {
            Timber.i("Removing Bond")
            baseScanner.central.removeBond(peripheral.address)
            errorType = MHubErrorType.CONNECTION_TERMINATED_MIC_FAILURE
        } else {
            errorType = MHubErrorType.MHUB_CONNECTION_LOST
        }
        val error = MHubError(peripheral, errorType)
        val connectionFailed = ConnectionResponse.BluetoothConnectionFailed(error)
        onMhubConnectionResponse.postValue(connectionFailed)
        onMHubLostConnection()
    }

    // Stops the helper for either hub type. The failure post is suppressed when this manager
    // itself cancelled the link for a missing id.
    fun onMHubDisconnected(peripheral: BluetoothPeripheral) {
        val disconnected = MHubError(peripheral, MHubErrorType.DISCONNECTED)
        val deviceFailed = ConnectionResponse.BluetoothConnectionFailed(disconnected)
        Timber.i("Disconnected Peripheral state: ${peripheral.state}, already bonded: ${baseScanner.isPeripheralBondedAlready(peripheral.address)}")
        teltonikaHelper.stop()
        if (!skipErrorResponse) {
            onMhubConnectionResponse.postValue(deviceFailed)
        }
        onMHubLostConnection()
    }

    fun onMHubMissingUnitId(peripheral: BluetoothPeripheral) {
        val missingUnitIdError = MHubError(peripheral, MHubErrorType.MISSING_UNIT_ID)
        val failed = ConnectionResponse.BluetoothConnectionFailed(missingUnitIdError)
        onMhubConnectionResponse.postValue(failed)
        // The flag is set before cancelConnection, so the disconnect callback already sees it.
        skipErrorResponse = true
        peripheral.cancelConnection()
    }

    fun onMHubMissingMProfilerId(peripheral: BluetoothPeripheral) {
        val missingMProfColErr = MHubError(peripheral, MHubErrorType.MISSING_MPROFILER_ID)
        val failed = ConnectionResponse.BluetoothConnectionFailed(missingMProfColErr)
        onMhubConnectionResponse.postValue(failed)
        // Same order as the unit-id case: flag first, then cancel.
        skipErrorResponse = true
        peripheral.cancelConnection()
    }

    // Clears the attempt flags at once, then works in a coroutine: posts success, bonds if needed,
    // may signal a mandatory firmware upgrade, marks the process connected, stores it, refreshes
    // and tries the socket. An address with no process posts nothing.
    fun onMHubConnected(peripheral: BluetoothPeripheral) {
        isConnectionInitiated = false
        isWaitingForConnectionResponse = false
        skipErrorResponse = false
        coroutineScope.launch(coroutineExceptionHandler) {
            val mhubProcess = retrieveMHubProcessByAddress(peripheral.address)
            Timber.i("MHub ${peripheral.name} connected!")
            if (mhubProcess != null) {
                val connectSuccess = ConnectionResponse.BluetoothConnectionSuccess(peripheral.address)
                onMhubConnectionResponse.postValue(connectSuccess)
                if (!baseScanner.isPeripheralBondedAlready(peripheral.address)) {
                    createBondWithDevice(mhubProcess)
                }
                if (S837MHubUtils.verifyIfMandatoryFirmwareUpdateNeededAfterConnected(mhubProcess)) {
                    liveMandatoryFirmwareUpgradeStarted.postCall()
                }
                // The refresh launched below recomputes flags for processes in mHubProcesses from
                // the live link and a non-blank unitId, so a hub without a unit id can end up
                // flagged as not connected.
                mhubProcess.bluetoothConnected = true
                mhubProcess.lastTimeConnected = System.currentTimeMillis()
                baseScanner.bleManager.storeOrUpdateMHub(mhubProcess)
                updateMHubProcesses()
                // openSocket acts only once both ids are valid; otherwise the id notifications
                // call it again.
                openSocket(mhubProcess)
            }
        }
    }

    // Stores the id, then retries openSocket, which opens only if the unit id is valid too.
    private fun onReceivedDeviceMProfilerId(mprofilerId: String, peripheralAddress: String) {
        coroutineScope.launch(coroutineExceptionHandler) {
            val mhubProcess = retrieveMHubProcessByAddress(peripheralAddress)
            if (mhubProcess != null) {
                mhubProcess.mprofilerId = mprofilerId
                baseScanner.bleManager.storeOrUpdateMHub(mhubProcess)
            }
            openSocket(mhubProcess)
        }
    }

    // Mirror of the mprofiler case; whichever id arrives second lets the socket open.
    private fun onReceivedDeviceUnitId(unitId: String, peripheralAddress: String) {
        coroutineScope.launch(coroutineExceptionHandler) {
            val mhubProcess = retrieveMHubProcessByAddress(peripheralAddress)
            if (mhubProcess != null) {
                mhubProcess.unitId = unitId
                baseScanner.bleManager.storeOrUpdateMHub(mhubProcess)
            }
            openSocket(mhubProcess)
        }
    }

    // The guard needs a process with both ids valid, then bluetoothConnected set and S837 type.
    // TELTONIKA-type hubs therefore never open the socket here.
    private fun openSocket(mhubProcess: MHubProcess?) {
        if (mhubProcess == null || !S837MHubUtils.isMProfilerIdValid(mhubProcess.mprofilerId) || !S837MHubUtils.isUnitIdValid(
                mhubProcess.unitId
            )
        ) {
            Timber.i("Skipping socket opening as mhub device is missing mprofiler id or unit id!")
            return
        }
        if (mhubProcess.bluetoothConnected && mhubProcess.type == MHubType.S837) {
            s837SocketManager.open()
        }
    }

    private fun onMHubFirmwareUpdate(peripheral: BluetoothPeripheral) {
        if (!isFirmwareUpdateInProgress()) {
            return
        }
        // Match waiting devices while ignoring the last 2 characters of the address.
        val deviceAddressFixed = peripheral.address.dropLast(2)
        // Dropping 2 characters from a 17-character address leaves 15, and any waiting device
        // whose address contains those 15 characters, ignoring case, matches.
        val deviceWaitingForFirmwareUpdate =
            devicesWaitingToUpdateFirmware.firstOrNull { device ->
                device.address.contains(
                    deviceAddressFixed,
                    true
                )
            }
        if (deviceWaitingForFirmwareUpdate == null) {
            return
        }
        baseScanner.loadFirmwareFileToDevice(peripheral)
    }

    // Recomputes bluetoothConnected for processes that have a scanned peripheral: true only when
    // that peripheral is CONNECTED and bonded. It returns the live synchronized list itself, which
    // the launched refresh may later clear and refill.
    fun getUpdatedMhubProcesses(): List<MHubProcess> {
        for (peripheral in discoveredPeripherals) {
            synchronized(mHubProcesses) {
                for (mhubProcess in mHubProcesses) {
                    if (peripheral.address == mhubProcess.peripheralAddress) {
                        val isConnected = peripheral.state == ConnectionState.CONNECTED && baseScanner.isPeripheralBondedAlready(mhubProcess.peripheralAddress)
                        mhubProcess.bluetoothConnected = isConnected
                    }
                }
            }
        }
        // Storage is refreshed only after something has been scanned.
        if (discoveredPeripherals.isNotEmpty()) {
            updateMHubProcesses()
        }
        return mHubProcesses
    }

    fun tryAutomaticallyConnectToLastMHub() {
        coroutineScope.launch(coroutineExceptionHandler) {
            val mhubs = baseScanner.bleManager.getAllMHubs()
            Timber.i("tryAutomaticallyConnectToMHubs (called periodically), all mhubs: ${mhubs.size}")
            if (mhubs.isEmpty()) {
                return@launch
            }
            val mHubAddresses = mhubs.filter { mhub ->
                baseScanner.isDeviceConnectedAlready(mhub.peripheralAddress)
            }
            if (mHubAddresses.isEmpty()) {
                // With no stored hub connected, the hub with the largest lastTimeConnected is
                // chosen, and on ties the first in the list. Example: A at 100 and B at 300,
                // neither connected, so B is connected.
                val lastConnectedMhubAddress = mhubs.maxByOrNull { mhub -> mhub.lastTimeConnected }
                if (lastConnectedMhubAddress == null) {
                    return@launch
                }
                connectDeviceByAddress(lastConnectedMhubAddress.peripheralAddress)
                return@launch
            }
            // Let's get connected device with latest usage.(If nothing different, we will connect to first one).
            val lastConnectedMhub =
                mHubAddresses.maxByOrNull { mhubProcess -> mhubProcess.lastTimeConnected }
                    ?: mHubAddresses.first()
            // This calls the private overload that checks the live link by address, not the
            // override that reads the stored flag.
            if (this@MHubManager.isMHubConnected(lastConnectedMhub)) {
                createBondWithDevice(lastConnectedMhub)
            }
            // This checks the socket; the Bluetooth link was already found connected above.
            if (!s837SocketManager.isConnected()) {
                Timber.i("Bluetooth connection already established. Opening sockets if needed.")
                val renewedMhubProcess =
                    retrieveMHubProcessByAddress(lastConnectedMhub.peripheralAddress)
                openSocket(renewedMhubProcess)
            }
            updateMHubProcesses()
            val connectionSuccess =
                ConnectionResponse.BluetoothConnectionSuccess(lastConnectedMhub.peripheralAddress)
            onMhubConnectionResponse.postValue(connectionSuccess)
            Timber.i(
                "We're currently connected to: ${lastConnectedMhub.peripheralAddress}, total connected mhubs: ${mHubAddresses.size}"
            )
        }
    }

    private fun onClearMHubProcessesStates() {
        synchronized(mHubProcesses) {
            mHubProcesses.forEach {
                it.bluetoothConnected = false
                it.socketConnected = false
            }
        }
    }

    // Stamps and persists each sighting from the discovery coroutine.
    private suspend fun updateMHubProcessLastScanned(mhubProcess: MHubProcess) {
        mhubProcess.lastTimeScanned = System.currentTimeMillis()
        baseScanner.bleManager.storeOrUpdateMHub(mhubProcess)
    }

    // Launches a refresh that reads all stored hubs twice, once into allMhubs. The in-memory list
    // is replaced only when the counts differ; for example 2 in memory and 3 stored gives the 3
    // stored ones. With equal counts the existing objects stay. Each process then gets recomputed
    // flags and is written back outside the lock.
    private fun updateMHubProcesses() {
        coroutineScope.launch(coroutineExceptionHandler) {
            allMhubs = baseScanner.bleManager.getAllMHubs()
            val newMhubProcesses = baseScanner.bleManager.getAllMHubs()
            val updatedMhubProcesses = synchronized(mHubProcesses) {
                if (newMhubProcesses.size != mHubProcesses.size) {
                    mHubProcesses.clear()
                    mHubProcesses.addAll(newMhubProcesses)
                }
                mHubProcesses.map { mhubProcess ->
                    updateMhubProcessBluetoothSocketState(mhubProcess)
                }
            }
            updatedMhubProcesses.forEach { mhubProcessUpdated ->
                baseScanner.bleManager.storeOrUpdateMHub(mhubProcessUpdated)
            }
        }
    }

    // bluetoothConnected is true only when a peripheral resolves, it is among central's connected
    // peripherals and unitId is non-blank. socketConnected follows the single S837 socket for any
    // connected process, TELTONIKA-type included.
    private fun updateMhubProcessBluetoothSocketState(mhubProcess: MHubProcess): MHubProcess {
        val discoveredPeripheral = retrievePeripheralByAddress(mhubProcess.peripheralAddress)
        val connectedPeripherals = baseScanner.central.connectedPeripherals

        if (discoveredPeripheral == null) {
            mhubProcess.bluetoothConnected = false
        } else {
            val isConnectedWithPeripheral = connectedPeripherals.any { it.address == discoveredPeripheral.address }
            if (mhubProcess.unitId.isEmpty() || mhubProcess.unitId.isBlank()) {
                mhubProcess.bluetoothConnected = false
            } else {
                mhubProcess.bluetoothConnected = isConnectedWithPeripheral
            }
        }

        if (mhubProcess.bluetoothConnected) {
            mhubProcess.socketConnected = s837SocketManager.isConnected()
        } else {
            mhubProcess.socketConnected = false
        }
        return mhubProcess
    }

    // A device qualifies if it advertises SERVICE_OBC_UUID, or if it advertises
    // SERVICE_TELTONIKA_UUID and its name starts with TELTONIKA_DEVICE_NAME_ABBR. An empty UUID
    // list gives false.
    private fun isMHubDevice(
        deviceName: String, serviceUUIDs: List<ParcelUuid>
    ): Boolean {
        val isTeltonikaDevice = serviceUUIDs.any { serviceUUID ->
            serviceUUID.uuid == UUID.fromString(SERVICE_TELTONIKA_UUID)
        }
        val deviceNameHasPrefixOfOurTestTeltonikaDevice = isTeltonikaDevice && deviceName.startsWith(TELTONIKA_DEVICE_NAME_ABBR)
        val isMHub = serviceUUIDs.any { serviceUUID ->
            deviceNameHasPrefixOfOurTestTeltonikaDevice || serviceUUID.uuid == UUID.fromString(SERVICE_OBC_UUID)
        }
        return isMHub
    }

    // Called under the mHubProcesses lock during discovery. It is skipped while
    // isWaitingForConnectionResponse is set, and an address already in the list is not added
    // again.
    private fun onMHubRecognized(mhubProcess: MHubProcess) {
        Timber.i("MHub: ${mhubProcess.peripheralName} : ${mhubProcess.peripheralAddress} recognized!")
        val busyWaitingForConnection = isWaitingForConnectionResponse
        if (!busyWaitingForConnection) {
            val deviceNotAlreadyAdded =
                mHubProcesses.none { it.peripheralAddress == mhubProcess.peripheralAddress }
            if (deviceNotAlreadyAdded) { // Otherwise device was already added by previous scan.
                Timber.i("MHub: ${mhubProcess.peripheralAddress} added to connection waiting list!")
                mHubProcesses.add(mhubProcess)
            }
        }
    }

    private fun connectDeviceByAddress(mhubAddress: String) {
        coroutineScope.launch(coroutineExceptionHandler) {
            if (isConnectionInitiated) { // Connection is already trying to get exchanged, so wait previous one getting response).
                Timber.i("Trying to connect to device, but we already are waiting for connection response.")
                // With nothing connected, the earlier attempt is still pending and this one is
                // dropped. With a link up, every link is cancelled and this attempt goes ahead.
                val connectedDevices = baseScanner.central.connectedPeripherals
                if (connectedDevices.isEmpty()) {
                    Timber.i("Skipping connection because one was started previously..")
                    return@launch
                }
                Timber.i("Some other device has connection already - disconnect from everything")
                disconnectAllDevices()
            }
            // A firmware update blocks every connection.
            if (isFirmwareUpdateInProgress()) {
                Timber.i("Skipping connection because firmware update is in progress..")
                return@launch
            }
            val mhubProcess = retrieveMHubProcessByAddress(mhubAddress)
            val discoveredPeripheral = retrievePeripheralByAddress(mhubAddress)
            updateMHubProcessNameChanges()

            // Check again if device is not already connected.
            val connectedDevices = baseScanner.central.connectedPeripherals
            // When the target is already linked, only the socket is tried.
            if (connectedDevices.isNotEmpty() && connectedDevices.any { it.address == mhubAddress }) {
                Timber.i("Skipping connection because we are already connected with device..")
                openSocket(mhubProcess)
                return@launch
            }

            // Every other link is cancelled before connecting or reporting a failure.
            disconnectAllDevices()
            if (mhubProcess == null || discoveredPeripheral == null) {
                val failedConnectionError = MHubError(discoveredPeripheral, MHubErrorType.MANUAL_CONNECTION_FAILED)
                val failedResponse = ConnectionResponse.BluetoothConnectionFailed(failedConnectionError)
                onMhubConnectionResponse.postValue(failedResponse)
                if (discoveredPeripherals.isEmpty()) { // No devices have been discovered yet.
                    isQuickScanDone = false
                    quickScan()
                }
            } else {
                // Set before connecting, so overlapping requests take the branch above until
                // onMHubConnected or a loss clears it.
                isConnectionInitiated = true
                doManualConnection(mhubProcess, discoveredPeripheral)
            }
        }
    }

    // Records the attempt even when the link already exists, so retrieveConnectedMHubProcess can
    // return it. A connection starts only when no link exists, after the socket is closed.
    private fun doManualConnection(mhubProcess: MHubProcess, discoveredPeripheral: BluetoothPeripheral) {
        mHubProcessConnectionTry = mhubProcess
        val isAlreadyConnectedWithDevice =
            baseScanner.central.connectedPeripherals.any { it.address == discoveredPeripheral.address }
        Timber.i("Peripheral state: ${discoveredPeripheral.state}, address: ${discoveredPeripheral.address}, bonded: ${baseScanner.isPeripheralBondedAlready(discoveredPeripheral.address)}")
        if (!isAlreadyConnectedWithDevice) {
            // Close previous connection if any.
            s837SocketManager.closeConnection()
            baseScanner.connectPeripheral(discoveredPeripheral, peripheralCallback)
        }
    }

    // Nothing happens when the characteristic was not found. On success, the notification-state
    // closure starts teltonikaHelper.
    internal fun requestTeltonikaNotifications(peripheral: BluetoothPeripheral) {
        Timber.i("Requesting notifications from Teltonika device..")
        if (nordicUartTransmitCharacteristic != null) {
            peripheral.setNotify(
                nordicUartTransmitCharacteristic!!,
                true
            )
        }
    }

    // When both ids are already stored it only tries the socket; otherwise it subscribes, so the
    // ids arrive through onCharacteristicUpdate.
    internal fun requestDevicesInformation(peripheral: BluetoothPeripheral) {
        Timber.i("Requesting detailed information about device..")
        coroutineScope.launch(coroutineExceptionHandler) {
            val mhubProcess = retrieveMHubProcessByAddress(peripheral.address)
            if (mhubProcess != null && S837MHubUtils.isMProfilerIdValid(mhubProcess.mprofilerId) && S837MHubUtils.isUnitIdValid(
                    mhubProcess.unitId
                )
            ) {
                openSocket(mhubProcess)
            } else {
                deviceDetailedInformationReceiveCharacteristic?.let { characteristic ->
                    peripheral.setNotify(characteristic, true)
                }
            }
        }
    }

    // Bonding is skipped when S837MHubUtils reports that a mandatory firmware update is needed
    // first.
    private fun createBondWithDevice(mhubProcess: MHubProcess) {
        if (S837MHubUtils.verifyIfMandatoryFirmwareUpdateNeededBeforeBonding(mhubProcess)) {
            Timber.i("Skipping bonding process for device as it needs mandatory firmware update!")
            return
        }
        val bondWithPeripheral = retrievePeripheralByAddress(mhubProcess.peripheralAddress)
        if (bondWithPeripheral != null) {
            baseScanner.createBondWithDevice(bondWithPeripheral)
        }
    }

    // Checks the live link by address, unlike the override isMHubConnected, which reads the stored
    // flag.
    private fun isMHubConnected(mhubProcess: MHubProcess): Boolean {
        return baseScanner.isDeviceConnectedAlready(mhubProcess.peripheralAddress)
    }

    // Reads storage, not memory, and gives false for an unknown address.
    internal suspend fun isTeltonikaDevice(peripheralAddress: String): Boolean {
        val mhubProcess = baseScanner.bleManager.getMHub(peripheralAddress)
        return mhubProcess?.type == MHubType.TELTONIKA
    }

    private fun onDeviceFirmwareDateReceived(value: ByteArray, peripheral: BluetoothPeripheral) {
        coroutineScope.launch(
            coroutineExceptionHandler,
            block = MHubManagerOnDeviceFirmwareDateReceivedClosure(value, this, peripheral)
        )
    }

    // Cancels every peripheral connected through central, hubs or not.
    private fun disconnectAllDevices() {
        val connectedDevices = baseScanner.central.connectedPeripherals
        if (connectedDevices.isNotEmpty()) {
            for (device in connectedDevices) {
                device.cancelConnection()
            }
        }
    }
}
