/*
 * Wraps ScopeBeaconRoom in suspend calls that load, save and list beacons, passing results through
 * unchanged except that the list keeps only beacons flagged isSBeacon.
 */
package com.veldevan.ibeacons

import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.ibeacons.room.ScopeBeaconRoom

class SCPBeaconLocalDataSource constructor(private val scopeBeaconRoom: ScopeBeaconRoom) {

    suspend fun getBeacon(macAddress: String): ScopeBeacon? {
        return scopeBeaconRoom.retrieve(macAddress)
    }

    suspend fun storeOrUpdateBeacon(beacon: ScopeBeacon): Boolean {
        return scopeBeaconRoom.storeOrUpdate(beacon)
    }
    suspend fun getAllSBeacons(): List<ScopeBeacon> {
        // Filtering happens in memory after getAll has loaded every stored beacon.
        return scopeBeaconRoom.getAll().filter { it.isSBeacon }
    }
}
