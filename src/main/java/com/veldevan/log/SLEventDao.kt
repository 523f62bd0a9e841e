/*
 * Declares the queries on the events table; every read returns rows newest first.
 */
package com.veldevan.log

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import org.joda.time.DateTime

@Dao
interface SLEventDao {
    @Insert fun insert(event: SLEvent)
    @Query("SELECT * FROM events ORDER BY date DESC") fun getAll(): List<SLEvent>

    /**
     * group is quoted because it is an SQL keyword.
     */
    @Query("SELECT * FROM events WHERE `group`=:group ORDER BY date DESC")
    fun getByGroup(group: String): List<SLEvent>

    /**
     * Both bounds are exclusive, and the comparison runs on the converted date strings.
     */
    @Query("SELECT * FROM events WHERE date>:start AND date<:end ORDER BY date DESC")
    fun getByDates(start: DateTime, end: DateTime): List<SLEvent>

    @Query("DELETE FROM events") fun clear()
}
