package com.veldevan.viper.repository.room

import com.veldevan.viper.repository.room.entity.Notification
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reads all notifications of the given type from the DAO.
internal class NotificationsRoomGetByTypeClosure2(
  private val type: Notification.Type
) : suspend (CoroutineScope) -> List<Notification> {
  /**
   * The scope argument is ignored, so the read runs on whichever dispatcher the invoking coroutine
   * uses.
   */
  override suspend fun invoke(scope: CoroutineScope): List<Notification> =
    NotificationsRoom.dao.getByType(type)
}
