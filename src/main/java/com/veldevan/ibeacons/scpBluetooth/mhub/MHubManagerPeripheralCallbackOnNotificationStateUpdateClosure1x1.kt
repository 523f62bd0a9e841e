/*
 * Coroutine body run after a notification state changes. It logs failures and switch-offs. When
 * notifications turn on for a peripheral stored as TELTONIKA type, it starts teltonikaHelper with
 * the manager's nordicUartReceiveCharacteristic.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub

import android.bluetooth.BluetoothGattCharacteristic
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.GattStatus
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class MHubManagerPeripheralCallbackOnNotificationStateUpdateClosure1x1(
        private val status: GattStatus,
        private val peripheral: BluetoothPeripheral,
        private val characteristic: BluetoothGattCharacteristic,
        private val manager: MHubManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (status != GattStatus.SUCCESS) {
            Timber.e("ERROR: Changing notification state failed for ${characteristic.uuid}")
            return
        }
        // The state is read back from the peripheral, so the log and the branch reflect what is in
        // effect.
        val isNotifying = peripheral.isNotifying(characteristic)
        if (!isNotifying) {
            Timber.i("SUCCESS: Notify set to 'off' for ${characteristic.uuid}")
            return
        }
        Timber.i(String.format("SUCCESS: Notify set to 'on' for ${characteristic.uuid}"))
        val address = peripheral.address
        // Any characteristic turning on triggers this, not only the transmit one, and the helper
        // stays stopped if no receive characteristic was found.
        if (manager.isTeltonikaDevice(address)) manager.nordicUartReceiveCharacteristic?.let {
            manager.teltonikaHelper.start(peripheral, it) }
    }
}
