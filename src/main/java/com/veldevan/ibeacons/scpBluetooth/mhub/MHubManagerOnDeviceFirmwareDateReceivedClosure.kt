/*
 * Coroutine body run when a firmware-date characteristic update arrives. It converts the bytes to
 * milliseconds with CommonUtils, then stores the date on the matching MHubProcess through the
 * manager's bleManager.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub

import com.veldevan.ibeacons.scpBluetooth.common.CommonUtils
import com.welie.blessed.BluetoothPeripheral
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class MHubManagerOnDeviceFirmwareDateReceivedClosure(
        private val value: ByteArray,
        private val manager: MHubManager,
        private val peripheral: BluetoothPeripheral,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val firmwareDateInMillis = CommonUtils.fromByteArrayToDateInMillis(value)
        Timber.i("Received device firmware date: $firmwareDateInMillis")
        // Zero is treated as no date, so a date stored earlier stays unchanged.
        if (firmwareDateInMillis == 0L) return
        val mhubAddress = peripheral.address
        manager.retrieveMHubProcessByAddress(mhubAddress)?.apply {
            this.lastFirmwareUpdate = firmwareDateInMillis
            manager.baseScanner.bleManager.storeOrUpdateMHub(this)
        }
    }
}
