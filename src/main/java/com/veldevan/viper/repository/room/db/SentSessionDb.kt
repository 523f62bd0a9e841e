/*
 * Room database for sent sessions; it reuses UnsentSessionConverter so that SessionImage lists are
 * stored as JSON, and it exposes a single lazily built instance.
 */
package com.veldevan.viper.repository.room.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.room.converters.UnsentSessionConverter
import com.veldevan.viper.repository.room.dao.SentSessionDao
import com.veldevan.viper.repository.room.entity.SentSession

@Database(entities = [SentSession::class], version = 1)
@TypeConverters(UnsentSessionConverter::class)
abstract class SentSessionDb : RoomDatabase() {
    abstract fun sessionDao(): SentSessionDao

    companion object {
        private const val DB_NAME = "sentsession.db"

        /**
         * MyApp.context must be set before first access, or the !! throws; lazy then caches
         * nothing and retries on the next access.
         */
        val INSTANCE: SentSessionDb by lazy {
            Room.databaseBuilder(MyApp.context!!, SentSessionDb::class.java, DB_NAME)
                .build()

        }

    }
}
