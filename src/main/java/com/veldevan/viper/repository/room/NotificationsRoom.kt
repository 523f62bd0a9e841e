/*
 * Wraps a Room notification DAO in coroutines on GlobalScope, so write calls return a Job at once
 * and read calls suspend until an async query finishes. Each insert then runs cleanUp, which loads
 * every stored notification and launches a removal of those older than the configured lifetime.
 * Group-based calls first collect every Type whose group matches, then query or delete by that
 * array.
 */
package com.veldevan.viper.repository.room

import com.veldevan.viper.repository.room.dao.NotificationDao
import com.veldevan.viper.repository.room.db.NotificationsDb
import com.veldevan.viper.repository.room.entity.Notification
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime

object NotificationsRoom {

    /**
     * Built lazily, so the database singleton is only touched on first use.
     */
    internal val dao: NotificationDao by lazy { NotificationsDb.instance.notificationDao() }

    fun addAll(notifications: List<Notification>) = GlobalScope.launch {
        dao.insertAll(notifications)
        // cleanUp launches its own job, so the Job returned here can complete before old entries
        // are pruned.
        cleanUp()
    }

    fun add(notification: Notification) = GlobalScope.launch {
        dao.insert(notification)
        cleanUp()
    }

    fun delete(notification: Notification) = GlobalScope.launch {
        dao.delete(notification)
    }

    fun delete(notifications: List<Notification>) = GlobalScope.launch {
        dao.delete(notifications)
    }

    fun deleteByType(type: Notification.Type) = GlobalScope.launch {
        dao.deleteByType(type)
    }

    fun deleteByGroup(group: Notification.Group) = GlobalScope.launch {
        val types = Notification.Type.values().filter { it.group == group }.toTypedArray()
        dao.deleteByType(types)
    }

    suspend fun getAll() = GlobalScope.async {
        dao.getAll()
    }.await()

    suspend fun getByType(type: Notification.Type) =
        GlobalScope.async(block = NotificationsRoomGetByTypeClosure2(type)).await()

    suspend fun getByGroup(group: Notification.Group) = GlobalScope.async {
        val types = Notification.Type.values().filter { it.group == group }.toTypedArray()
        dao.getByType(types)
    }.await()

    // Removes notifications older than the configured lifetime.
    internal fun cleanUp() = GlobalScope.launch {
        // With a lifetime of 7, the cutoff is now minus 7 days, so a notification dated 8 days ago
        // falls before it and is removed.
        val time = DateTime.now().minusDays(ConfigHelper.getNotificationLifetime())
        val all = getAll()
        val old = all.filter { it.dateTime.isBefore(time) }
        // Starts a separate delete job that this coroutine does not wait for.
        delete(old)
    }
}
