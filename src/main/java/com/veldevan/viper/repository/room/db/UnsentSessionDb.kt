/*
 * Room database for sessions not yet sent; it stores their SessionImage lists as JSON through
 * UnsentSessionConverter and exposes one lazily created instance.
 */
package com.veldevan.viper.repository.room.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.room.converters.UnsentSessionConverter
import com.veldevan.viper.repository.room.dao.UnsentSessionDao
import com.veldevan.viper.repository.room.entity.UnsentSession

@Database(entities = [UnsentSession::class], version = 1)
@TypeConverters(UnsentSessionConverter::class)
abstract class UnsentSessionDb : RoomDatabase() {
    abstract fun sessionDao(): UnsentSessionDao

    companion object {
        private const val DB_NAME = "unsentsession.db"

        /**
         * Built on first access from MyApp.context, which must be non-null by then; its own file
         * name keeps it apart from the sent-session database.
         */
        val INSTANCE: UnsentSessionDb by lazy {

            Room.databaseBuilder(MyApp.context!!, UnsentSessionDb::class.java, DB_NAME)
                .build()

        }
    }
}
