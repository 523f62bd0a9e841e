package com.veldevan.ibeacons

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import com.veldevan.common.communication.CommunicationEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.ConfigType
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothManager
import com.veldevan.ibeacons.util.iBFPrefUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Collections
import java.util.UUID

// The phone's side as the app sets it up (permissions, Bluetooth on, the managers the configuration asks for)
// and the devices' side through Robolectric's Bluetooth shadows
object BeaconTestSetup {
    val SCOPE_UUID: UUID = UUID.fromString("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0")
    val SCP_SERVICE: UUID = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
    val COMMAND: UUID = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
    val TRIP_STATUS: UUID = UUID.fromString("10d10005-03b4-3586-42c3-3639955b9c3b")
    val BATTERY_SERVICE: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
    val BATTERY_LEVEL: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
    /**
     * The standard descriptor for enabling notifications; characteristic() adds it to each
     * characteristic.
     */
    private val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Synchronized because the subscriber adds from coroutine threads while tests read; awaitEvent
     * reads under the list's lock.
     */
    val events: MutableList<CommunicationEvent> = Collections.synchronizedList(mutableListOf())

    fun app(managers: List<String>): Context {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Stored before onConfigurationChangesApplied, which reads the required managers.
        iBFPrefUtil.getInstance(app).setRequiredBluetoothManagers(managers)
        // applied as the app applies a configuration's managers (BleHelper.onConfigurationChanges)
        SCPBluetoothManager.retrieveInstance(app, BLEManager.retrieveInstance(app)).onConfigurationChangesApplied(ConfigType.UBI)
        CommunicationEventBus.subscribe(GlobalScope) { events.add(it) }
        return app
    }

