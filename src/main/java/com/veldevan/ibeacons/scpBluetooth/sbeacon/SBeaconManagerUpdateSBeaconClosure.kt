/*
 * Applies a new trip status to a beacon and publishes it. The beacon is marked as an SBeacon and
 * timestamped, then stored through bleManager. A TripStatusChanges event carrying the status is
 * emitted on CommunicationEventBus.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.TripStatus
import com.veldevan.ibeacons.model.ScopeBeacon

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class SBeaconManagerUpdateSBeaconClosure(
    private val beacon: ScopeBeacon,
    private val beaconTripState: TripStatus,
    private val manager: SBeaconManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The fields are set before storeOrUpdateBeacon so that the stored copy carries the new
        // status and time.
        beacon.isSBeacon = true
        beacon.lastTimeUpdated = System.currentTimeMillis()
        beacon.tripStatus = beaconTripState

        Timber.i("Updating SBeacon: ${beacon.minorId} minorId! TripStatus: $beaconTripState")
        manager.baseScanner.bleManager.storeOrUpdateBeacon(beacon)
        // The event is emitted after storing, so that listeners reading the store see the updated
        // beacon.
        CommunicationEventBus.emit(
            BluetoothDevicesEvent.TripStatusChanges(
                beaconTripState
            )
        )
    }
}
