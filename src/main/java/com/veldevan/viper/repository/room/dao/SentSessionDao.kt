/*
 * Room data-access interface for the sent_sessions table: read all rows, insert one or many, and
 * delete one row by primary key or every row.
 */
package com.veldevan.viper.repository.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.veldevan.viper.repository.room.entity.SentSession

@Dao
interface SentSessionDao {

    @Query("SELECT * FROM sent_sessions")
    fun getAll(): List<SentSession>


    @Insert
    fun store(sentSession: SentSession)

    @Insert
    fun storeAll(sentSessions: List<SentSession>)

    @Query("DELETE FROM sent_sessions")
    fun delete()

    @Delete
    fun delete(sentSession: SentSession)
}
