/*
 * Gives access to the cached insured vehicle DAO, running writes on GlobalScope and returning
 * their Jobs. The DAO comes from the database instance on first use.
 */
package com.veldevan.viper.repository.room

import com.veldevan.viper.repository.room.dao.CachedInsuredVehicleDao
import com.veldevan.viper.repository.room.db.CachedInsuredVehicleDb
import com.veldevan.viper.repository.room.entity.CachedInsuredVehicle
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object CachedInsuredVehiclesRoom
{
    internal val dao: CachedInsuredVehicleDao by lazy { CachedInsuredVehicleDb.instance.cachedInsuredVehicleDao()}

    // Deletes any existing row for this user before storing, so the user keeps a single cached
    // row.
    fun storeOrUpdate(insuredVehicle: CachedInsuredVehicle):Job = GlobalScope.launch()
    {
        val selectedInsuredVehicle = dao.getCachedInsuredVehicle(insuredVehicle.userId)
        if (selectedInsuredVehicle != null)
        {
            dao.delete(selectedInsuredVehicle)
            dao.store(insuredVehicle)
        }
        else
        {
            dao.store(insuredVehicle)
        }
    }

    fun delete(): Job = GlobalScope.launch()
    {
        dao.delete()
    }

    // Suspends until the query finishes, then returns every cached row.
    suspend fun getAll() = GlobalScope.async { dao.getAll() }.await()
}
