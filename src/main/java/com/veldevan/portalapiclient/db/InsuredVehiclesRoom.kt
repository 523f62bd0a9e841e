/*
 * Wraps the shared database in coroutine helpers: a suspending lookup runs on the Default
 * dispatcher, while clear and save are launched in GlobalScope and return their Job; init must run
 * before any of them.
 */
package com.veldevan.portalapiclient.db

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InsuredVehiclesRoom {
    fun init(context: Context) {
        InsuredVehicleDb.init(context)
    }

    suspend fun getUserVehicle(userId: Int): UserVehicle? {
        return withContext(Dispatchers.Default) {
            InsuredVehicleDb.instance.insuredVehicleDao().getUserVehicle(userId)
        }
    }

    fun clear() = GlobalScope.launch {
        InsuredVehicleDb.instance.insuredVehicleDao().clear()
    }

    fun save(userVehicle: UserVehicle) = GlobalScope.launch {
        val dao = InsuredVehicleDb.instance.insuredVehicleDao()

        // When this user already has a row, every row in the table is deleted before the insert,
        // not only that user's row.
        if (dao.getUserVehicle(userVehicle.userId) != null) {
            dao.clear()
            dao.store(userVehicle)
        } else {
            dao.store(userVehicle)
        }
    }
}
