/*
 * Pairs an mHub error type with the peripheral it concerns; the peripheral may be null.
 */
package com.veldevan.ibeacons.scpBluetooth.models

import com.welie.blessed.BluetoothPeripheral

data class MHubError(
    val peripheral: BluetoothPeripheral?,
    val error: MHubErrorType
)
