/*
 * Room queries on the UserVehicle table: insert a row, delete every row, or fetch the row for a
 * user id, null if none.
 */
package com.veldevan.portalapiclient.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface InsuredVehicleDao {
    @Insert
    fun store(userVehicles: UserVehicle)

    @Query("DELETE FROM UserVehicle")
    fun clear()

    @Query("SELECT * FROM UserVehicle WHERE user_id == :userId")
    fun getUserVehicle(userId: Int): UserVehicle?
}
