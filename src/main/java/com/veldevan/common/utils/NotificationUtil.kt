/*
 * Wraps a context to build and post Android notifications through one lazily fetched
 * NotificationManager. Construction on API 26 and later registers two channels that share one
 * title: a low-importance silent channel and a default-importance channel with the default
 * notification sound. Each builder method targets one of the two by channel id.
 * sendLocalNotification builds a big-text notification, can attach a tap action that launches the
 * caller's intent tagged with a type string, and posts it through notify; clearNotifications
 * removes a posted notification by the same id.
 */
package com.veldevan.common.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat

class NotificationUtil(ctx: Context): ContextWrapper(ctx) {

    /**
     * Each notification kind has its own id, so posting again replaces only that kind and clearing
     * one leaves the others. The type strings go to sendLocalNotification, which uses them as an
     * extra value and as the PendingIntent request code.
     */
    companion object {
        const val PRIMARY_CHANNEL = "default"
        const val NOTIFICATION_CHANNEL_WITH_SOUND = "NOTIFICATION_CHANNEL_WITH_SOUND"
        const val LOCAL_DISTRACTED_DRIVING_NOTIFICATION_ID = 101
        const val LOCAL_BLUETOOTH_OFF_NOTIFICATION_ID: Int = 111
        const val LOCAL_BLUETOOTH_SCAN_NOTIFICATION_ID: Int = 114
        const val LOCAL_BLUETOOTH_CONNECT_NOTIFICATION_ID: Int = 115
        const val LOCAL_ACTIVITY_PERMISSION_NOTIFICATION_ID: Int = 116
        const val LOCAL_LOCATION_PERMISSIONS_NOTIFICATION_ID: Int = 112
        const val LOCAL_LOCATION_SERVICES_NOTIFICATION_ID: Int = 113
        const val LOCAL_NOTIFICATION_ID: Int = 123

        const val LOCAL_NOTIFICATION_TYPE = "LOCAL_NOTIFICATION_TYPE"
        const val LOCAL_DISTRACTED_DRIVING_NOTIFICATION_TYPE = "LOCAL_DISTRACTED_DRIVING_NOTIFICATION_TYPE"
        const val NOTIFICATION_UNSENT_TRIPS = "NOTIFICATION_UNSENT_TRIPS"
        const val LOCAL_BLUETOOTH_OFF_NOTIFICATION_TYPE = "LOCAL_BLUETOOTH_OFF_NOTIFICATION_TYPE"
        const val LOCAL_LOCATION_PERMISSIONS_NOTIFICATION_TYPE = "LOCAL_LOCATION_PERMISSIONS_NOTIFICATION_TYPE"
        const val LOCAL_LOCATION_SERVICES_NOTIFICATION_TYPE = "LOCAL_LOCATION_SERVICES_NOTIFICATION_TYPE"
        const val LOCAL_BLUETOOTH_SCAN_NOTIFICATION_TYPE = "LOCAL_BLUETOOTH_SCAN_NOTIFICATION_TYPE"
        const val LOCAL_BLUETOOTH_CONNECT_NOTIFICATION_TYPE = "LOCAL_BLUETOOTH_CONNECT_NOTIFICATION_TYPE"
        const val LOCAL_ACTIVITY_PERMISSIONS_NOTIFICATION_TYPE = "LOCAL_ACTIVITY_PERMISSIONS_NOTIFICATION_TYPE"
        const val NOTIFICATION_INTENT = "NOTIFICATION_INTENT"
    }

    /**
     * Read once at construction; both channels get this same user-visible name.
     */
    private val notificationChannelTitle = ctx.getString(com.veldevan.sharedclassesandroid.R.string.notification_channel_title)

    /**
     * On API 26 and later the first access happens in init; on older versions it waits until the
     * first notify or clearNotifications.
     */
    private val manager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Re-registering an existing channel id on later constructions leaves its importance and sound
     * as first created, because the platform only lets the app change a channel's name and
     * description.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                PRIMARY_CHANNEL,
                notificationChannelTitle, NotificationManager.IMPORTANCE_LOW
            )
            channel.lightColor = Color.GREEN
            // Private visibility hides the notification's content on a secure lock screen.
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            manager.createNotificationChannel(channel)

            val channelWithSound = NotificationChannel(
                NOTIFICATION_CHANNEL_WITH_SOUND,
                notificationChannelTitle, NotificationManager.IMPORTANCE_DEFAULT
            )

            channelWithSound.lightColor = Color.GREEN
            channelWithSound.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            // These attributes apply to the channel's sound, which is the device's default
            // notification sound.
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            channelWithSound.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes)

            manager.createNotificationChannel(channelWithSound)
        }
    }

    /**
     * The body is ordinary single-line content text, and the notification is posted on the silent
     * channel.
     */
    fun getNotification(title: String, body: String, icon: Int): NotificationCompat.Builder {
        return NotificationCompat.Builder(applicationContext, PRIMARY_CHANNEL)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(icon)
            .setAutoCancel(true)
    }

    /**
     * The body goes only into the big-text style and is not set as content text, so a long body
     * can be read when the notification is expanded.
     */
    fun getLocalNotification(title: String, body: String, icon: Int): NotificationCompat.Builder {
        return NotificationCompat.Builder(applicationContext, PRIMARY_CHANNEL)
            .setContentTitle(title)
            .setSmallIcon(icon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
    }

    /**
     * Identical to getNotification except for the channel: on API 26 and later it uses the sound
     * channel at default importance.
     */
    fun getParkingMeterNotification(title: String, body: String, icon: Int): NotificationCompat.Builder {
        return NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_WITH_SOUND)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(icon)
            .setAutoCancel(true)
    }

    fun sendLocalNotification(
        notificationIntent: Intent?,
        notificationId: Int,
        notificationType: String,
        title: String,
        body: String,
        autoCancel: Boolean = false,
        onGoing: Boolean = false
    ) {
        // The setAutoCancel call here comes after the builder's own setAutoCancel(true), so
        // autoCancel decides the result, and the default is false.
        val builder = getLocalNotification(title, body, com.veldevan.sharedclassesandroid.R.drawable.ic_notification)
            .setOngoing(onGoing)
            .setAutoCancel(autoCancel)

        // With a null intent, no content intent is set and tapping the notification opens nothing.
        if (notificationIntent != null) {
            val pendingIntent = getPendingIntentForNotification(notificationType, notificationIntent)
            builder.setContentIntent(pendingIntent)
        }
        notify(notificationId, builder)
    }

    private fun getPendingIntentForNotification(
        notificationType: String,
        notificationIntent: Intent
    ): PendingIntent {
        // Assigning flags replaces any flags the caller already set, and the caller's intent
        // object is changed in place.
        notificationIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
        notificationIntent.putExtra(NOTIFICATION_INTENT, notificationType)
        // From API 30 the PendingIntent is also made immutable; API 31 and later require a
        // mutability flag.
        val intent: PendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // The request code is the type's hashCode, so all sends of one type share one
            // PendingIntent. FLAG_UPDATE_CURRENT then replaces its extras with those of the newest
            // intent. Types with different hashes get separate PendingIntents.
            PendingIntent.getActivity(
                this, notificationType.hashCode(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, notificationType.hashCode(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        return intent
    }

    /**
     * The notification is built only here; posting with an id already shown updates that
     * notification in place.
     */
    fun notify(id: Int, notification: NotificationCompat.Builder) {
        manager.notify(id, notification.build())
    }

    /**
     * Cancelling an id that is not currently shown does nothing.
     */
    fun clearNotifications(id: Int) {
        manager.cancel(id)
    }
}
