// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
// A BLE peripheral over android.bluetooth.BluetoothGatt, with one GATT operation at a time (a command queue).
package com.welie.blessed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

@SuppressLint("MissingPermission")
class BluetoothPeripheral internal constructor(
    private val context: Context,
    val device: BluetoothDevice,
    private val listener: InternalCallback,
    private val callbackHandler: Handler
) {

    internal interface InternalCallback {
        fun connected(peripheral: BluetoothPeripheral)
        fun connectFailed(peripheral: BluetoothPeripheral, status: HciStatus)
        fun disconnected(peripheral: BluetoothPeripheral, status: HciStatus)
    }

    internal var peripheralCallback: BluetoothPeripheralCallback = object : BluetoothPeripheralCallback() {}

    private var bluetoothGatt: BluetoothGatt? = null
    private val commandQueue = ConcurrentLinkedQueue<Runnable>()
    @Volatile
    private var commandQueueBusy = false
    private val notifyingCharacteristics = Collections.synchronizedSet(mutableSetOf<BluetoothGattCharacteristic>())

    @Volatile
    var state: ConnectionState = ConnectionState.DISCONNECTED
        private set

    val address: String
        get() = device.address

    val name: String
        get() = device.name ?: ""

    val services: List<BluetoothGattService>
        get() = bluetoothGatt?.services ?: emptyList()

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val previousState = state
            // The stub reports the peripheral as connected as soon as the link is up and only then
            // starts service discovery. blessed reports the connection to its central callback
            // only after services have been discovered.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                state = ConnectionState.CONNECTED
                listener.connected(this@BluetoothPeripheral)
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                state = ConnectionState.DISCONNECTED
                clearQueue()
                gatt.close()
                bluetoothGatt = null
                if (previousState == ConnectionState.CONNECTING) {
                    listener.connectFailed(this@BluetoothPeripheral, HciStatus.fromValue(status))
                } else {
                    listener.disconnected(this@BluetoothPeripheral, HciStatus.fromValue(status))
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                state = ConnectionState.DISCONNECTING
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect()
                return
            }
            callbackHandler.post { peripheralCallback.onServicesDiscovered(this@BluetoothPeripheral) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val characteristic = descriptor.characteristic
            if (descriptor.uuid == CCC_DESCRIPTOR_UUID) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (descriptor.value?.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == true) {
                        notifyingCharacteristics.remove(characteristic)
                    } else {
                        notifyingCharacteristics.add(characteristic)
                    }
                }
                callbackHandler.post {
                    peripheralCallback.onNotificationStateUpdate(this@BluetoothPeripheral, characteristic, GattStatus.fromValue(status))
                }
            }
            completedCommand()
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value?.copyOf() ?: ByteArray(0)
            callbackHandler.post {
                peripheralCallback.onCharacteristicUpdate(this@BluetoothPeripheral, value, characteristic, GattStatus.SUCCESS)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value?.copyOf() ?: ByteArray(0)
            callbackHandler.post {
                peripheralCallback.onCharacteristicUpdate(this@BluetoothPeripheral, value, characteristic, GattStatus.fromValue(status))
            }
            completedCommand()
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value?.copyOf() ?: ByteArray(0)
            callbackHandler.post {
                peripheralCallback.onCharacteristicWrite(this@BluetoothPeripheral, value, characteristic, GattStatus.fromValue(status))
            }
            completedCommand()
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            callbackHandler.post { peripheralCallback.onMtuChanged(this@BluetoothPeripheral, mtu, GattStatus.fromValue(status)) }
            completedCommand()
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            callbackHandler.post { peripheralCallback.onReadRemoteRssi(this@BluetoothPeripheral, rssi, GattStatus.fromValue(status)) }
            completedCommand()
        }
    }

    internal fun connect(autoConnect: Boolean, callback: BluetoothPeripheralCallback) {
        peripheralCallback = callback
        if (state != ConnectionState.DISCONNECTED) return
        state = ConnectionState.CONNECTING
        bluetoothGatt = device.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE)
        if (bluetoothGatt == null) {
            state = ConnectionState.DISCONNECTED
            listener.connectFailed(this, HciStatus.ERROR)
        }
    }

    fun cancelConnection() {
        val gatt = bluetoothGatt ?: return
        if (state == ConnectionState.CONNECTING) {
            // no disconnect callback comes for a pending connection: close it here
            state = ConnectionState.DISCONNECTED
            gatt.disconnect()
            gatt.close()
            bluetoothGatt = null
            clearQueue()
            listener.disconnected(this, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST)
        } else if (state == ConnectionState.CONNECTED) {
            state = ConnectionState.DISCONNECTING
            gatt.disconnect()
        }
    }

    fun getCharacteristic(serviceUUID: UUID, characteristicUUID: UUID): BluetoothGattCharacteristic? =
        bluetoothGatt?.getService(serviceUUID)?.getCharacteristic(characteristicUUID)

    fun isNotifying(characteristic: BluetoothGattCharacteristic): Boolean = notifyingCharacteristics.contains(characteristic)

    fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean = enqueue {
        bluetoothGatt?.readCharacteristic(characteristic) == true
    }

    @Suppress("DEPRECATION")
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: WriteType): Boolean = enqueue {
        characteristic.writeType = writeType.writeType
        characteristic.value = value.copyOf()
        bluetoothGatt?.writeCharacteristic(characteristic) == true
    }

    @Suppress("DEPRECATION")
    fun setNotify(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean = enqueue {
        val gatt = bluetoothGatt
        val descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID)
        if (gatt == null || descriptor == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            false
        } else {
            descriptor.value = when {
                !enable -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0 -> BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                else -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            }
            gatt.writeDescriptor(descriptor)
        }
    }

    fun requestMtu(mtu: Int): Boolean = enqueue {
        bluetoothGatt?.requestMtu(mtu) == true
    }

    fun createBond(): Boolean = device.createBond()

    internal fun onBondStateChanged(bondState: Int, previousBondState: Int) {
        callbackHandler.post {
            when (bondState) {
                BluetoothDevice.BOND_BONDING -> peripheralCallback.onBondingStarted(this)
                BluetoothDevice.BOND_BONDED -> peripheralCallback.onBondingSucceeded(this)
                BluetoothDevice.BOND_NONE ->
                    if (previousBondState == BluetoothDevice.BOND_BONDING) peripheralCallback.onBondingFailed(this)
                    else if (previousBondState == BluetoothDevice.BOND_BONDED) peripheralCallback.onBondLost(this)
            }
        }
    }

    // Runs GATT operations one by one: the next one starts when the previous one's callback came
    private fun enqueue(operation: () -> Boolean): Boolean {
        if (bluetoothGatt == null) return false
        commandQueue.add(Runnable {
            if (!operation()) completedCommand()
        })
        nextCommand()
        return true
    }

    @Synchronized
    private fun nextCommand() {
        if (commandQueueBusy) return
        val command = commandQueue.poll() ?: return
        commandQueueBusy = true
        callbackHandler.post(command)
    }

    @Synchronized
    private fun completedCommand() {
        commandQueueBusy = false
        nextCommand()
    }

    @Synchronized
    private fun clearQueue() {
        commandQueue.clear()
        commandQueueBusy = false
        notifyingCharacteristics.clear()
    }

    companion object {
        private val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
