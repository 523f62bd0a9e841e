/*
 * Defines the stored log event row, indexed on group and date to serve the DAO's filters and
 * sorting.
 */
package com.veldevan.log

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import org.joda.time.DateTime

@Entity(tableName = "events", indices = [ Index("group"), Index("date") ])
data class SLEvent(
         @PrimaryKey(autoGenerate = true) val id: Long,
         val type: Type,
         val date: DateTime,
         val group: String,
         val text: String,

         val lat: Double,
         val lon: Double
) {
    /**
     * Passes id 0, which autoGenerate treats as unset, so Room assigns the next id on insert.
     */
    @Ignore constructor(type: Type, date: DateTime, group: String, text: String, lat: Double, lon: Double) : this(0, type, date, group, text, lat, lon)

    /**
     * Stored by ordinal, so reordering these constants changes the meaning of rows already saved.
     */
    enum class Type {
        TRACE,
        WARN,
        ERROR
    }
}
