// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

import android.bluetooth.BluetoothGattCharacteristic

abstract class BluetoothPeripheralCallback {
    open fun onServicesDiscovered(peripheral: BluetoothPeripheral) {}
    open fun onNotificationStateUpdate(peripheral: BluetoothPeripheral, characteristic: BluetoothGattCharacteristic, status: GattStatus) {}
    open fun onCharacteristicUpdate(peripheral: BluetoothPeripheral, value: ByteArray, characteristic: BluetoothGattCharacteristic, status: GattStatus) {}
    open fun onCharacteristicWrite(peripheral: BluetoothPeripheral, value: ByteArray, characteristic: BluetoothGattCharacteristic, status: GattStatus) {}
    open fun onReadRemoteRssi(peripheral: BluetoothPeripheral, rssi: Int, status: GattStatus) {}
    open fun onMtuChanged(peripheral: BluetoothPeripheral, mtu: Int, status: GattStatus) {}
    open fun onBondingStarted(peripheral: BluetoothPeripheral) {}
    open fun onBondingSucceeded(peripheral: BluetoothPeripheral) {}
    open fun onBondingFailed(peripheral: BluetoothPeripheral) {}
    open fun onBondLost(peripheral: BluetoothPeripheral) {}
}
