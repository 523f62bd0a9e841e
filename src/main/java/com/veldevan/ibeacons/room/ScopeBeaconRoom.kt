/*
 * Suspending wrapper around the beacons' DAO. Each call moves the blocking Room query onto
 * Dispatchers.IO, so callers can use it from the main thread.
 */
package com.veldevan.ibeacons.room

import android.content.Context
import com.veldevan.ibeacons.model.ScopeBeacon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScopeBeaconRoom(context: Context) {

    private val dao: ScopeBeaconDao = ScopeBeaconDao_Impl(ScopeDatabase.getInstance(context))

    suspend fun retrieve(macAddress: String): ScopeBeacon? = withContext(Dispatchers.IO) {
        dao.getBeacon(macAddress)
    }

    /**
     * This returns true once store has finished; a failure comes back as an exception, not as
     * false. Because store uses REPLACE, it covers both insert and update.
     */
    suspend fun storeOrUpdate(beacon: ScopeBeacon): Boolean = withContext(Dispatchers.IO) {
        dao.store(beacon)
        true
    }

    suspend fun getAll(): List<ScopeBeacon> = withContext(Dispatchers.IO) {
        dao.getAll()
    }
}
