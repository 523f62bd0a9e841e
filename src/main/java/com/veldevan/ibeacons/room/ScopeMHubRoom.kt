/*
 * Suspending access to stored mHub processes, running every DAO call on Dispatchers.IO.
 * storeOrUpdate is the one place with logic of its own: before overwriting a row, it can carry
 * over the name already on record.
 */
package com.veldevan.ibeacons.room

import android.content.Context
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScopeMHubRoom(context: Context) {

    private val dao: ScopeMHubDao = ScopeDatabase.getInstance(context).mhubDao()

    suspend fun retrieve(macAddress: String): MHubProcess? = withContext(Dispatchers.IO) {
        dao.getMHub(macAddress)
    }

    /**
     * The method reads first and then writes. With preserveName set and an existing row named "Hub
     * A", an incoming process named "X" is saved as "Hub A". Note that this changes the passed
     * object too. Without a stored row, the incoming name is kept. It returns true once the write
     * has finished.
     */
    suspend fun storeOrUpdate(mhubProcess: MHubProcess, preserveName: Boolean): Boolean = withContext(Dispatchers.IO) {
        val stored = dao.getMHub(mhubProcess.peripheralAddress)
        if (preserveName && stored != null) {
            mhubProcess.peripheralName = stored.peripheralName
        }
        dao.store(mhubProcess)
        true
    }

    suspend fun getAll(): List<MHubProcess> = withContext(Dispatchers.IO) {
        dao.getAll()
    }
}
