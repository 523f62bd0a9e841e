/*
 * Room database that holds the scopeBeacons and mhubProcesses tables. Access goes through one
 * process-wide instance created lazily by getInstance. Both ScopeBeaconRoom and ScopeMHubRoom
 * reach their DAOs through that instance.
 */
package com.veldevan.ibeacons.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess

// The beacons' DAO is the checked-in ScopeBeaconDao_Impl (see ScopeBeaconRoom); Room generates the mHubs' one.
@Database(entities = [ScopeBeacon::class, MHubProcess::class], version = 1, exportSchema = false)
abstract class ScopeDatabase : RoomDatabase() {
    abstract fun mhubDao(): ScopeMHubDao

    companion object {
        private const val NAME = "scope_beacons"

        /**
         * Volatile so that a thread taking the unsynchronised first read sees an instance another
         * thread has fully built.
         */
        @Volatile
        private var instance: ScopeDatabase? = null

        fun getInstance(context: Context): ScopeDatabase {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // that both saw null from each building a database. The application context keeps the
            // singleton from holding on to an activity. fallbackToDestructiveMigration drops and
            // recreates the tables when the version changes without a migration, so stored beacons
            // and hubs are lost then.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ScopeDatabase::class.java, NAME)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
