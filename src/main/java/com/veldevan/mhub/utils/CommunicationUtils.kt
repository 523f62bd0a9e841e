/*
 * Turns the two Bluetooth service commands into events on CommunicationEventBus; both functions
 * suspend, so callers need a coroutine.
 */
package com.veldevan.mhub.utils

import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.SmartDriveEvent

object CommunicationUtils {
    suspend fun startBluetoothService() {
        CommunicationEventBus.emit(SmartDriveEvent.StartBluetoothService)
    }

    suspend fun stopBluetoothService() {
        CommunicationEventBus.emit(SmartDriveEvent.StopBluetoothService)
    }
}
