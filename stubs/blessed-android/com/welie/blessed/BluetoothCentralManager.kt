// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
// Scans, connects and bonds through android.bluetooth; answers the pairing request with a PIN set beforehand.
package com.welie.blessed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("MissingPermission")
class BluetoothCentralManager(
    context: Context,
    private val bluetoothCentralManagerCallback: BluetoothCentralManagerCallback,
    private val callbackHandler: Handler
) {

    private val context: Context = context.applicationContext
    private val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    private val peripherals = ConcurrentHashMap<String, BluetoothPeripheral>()
    private val pinCodes = ConcurrentHashMap<String, String>()

    @Volatile
    var isScanning = false
        private set

    private val internalCallback = object : BluetoothPeripheral.InternalCallback {
        override fun connected(peripheral: BluetoothPeripheral) {
            callbackHandler.post { bluetoothCentralManagerCallback.onConnectedPeripheral(peripheral) }
        }

        override fun connectFailed(peripheral: BluetoothPeripheral, status: HciStatus) {
            callbackHandler.post { bluetoothCentralManagerCallback.onConnectionFailed(peripheral, status) }
        }

        override fun disconnected(peripheral: BluetoothPeripheral, status: HciStatus) {
            callbackHandler.post { bluetoothCentralManagerCallback.onDisconnectedPeripheral(peripheral, status) }
        }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val peripheral = getPeripheral(result.device.address)
            callbackHandler.post { bluetoothCentralManagerCallback.onDiscoveredPeripheral(peripheral, result) }
        }

        override fun onScanFailed(errorCode: Int) {
            isScanning = false
            callbackHandler.post { bluetoothCentralManagerCallback.onScanFailed(ScanFailure.fromValue(errorCode)) }
        }
    }

    private val bondStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
            val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
            val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
            peripherals[device.address]?.onBondStateChanged(bondState, previousBondState)
        }
    }

    private val pairingRequestReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
            val variant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR)
            val pin = pinCodes[device.address] ?: return
            if (variant == BluetoothDevice.PAIRING_VARIANT_PIN) {
                device.setPin(pin.toByteArray())
                abortBroadcast()
                pinCodes.remove(device.address)
            }
        }
    }

    /**
     * This stub registers only the bond-state and pairing-request receivers. blessed also listens
     * for Bluetooth adapter state changes and reports them through its callback.
     */
    init {
        this.context.registerReceiver(bondStateReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        val pairingFilter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST).apply {
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY - 1
        }
        this.context.registerReceiver(pairingRequestReceiver, pairingFilter)
    }

    val connectedPeripherals: List<BluetoothPeripheral>
        get() = peripherals.values.filter { it.state == ConnectionState.CONNECTED }

    fun scanForPeripherals() {
        val scanner = bluetoothAdapter?.bluetoothLeScanner
        if (scanner == null) {
            callbackHandler.post { bluetoothCentralManagerCallback.onScanFailed(ScanFailure.INTERNAL_ERROR) }
            return
        }
        if (isScanning) return
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanner.startScan(null, settings, scanCallback)
        isScanning = true
    }

    fun stopScan() {
        if (!isScanning) return
        isScanning = false
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    fun getPeripheral(peripheralAddress: String): BluetoothPeripheral {
        require(BluetoothAdapter.checkBluetoothAddress(peripheralAddress)) { "$peripheralAddress is not a valid bluetooth address" }
        val adapter = bluetoothAdapter ?: throw IllegalStateException("no bluetooth adapter")
        return peripherals.getOrPut(peripheralAddress) {
            BluetoothPeripheral(context, adapter.getRemoteDevice(peripheralAddress), internalCallback, callbackHandler)
        }
    }

    fun connectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        peripherals[peripheral.address] = peripheral
        peripheral.connect(false, peripheralCallback)
    }

    fun autoConnectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        peripherals[peripheral.address] = peripheral
        peripheral.connect(true, peripheralCallback)
    }

    fun cancelConnection(peripheral: BluetoothPeripheral) {
        peripheral.cancelConnection()
    }

    /** Sets the PIN that is entered when [peripheralAddress] asks for one while bonding. */
    fun setPinCodeForPeripheral(peripheralAddress: String, pin: String): Boolean {
        if (pin.length != 6) return false
        pinCodes[peripheralAddress] = pin
        return true
    }

    /** Removes the bond through the hidden BluetoothDevice.removeBond(), as blessed does. */
    fun removeBond(peripheralAddress: String): Boolean {
        val device = bluetoothAdapter?.bondedDevices?.firstOrNull { it.address == peripheralAddress } ?: return true
        return try {
            device.javaClass.getMethod("removeBond").invoke(device) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    fun close() {
        stopScan()
        peripherals.values.forEach { it.cancelConnection() }
        try {
            context.unregisterReceiver(bondStateReceiver)
            context.unregisterReceiver(pairingRequestReceiver)
        } catch (e: IllegalArgumentException) {
            // already unregistered
        }
    }
}
