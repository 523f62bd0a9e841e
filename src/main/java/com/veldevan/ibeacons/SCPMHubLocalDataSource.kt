/*
 * Forwards MHubProcess lookups, saves and listings to ScopeMHubRoom unchanged as suspend calls,
 * with no filtering or caching of its own.
 */
package com.veldevan.ibeacons

import com.veldevan.ibeacons.room.ScopeMHubRoom
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess

class SCPMHubLocalDataSource constructor(private val scopeMHubRoom: ScopeMHubRoom) {

    suspend fun getMHub(macAddress: String): MHubProcess? {
        return scopeMHubRoom.retrieve(macAddress)
    }

    /**
     * preserveName is passed straight through, so its effect is decided inside ScopeMHubRoom.
     */
    suspend fun storeOrUpdateMHub(mhub: MHubProcess, preserveName: Boolean): Boolean {
        return scopeMHubRoom.storeOrUpdate(mhub, preserveName)
    }

    suspend fun getAllMHubs(): List<MHubProcess> {
        return scopeMHubRoom.getAll()
    }
}
