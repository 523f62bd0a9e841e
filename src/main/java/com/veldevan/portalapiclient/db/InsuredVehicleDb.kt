/*
 * Declares the Room database that holds the UserVehicle table and registers the JSON converter for
 * its list column; init builds the one shared instance.
 */
package com.veldevan.portalapiclient.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [UserVehicle::class], version = 2)
@TypeConverters(InsuredVehicleConverter::class)
abstract class InsuredVehicleDb : RoomDatabase() {

    abstract fun insuredVehicleDao(): InsuredVehicleDao

    companion object {
        private const val DB_NAME = "InsuredVehicleDb.db"
        /**
         * Must be set by init before any access, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: InsuredVehicleDb

        fun init(context: Context){
            // Each call builds a new database object and replaces the shared one.
            val db = Room.databaseBuilder(
                    context,
                    InsuredVehicleDb::class.java, DB_NAME
            ).build()
            instance = db
        }
    }
}
