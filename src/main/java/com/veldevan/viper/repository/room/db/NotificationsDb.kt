/*
 * Room database for Notification rows, using NotificationConverter for field types; callers reach
 * NotificationDao through one lazily created, process-wide instance.
 */
package com.veldevan.viper.repository.room.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.room.converters.NotificationConverter
import com.veldevan.viper.repository.room.dao.NotificationDao
import com.veldevan.viper.repository.room.entity.Notification

@Database(entities = [Notification::class], version = 2)
@TypeConverters(NotificationConverter::class)
public abstract class NotificationsDb: RoomDatabase() {

    public abstract fun notificationDao(): NotificationDao;

    companion object {

        private const val DB_NAME = "notifications.db";

        /**
         * The default lazy delegate is synchronized, so concurrent first callers share one build.
         */
        val instance: NotificationsDb by lazy {
            // Built on first access; with no migration, a version change drops and recreates the
            // tables, losing stored notifications.
            Room.databaseBuilder(MyApp.context, NotificationsDb::class.java, DB_NAME)
                .fallbackToDestructiveMigration()
                .build();
        }

    }

}
