/*
 * Room data-access interface for the unsent_sessions table, mirroring SentSessionDao: read all
 * rows, insert one or many, and delete one row by primary key or all rows.
 */
package com.veldevan.viper.repository.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.veldevan.viper.repository.room.entity.UnsentSession

@Dao
interface UnsentSessionDao {

    @Query("SELECT * FROM unsent_sessions")
    fun getAll(): List<UnsentSession>


    @Insert
    fun store(unsentSession: UnsentSession)

    @Insert
    fun storeAll(unsentSessions: List<UnsentSession>)

    @Query("DELETE FROM unsent_sessions")
    fun delete()

    @Delete
    fun delete(unsentSession: UnsentSession)
}
