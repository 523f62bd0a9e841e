/*
 * Replaces the stored driving-event notifications with ones rebuilt from the given events, keeping
 * each stored match's shouldBeShown flag, when run as a suspend block on a coroutine scope.
 */
package com.veldevan.viper.features.notifications

import com.veldevan.portalapiclient.models.Event
import com.veldevan.viper.repository.room.NotificationsRoom
import com.veldevan.viper.repository.room.entity.Notification
import kotlinx.coroutines.CoroutineScope

internal class NotificationViewModelMapEventsToNotificationsAndStoreInLocalStorageClosure(
    private val events: List<Event>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val existing = NotificationsRoom.getByGroup(Notification.Group.DRIVING_EVENTS)
        // Events for which fromDrivingEvent returns null are dropped.
        val newList = events.mapNotNull {
            Notification.fromDrivingEvent(it)?.apply {
                // Keep the visibility flag of the single matching stored notification.
                existing.singleOrNull { e -> e == this }?.let { e -> shouldBeShown = e.shouldBeShown }
            }
        }

        // Deletion is awaited before insertion starts.
        NotificationsRoom.delete(existing).join()
        NotificationsRoom.addAll(newList).join()
    }
}
