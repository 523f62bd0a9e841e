/*
 * Keeps a fixed notification id and a settable, shared notification instance.
 */
package com.veldevan.common.notification

import android.app.Notification

object ForegroundNotification
{
    const val NOTIFICATION_REF = 301
    var notification: Notification?=null

}
