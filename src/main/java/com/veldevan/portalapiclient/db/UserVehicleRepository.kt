/*
 * Blocking front end over InsuredVehiclesRoom: it waits on coroutines with runBlocking, so callers
 * get results on their own thread, and init must run first.
 */
package com.veldevan.portalapiclient.db

import android.content.Context
import com.veldevan.common.models.InsuredVehicle
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object UserVehicleRepository {
    fun init(context: Context) {
        InsuredVehiclesRoom.init(context)
    }

    /**
     * Returns an empty list rather than null when the user has no stored row.
     */
    fun getVehicles(userId: Int): List<InsuredVehicle>? {
        var insuredVehicles: List<InsuredVehicle> = listOf()
        runBlocking {
            val vehicles = async {
                readCachedVehicles(userId)
            }
            insuredVehicles = vehicles.await()
        }
        return insuredVehicles
    }

    fun cacheInsuredVehicles(userId: Int, vehiclesToBeCached: List<InsuredVehicle>){
        val vehicle = UserVehicle(userId, vehiclesToBeCached)
        // join waits for the launched save, so the row is written before this returns.
        runBlocking { InsuredVehiclesRoom.save(vehicle).join() }
    }

    fun clear(){
        // Unlike caching, this does not wait, so the delete may finish after return.
        InsuredVehiclesRoom.clear()
    }

    private suspend fun readCachedVehicles(userId: Int): List<InsuredVehicle> {
        val userVehicle = InsuredVehiclesRoom.getUserVehicle(userId)
        return userVehicle?.insuredVehicles ?: listOf()
    }
}
