/*
 * Raises a full-screen accident notification and a looping vibration when an accident broadcast
 * arrives. listenForAccidents registers one local broadcast receiver. Each broadcast goes through
 * showEmergencyNotification, which reuses or creates the single helper kept in the companion and
 * calls show. show creates the high-importance channel, posts an ongoing notification under a
 * fixed id, starts vibrating and launches EmergencyCallActivity directly. The vibration repeats
 * until stopVibrate is called on the instance from retrieveInstance, and the notification stays
 * until removeEmergencyNotification cancels that same id.
 */
package com.veldevan.viper.features.emergency

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.mhub.app.MHubConstants
import com.veldevan.viper.R

/**
 * Serves both as the notification id and as the PendingIntent request code;
 * removeEmergencyNotification cancels by this same value.
 */
const val EMERGENCY_NOTIFICATION_ID = 303
private const val EMERGENCY_CHANNEL_ID = "EMERGENCY_CHANNEL"

// Cancels the emergency (accident countdown) notification
fun removeEmergencyNotification(context: Context) {
    NotificationManagerCompat.from(context).cancel(EMERGENCY_NOTIFICATION_ID)
}

// Shows the accident countdown after a detected accident: a full-screen notification that opens
// EmergencyCallActivity, and vibration until the screen stops it
class EmergencyNotificationHelper private constructor(private val context: Context) {

    companion object {
        /**
         * Created from the application context in showEmergencyNotification and then reused for
         * every later accident.
         */
        private var instance: EmergencyNotificationHelper? = null

        private var accidentReceiver: BroadcastReceiver? = null

        /**
         * Null until the first notification has been shown; callers reach stopVibrate through it.
         */
        fun retrieveInstance(): EmergencyNotificationHelper? = instance

        // the trip recorder broadcasts each accident it validated: show the countdown for it
        fun listenForAccidents(context: Context) {
            // The guard turns repeated calls into no-ops, so one broadcast never produces two
            // receivers or two notifications.
            if (accidentReceiver != null) return
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    showEmergencyNotification(receiverContext)
                }
            }
            accidentReceiver = receiver
            // Registered on the application context's LocalBroadcastManager, so only in-process
            // broadcasts with this action reach it.
            LocalBroadcastManager.getInstance(context.applicationContext)
                .registerReceiver(receiver, IntentFilter(MHubConstants.ACTION_TRIP_ACCIDENT_SUCCESSFUL))
        }

        fun showEmergencyNotification(context: Context): EmergencyNotificationHelper {
            // The first call creates the helper from the given context; later calls reuse it and
            // ignore the context they pass.
            val helper = instance ?: EmergencyNotificationHelper(context.applicationContext)
            instance = helper
            helper.show()
            return helper
        }
    }

    /**
     * Null when the service is missing or is not a Vibrator; vibrate and cancel then do nothing.
     */
    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    private fun show() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not add a second channel, so this runs on every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    EMERGENCY_CHANNEL_ID,
                    context.getString(R.string.emergency_notification_channel),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        val intent = Intent(context, EmergencyCallActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_IMMUTABLE is available from API 23. UPDATE_CURRENT replaces the extras of an
        // earlier pending intent that has the same request code.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(context, EMERGENCY_NOTIFICATION_ID, intent, flags)
        val builder = NotificationCompat.Builder(context, EMERGENCY_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_checkbox_option)
            .setContentTitle(context.getString(R.string.emergency_notification_title))
            .setContentText(context.getString(R.string.emergency_notification_body))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
            .setOngoing(true)
        // The notification is posted first, then vibration starts, then the activity is started
        // directly. The intent carries FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity
        // context needs.
        notificationManager.notify(EMERGENCY_NOTIFICATION_ID, builder.build())
        startVibrate()
        context.startActivity(intent)
    }

    private fun startVibrate() {
        // Waveform timings: wait 0 ms, vibrate 800 ms, pause 400 ms. Repeat index 0 loops the
        // whole pattern until cancel.
        val pattern = longArrayOf(0, 800, 400)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(pattern, 0)
        }
    }

    /**
     * Stops only the looping vibration; the notification stays until removeEmergencyNotification.
     */
    fun stopVibrate() {
        vibrator?.cancel()
    }
}
