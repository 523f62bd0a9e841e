package com.veldevan.portalapiclient

import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.SmartDriveEvent

/**
 * This class is used to communicate with the app.
 * Add/remove methods as needed to send appropriate [com.veldevan.common.communication.SmartDriveEvent] when needed.
 */
object CommunicationUtils {
    /**
     * Must be called from a coroutine. The serial number is passed unchanged in the
     * selected-vehicle event.
     */
    suspend fun onSmartVehicleSelected(unitSerialNumber: String) {
        CommunicationEventBus.emit(SmartDriveEvent.SelectedVehicleChanged(unitSerialNumber))
    }
}
