/*
 * Outcomes published on onMhubConnectionResponse: Bluetooth success, Bluetooth failure carrying an
 * MHubError, and socket success or failure, each socket case keyed by peripheral address.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub

import com.veldevan.ibeacons.scpBluetooth.models.MHubError

sealed class ConnectionResponse {
    data class BluetoothConnectionSuccess(val peripheralAddress: String) : ConnectionResponse()
    data class BluetoothConnectionFailed(val error: MHubError) : ConnectionResponse()
    data class SocketConnectionSuccess(val peripheralAddress: String) : ConnectionResponse()
    data class SocketConnectionFailed(val peripheralAddress: String) : ConnectionResponse()
}