    fun device(mac: String): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)

    // An iBeacon advertisement: flags, then Apple's manufacturer data with the proximity UUID, major, minor, tx power
    fun iBeaconAdvertisement(mac: String, uuid: UUID, major: Int, minor: Int): ScanResult {
        // 30 bytes: 9 header bytes, 16 of UUID, 2 major, 2 minor, 1 tx power. ByteBuffer writes
        // big-endian.
        val bytes = ByteBuffer.allocate(30).put(byteArrayOf(2, 1, 6, 0x1A, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15))
            .putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits)
            .putShort(major.toShort()).putShort(minor.toShort()).put((-59).toByte()).array()
        // RSSI -60, timestamp 0.
        return ScanResult(device(mac), ScanRecord.parseFromBytes(bytes), -60, 0L)
    }

    // An advertisement of a device by its service (128-bit form) and name (mHubs, a beacon in DFU mode)
    fun serviceAdvertisement(mac: String, service: UUID, name: String): ScanResult {
        // Built big-endian, then reversed because advertisements carry 128-bit UUIDs
        // little-endian.
        val uuid = ByteBuffer.allocate(16).putLong(service.mostSignificantBits).putLong(service.leastSignificantBits).array()
        // 17 = type byte + 16 UUID bytes. The name length assumes one byte per character.
        val bytes = byteArrayOf(2, 1, 6, 17, 7) + uuid.reversedArray() + byteArrayOf((name.length + 1).toByte(), 9) + name.toByteArray()
        return ScanResult(device(mac), ScanRecord.parseFromBytes(bytes), -60, 0L)
    }

    // The app's BLE manager once its mHub manager has loaded the stored mHubs, as at the app's start before any scan
    fun startedMHubManager(context: Context): BLEManager {
        val bleManager = BLEManager.retrieveInstance(context)
        awaitValue { SCPBluetoothManager.retrieveInstance(context, bleManager).mhubManager.allMhubs }
        return bleManager
    }

    // A local stand-in for a server the app talks to: the settings <setting>_HOST and _PORT point the app at it
    fun localPeer(context: Context, setting: String): Deferred<Socket> {
        // Port 0 lets the system pick a free port; loopback only, backlog 1.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        iBFPrefUtil.getInstance(context).saveString("${setting}_HOST", "127.0.0.1")
        iBFPrefUtil.getInstance(context).saveLong("${setting}_PORT", server.localPort.toLong())
        // Accepted on IO so the test thread can keep running the main looper; reads time out after
        // 20 s.
        return GlobalScope.async(Dispatchers.IO) { server.accept().also { it.soTimeout = 20_000 } }
    }

    fun characteristic(service: BluetoothGattService, uuid: UUID, value: ByteArray): BluetoothGattCharacteristic {
        val properties = BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
            BluetoothGattCharacteristic.PROPERTY_NOTIFY
        // Notify property plus the descriptor below let the app switch on notifications.
        val characteristic = BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ)
        characteristic.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
        characteristic.value = value
        service.addCharacteristic(characteristic)
        return characteristic
    }

    // The device accepts the connection the app opened (once opened: its callback set) and offers its services
    fun acceptConnection(device: BluetoothDevice, vararg services: BluetoothGattService): BluetoothGatt {
        // Waits for the app's connectGatt: a gatt is only taken once its callback is set.
        val gatt = awaitValue { shadowOf(device).bluetoothGatts.lastOrNull()?.takeIf { shadowOf(it).gattCallback != null } }
        offerServices(gatt, services)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // The app's connection callbacks run on the main looper.
        idle()
        return gatt
    }

    // As on a device, a paired beacon answers the app's service discovery once the app has stored its connection
    fun acceptBeaconConnection(bleManager: BLEManager, mac: String, vararg services: BluetoothGattService): BluetoothGatt {
        val gatt = acceptConnection(device(mac))
        // lastTimeUpdated > 0 marks the stored connection; services are offered only after that.
        awaitValue { bleManager.getBeacon(mac)?.takeIf { it.lastTimeUpdated > 0 } }
        offerServices(gatt, services)
        gatt.discoverServices()
        idle()
        return gatt
    }

    private fun offerServices(gatt: BluetoothGatt, services: Array<out BluetoothGattService>) = services.forEach { service ->
        shadowOf(gatt).addDiscoverableService(service)
        // Allowed per characteristic so the app's notification requests succeed on the shadow.
        service.characteristics.forEach { shadowOf(gatt).allowCharacteristicNotification(it) }
    }

    // As on a device, an mHub sends its ids once the app has stored its connection (not connected until a unit id)
    fun awaitStoredMHubConnection(bleManager: BLEManager, mac: String) =
        awaitValue { bleManager.getMHub(mac)?.takeIf { it.lastTimeConnected > 0 && !it.bluetoothConnected } }

    // The device notifies a new value
    fun notify(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        characteristic.value = value
        @Suppress("DEPRECATION")
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic)
        idle()
    }

    // A paired beacon in Room, which the app's auto-connection task connects to; the device offers its services
    class ConnectedBeacon(val bleManager: BLEManager, val gatt: BluetoothGatt, val tripStatus: BluetoothGattCharacteristic,
                          val command: BluetoothGattCharacteristic)

    fun storePairedBeacon(context: Context, mac: String): BLEManager = BLEManager.retrieveInstance(context).also {
        /**
         * The suspending store runs through await so the main looper keeps running meanwhile.
         */
        await {
            it.storeOrUpdateBeacon(ScopeBeacon(0x9B3A, "My car", mac, SCOPE_UUID.toString(), 0x6DF5, 0x9B3A,
                paired = true, subscriptionId = 42, subscriptionUnitSerialNumber = "SN-42"))
        }
    }

    fun connectPairedBeacon(context: Context, mac: String): ConnectedBeacon {
        val bleManager = storePairedBeacon(context, mac)
        // Started first: acceptBeaconConnection waits for the connection this task opens.
        bleManager.runAutoConnectionTask()
        val scp = BluetoothGattService(SCP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val tripStatus = characteristic(scp, TRIP_STATUS, byteArrayOf(0, 0, 0, 0))
        val command = characteristic(scp, COMMAND, byteArrayOf())
        val batteryService = BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        characteristic(batteryService, BATTERY_LEVEL, byteArrayOf(87))
        return ConnectedBeacon(bleManager, acceptBeaconConnection(bleManager, mac, scp, batteryService), tripStatus, command)
    }

    // The bytes the app writes to the device while the main looper runs the given action's work
    fun writes(gatt: BluetoothGatt, action: () -> Unit): List<ByteArray> {
        val written = mutableListOf<ByteArray>()
        // Compared by identity, so a repeated write of equal bytes still counts; only the last
        // write of each task is seen.
        var last = shadowOf(gatt).latestWrittenBytes
        action()
        val looper = shadowOf(Looper.getMainLooper())
        while (!looper.isIdle) {
            looper.runOneTask()
            val now = shadowOf(gatt).latestWrittenBytes
            if (now != null && now !== last) written.add(now).also { last = now }
        }
        return written
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    // Polls with a deadline while the main looper runs
    fun <T : Any> awaitValue(get: suspend () -> T?): T {
        // 20 s deadline; each round runs the main looper, polls, then sleeps 20 ms.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            runBlocking { get() }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came before the deadline")
    }

    inline fun <reified E : CommunicationEvent> awaitEvent(crossinline match: (E) -> Boolean = { true }): E =
        awaitValue { synchronized(events) { events.filterIsInstance<E>().firstOrNull { match(it) } } }

    // Runs a suspending call of the app off the main thread while the main looper keeps running
    fun <T> await(block: suspend () -> T): T {
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        // Null until done, as awaitValue needs a non-null value to stop.
        awaitValue { call.isCompleted.takeIf { it } }
        // Rethrows an exception thrown by the block.
        return runBlocking { call.await() }
    }
}
