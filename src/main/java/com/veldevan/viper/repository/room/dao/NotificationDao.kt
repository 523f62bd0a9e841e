/*
 * Room data-access interface for the notifications table, reading, inserting and deleting either
 * all rows or only those of given types; type arguments reach SQL as integer codes through
 * NotificationConverter.
 */
package com.veldevan.viper.repository.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.veldevan.viper.repository.room.entity.Notification

@Dao
public interface NotificationDao {

    @Query("SELECT * FROM notifications")
    public fun getAll(): List<Notification>;

    @Query("SELECT * FROM notifications WHERE type = :type")
    public fun getByType(type: Notification.Type): List<Notification>;

    /**
     * Room expands the array into the IN list, so an empty array matches no rows.
     */
    @Query("SELECT * FROM notifications WHERE type IN (:types)")
    public fun getByType(types: Array<Notification.Type>): List<Notification>;

    @Insert
    public fun insertAll(vararg notifications: Notification);

    /**
     * Unlike the other inserts, this replaces an existing row with the same primary key instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insert(notification: Notification);

    @Insert
    public fun insertAll(notifications: List<Notification>);

    @Delete
    public fun delete(notification: Notification);

    @Delete
    public fun delete(notifications: List<Notification>);

    @Query("DELETE FROM notifications WHERE type = :type")
    public fun deleteByType(type: Notification.Type);

    @Query("DELETE FROM notifications WHERE type IN (:types)")
    public fun deleteByType(types: Array<Notification.Type>);
}
