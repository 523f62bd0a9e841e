/*
 * Emits MyCarNotDetected on CommunicationEventBus when the manager runs this body, with no state
 * read or kept.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CommunicationEventBus

import kotlinx.coroutines.CoroutineScope

internal class SBeaconManagerOnSBeaconDisconnectedClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CommunicationEventBus.emit(BluetoothDevicesEvent.MyCarNotDetected)
    }
}
