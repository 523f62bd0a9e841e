/*
 * Turns beacon firmware and accident actions into events on the shared event bus. Each call only
 * suspends while emitting, and no handler is called directly.
 */
package com.veldevan.ibeacons

import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.IncidentRecord
import kotlinx.coroutines.CompletableDeferred

object CommunicationUtils {
    suspend fun onUpdateBeaconFirmware(accessoryBeacon: AccessoryBeacon) {
        CommunicationEventBus.emit(CCEvent.Firmware.UpdateBeaconFirmware(accessoryBeacon))
    }

    /**
     * The deferred is returned without waiting for a reply. Whatever handles GetLatestFirmware
     * must complete it, and callers awaiting it stay suspended until then.
     */
    suspend fun downloadLatestFirmware(hardware: String, manufacturer: String): CompletableDeferred<CCEvent.Firmware.UpdateState> {
        val result = CompletableDeferred<CCEvent.Firmware.UpdateState>()
        CommunicationEventBus.emit(CCEvent.Firmware.GetLatestFirmware(hardware, manufacturer, result))
        return result
    }

    suspend fun onPotentialAccident(incident: IncidentRecord) {
        CommunicationEventBus.emit(BluetoothDevicesEvent.PotentialAccident(incident))
    }
}
