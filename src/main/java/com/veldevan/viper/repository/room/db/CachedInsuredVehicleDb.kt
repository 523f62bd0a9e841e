/*
 * Declares a Room database that holds only CachedInsuredVehicle rows and uses Gson to turn
 * InsuredVehicle lists into JSON text. It exposes one lazily built, process-wide instance, and
 * callers reach the table through its DAO.
 */
package com.veldevan.viper.repository.room.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.room.converters.CachedInsuredVehicleConverter
import com.veldevan.viper.repository.room.dao.CachedInsuredVehicleDao
import com.veldevan.viper.repository.room.entity.CachedInsuredVehicle

@Database(entities = [CachedInsuredVehicle::class], version = 1)
@TypeConverters(CachedInsuredVehicleConverter::class)
abstract class CachedInsuredVehicleDb : RoomDatabase() {

    abstract fun cachedInsuredVehicleDao(): CachedInsuredVehicleDao

    companion object {

        private const val DB_NAME = "cachedInsuredVehicle.db"


        /**
         * Built on first access with the application context; the default lazy delegate is
         * synchronized, so concurrent first calls share one instance.
         */
        val instance: CachedInsuredVehicleDb by lazy {
            Room.databaseBuilder(
                MyApp.context,
                CachedInsuredVehicleDb::class.java,
                DB_NAME
            ).build()
        }
    }
}
