/*
 * Builds ScopeBeacon rows from two sources: a scanned ScopeLogisticsBeacon, or an AccessoryBeacon
 * record. The JvmName annotation fixes the class name that Java callers see for these top-level
 * functions.
 */
@file:JvmName("ScopeBeaconKt")

package com.veldevan.ibeacons.model

import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.TripStatus
import com.veldevan.ibeacons.scpBluetooth.sbeacon.ScopeLogisticsBeacon

private const val BEACON_IN_RANGE_TIME_THRESHOLD = 60000L // 1 mins

/**
 * The primary key is taken from the minor value, so beacons with equal minors map to the same row.
 * Both timestamps are set to now, so the result is in range at once. The subscription starts
 * unlinked, with 0 and an empty serial.
 */
fun mapToScopeBeaconFromLogisticsBeacon(name: String, macAddress: String, beacon: ScopeLogisticsBeacon) = ScopeBeacon(
    id = beacon.minor,
    name = name,
    macAddress = macAddress,
    UUId = beacon.uuid.toString().replace(":","-"),
    majorId = beacon.major,
    minorId = beacon.minor,
    tripStatus = TripStatus.UNKNOWN,
    lastTimeUpdated = System.currentTimeMillis(),
    lastTimeScanned = System.currentTimeMillis(),
    subscriptionId = 0,
    subscriptionUnitSerialNumber = ""
)

/**
 * Uses the same naming rule as updateFromAccessoryBeacon. Returns null when mac, uuid or
 * subscriptionUnitSerialNumber is null. The "return null" inside the inline let calls exits this
 * whole function.
 */
fun mapFromAccessoryBeacon(accessoryBeacon: AccessoryBeacon) : ScopeBeacon? {
    val beaconName = if(accessoryBeacon.isPaired) {
        accessoryBeacon.mac ?: "Paired Beacon"
    } else {
        "Unpaired Beacon"
    }
    return accessoryBeacon.mac?.let {
        accessoryBeacon.uuid?.let { uuid ->
            ScopeBeacon(
                id = accessoryBeacon.minorId,
                name = beaconName,
                macAddress = it,
                UUId = uuid,
                majorId = accessoryBeacon.majorId,
                minorId = accessoryBeacon.minorId,
                paired = accessoryBeacon.isPaired,
                subscriptionId = accessoryBeacon.subscriptionId,
                subscriptionUnitSerialNumber = accessoryBeacon.subscriptionUnitSerialNumber ?: return null
            )
        }
    }
}
