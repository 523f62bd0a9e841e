/*
 * Runs as a suspend function and ignores its CoroutineScope argument. It reads notifications of
 * one type from NotificationsRoom and may add one stamped with the current time.
 */
package com.veldevan.viper.utils

import com.veldevan.viper.repository.room.NotificationsRoom
import com.veldevan.viper.repository.room.entity.Notification
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

/**
 * Stores a missing-beacon notification unless the most recent one already carries the same message.
 */
internal class BleHelperBeaconEventsReceiverOnMissingBeaconsClosure1x1(
    private val msg: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        NotificationsRoom.getByType(Notification.Type.MBEACON_MISSING).also {
            if (it.isNotEmpty()) {
                // The latest dateTime wins. With titles A at 10:00 and B at 11:00, a msg of A is
                // compared with B and is stored again.
                val n = it.maxByOrNull { l -> l.dateTime }
                if (n != null && msg != n.title)
                    NotificationsRoom.add(
                        Notification(
                            Notification.Type.MBEACON_MISSING,
                            DateTime(),
                            msg
                        )
                    )
            }else{
                // With no earlier notification of this type, the message is always stored.
                NotificationsRoom.add(Notification(Notification.Type.MBEACON_MISSING, DateTime(), msg))
            }
        }
    }
}
