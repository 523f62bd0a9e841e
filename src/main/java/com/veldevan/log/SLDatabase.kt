/*
 * Holds the single Room database of logged events. init must build it before getInstance is used,
 * and until then getInstance returns null and logs an error.
 */
package com.veldevan.log

import android.content.Context
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

private const val TAG = "SLDatabase"

@Database(entities = [SLEvent::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class SLDatabase : RoomDatabase() {
    abstract fun eventDao(): SLEventDao
    companion object {
        private const val NAME = "smart_log"
        @JvmField var instance: SLDatabase? = null
        fun init(applicationContext: Context) {
            // Calling init again replaces the reference with a newly built database. A schema
            // version change with no migration drops and recreates the table, so stored events are
            // lost.
            instance = Room.databaseBuilder(applicationContext, SLDatabase::class.java, NAME)
                    .fallbackToDestructiveMigration()
                    .build()
        }
        fun getInstance(): SLDatabase? {
            if (instance == null) {
                Log.e(TAG, "Check if SLog has been initialized.")
            }
            return instance
        }
    }
}
