/*
 * Handles a trip-status read from a peripheral as a coroutine body that the manager runs. It first
 * checks that the payload has exactly TRIP_STATUS_MESSAGE_LENGTH bytes, then checks an incident
 * bit and maps the first byte to a TripStatus. The matching ScopeBeacon is updated only when that
 * status has changed.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.veldevan.ibeacons.model.SBeaconByteBuffer
import com.veldevan.ibeacons.model.ScopeBeacon
import com.welie.blessed.BluetoothBytesParser
import com.welie.blessed.BluetoothPeripheral

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class SBeaconManagerOnDeviceTripStatusReceivedClosure(
    private val parser: BluetoothBytesParser,
    private val manager: SBeaconManager,
    private val peripheral: BluetoothPeripheral
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A payload of any other size is logged as hex and dropped, so no incident check, status
        // update or trip-status log happens.
        if (parser.value.isEmpty() || parser.value.size != TRIP_STATUS_MESSAGE_LENGTH) {
            Timber.e("Status byte array length is incorrect, bytes: ${BluetoothBytesParser.asHexString(parser.value)}. Hard reset command might be needed.")
            return
        }

        // A nonzero result of masking with 0x40 means the bit is set, and characteristicsUtils is
        // told for this peripheral.
        val incidentFlag = SBeaconByteBuffer(parser.value).getByte() and 0x40
        if (incidentFlag > 0) {
            manager.characteristicsUtils.onIncidentFlagOn(peripheral)
        }

        val sBeaconToUpdate: ScopeBeacon? = manager.retrieveBeaconByPeripheral(peripheral)
        val tripStatus = SCPBeaconUtils.getTripStatus(parser.value.first())
        // An unknown peripheral gives null and is skipped; a repeated reading of the same status
        // does not call updateSBeacon.
        sBeaconToUpdate?.let { beacon ->
            if (beacon.tripStatus != tripStatus) {
                manager.updateSBeacon(beacon, tripStatus)
            }
        }
        // The status is logged even when no beacon matched or nothing changed.
        Timber.i(
            "TRIP STATUS: %s bytes: %s %s",
            SCPBeaconUtils.getTripStatus(parser.value.first()),
            BluetoothBytesParser.asHexString(parser.value),
            scope
        )
    }
}
