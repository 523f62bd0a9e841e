/*
 * Runs a parking countdown as a foreground service and reports its progress through local
 * broadcasts. onCreate reads the reminder minutes and the timer length in minutes. It then starts
 * a one-second CountDownTimer that broadcasts the remaining millis on each tick and posts a single
 * reminder notification. When the timer finishes, it stores the expiry time, posts an expiry
 * notification, broadcasts a finished event and stops itself. onStartCommand puts the service in
 * the foreground with an ongoing notification. A local receiver for the stop action ends the
 * service early, and the static isServiceRunning flag tells other code whether a countdown is
 * live.
 */
package com.veldevan.viper.features.parking_meter

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.veldevan.common.utils.NotificationUtil
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.repository.room.NotificationsRoom
import com.veldevan.viper.repository.room.entity.Notification

import org.joda.time.DateTime

const val PARKING_METER_NOTIFICATION = "PARKING_METER_NOTIFICATION"

class ParkingMeterService : Service() {

        private var notificationUtil: NotificationUtil? = null
        private var timer: CountDownTimer? = null
        private var notificationShown = false

        companion object {
            const val TICK_INTERVAL = 1000
            /**
             * Sixty ticks of 1000 ms, so 60,000 ms; used to turn the stored minute count into
             * millis.
             */
            const val ONE_MINUTE = TICK_INTERVAL * 60

            const val PARKING_METER_NOTIFICATION_REF = 2
            const val PARKING_METER_SERVICE_NOTIFICATION_REF = 202

            /**
             * Set true in onCreate and cleared on finish and in onDestroy; ParkingMeterViewModel
             * reads it to decide whether the meter is active.
             */
            var isServiceRunning = false

            /**
             * Kept in the companion, so it outlives each service instance, while the inner
             * receiver holds the instance that created it.
             */
            var stopParkingMeterReceiver: StopParkingMeterReceiver? = null

            @JvmStatic // make pulbic static method
            fun stopParkingMeterService() {
                // register the receiver for the stop parking meter action
                if (stopParkingMeterReceiver != null) {
                    // Registers the receiver for the stop action, and only when it exists; the
                    // service is stopped by the receiver, not by this call.
                    LocalBroadcastManager.getInstance(MyApp.context).registerReceiver(stopParkingMeterReceiver!!,
                        IntentFilter(
                            "com.Scope.MZoneDriver.ACTION_STOP_PARKING_METER"
                        ))
                }
            }

        }

        override fun onCreate() {
            isServiceRunning = true
            // Must be assigned before stopParkingMeterService runs, since that call skips
            // registration while the receiver is null.
            stopParkingMeterReceiver = StopParkingMeterReceiver()
            notificationUtil = NotificationUtil(this)

            stopParkingMeterService()

            val preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.context)
            // Reminder lead time in minutes; 0 (the default) means no reminder is posted.
            val remainder = preferences.getInt("ParkingMeterReminder", 0)
              val sharedPrefs = MyApp.sharedPreferencesManager
        val timerLength = sharedPrefs.getParkingTimerCountdown()

            // A negative stored length is clamped to 0. For example, 90 minutes gives 90 × 60,000
            // = 5,400,000 ms, ticking every 1000 ms.
            timer = object : CountDownTimer(((if (timerLength >= 0) timerLength else 0) * ONE_MINUTE).toLong(), TICK_INTERVAL.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                    val intent = Intent("com.Scope.MZoneDriver.ACTION_PARKING_METER")
                    intent.putExtra("time", millisUntilFinished)

                    // With remainder 5, the first tick below 300,000 ms fires the reminder, and
                    // notificationShown keeps it from firing again on later ticks.
                    if (!notificationShown && remainder > 0 && millisUntilFinished < remainder * 60 * 1000) {
                         notificationShown = true
                        // we should send a notification here for parking meter remianing
                        val message = this@ParkingMeterService.resources.getString(
                            R.string.parking_meter_five_minutes,
                            remainder.toString()
                        )
                        showTimeIsUpNotification(message)
                        // Only the tick that posts the reminder carries this flag.
                        intent.putExtra("isNotificationShown", true)
                    }
                    LocalBroadcastManager
                        .getInstance(MyApp.context)
                        .sendBroadcast(intent)

                }

                override fun onFinish() {
                    val now = DateTime.now().millis
                    // Persisting the expiry moment lets the view model compute the elapsed time
                    // after expiry even after the service is gone.
                    MyApp.sharedPreferencesManager.parkingTimerExpiredTime = now
                    val message = this@ParkingMeterService.resources.getString(
                        R.string.parking_meter_expired
                    )
                    showTimeIsUpNotification(message)
                    val finishedIntent = Intent("com.Scope.MZoneDriver.ACTION_PARKING_METER")
                    finishedIntent.putExtra("isFinished", true)
                    finishedIntent.putExtra("isNotificationShown", true)
                    // Here "time" holds the finish timestamp rather than the remaining millis, so
                    // receivers must check isFinished first.
                    finishedIntent.putExtra("time", now)
                    LocalBroadcastManager
                        .getInstance(MyApp.context)
                        .sendBroadcast(finishedIntent)
                    // stopMyself leads to onDestroy, which also clears the flag and unregisters
                    // the receiver.
                    stopMyself()
                    isServiceRunning = false
                }
            }

            // Start the countdown timer.
            timer!!.start()
        }

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            val ret = super.onStartCommand(intent, flags, startId)

            // Set up the notification
            val builder = notificationUtil!!.getParkingMeterNotification(getString(R.string.app_name)
                , getString(R.string.parking_meter_notification_body), R.drawable.parking_notification_blink
            )
            // Add a tick-message to let it announce its existence (for accessibility)
            builder.setTicker(this.javaClass.simpleName)
            // Tapping the notification opens MainActivity tagged as a parking meter launch.
            builder.setContentIntent(getPendingIntentForParkingMeterNotification())

            // VISIBILITY_SECRET keeps it off the lock screen, and setOngoing keeps the user from
            // swiping it away while the service runs.
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
            builder.setOngoing(true)
            val notification = builder.build()
            // Uses id 202, separate from the alert id 2, so reminder and expiry alerts never
            // replace the foreground notification.
            startForeground(PARKING_METER_SERVICE_NOTIFICATION_REF, notification)
            return ret
        }

        override fun onBind(intent: Intent): IBinder? {
            return null
        }

        override fun onDestroy() {
            // Stop the timer
            if (timer != null) {
                timer!!.cancel()
            }

            // Undoes the registration done in onCreate; the !! throws if the receiver was never
            // created.
            LocalBroadcastManager.getInstance(MyApp.context).unregisterReceiver(stopParkingMeterReceiver!!)

            isServiceRunning = false
            super.onDestroy()
        }

        private fun showTimeIsUpNotification(message: String) {
            // Set up the notification
            val builder = notificationUtil!!.getParkingMeterNotification(getString(R.string.app_name), message, R.drawable.parking_notification_blink)
            // Add a tick-message to let it announce its existence (for accessibility)
            builder.setTicker(message)
            builder.setContentIntent(getPendingIntentForParkingMeterNotification())
            // Both the reminder and the expiry alert use id 2, so the expiry alert replaces the
            // reminder.
            notificationUtil?.notify(PARKING_METER_NOTIFICATION_REF, builder)

            // Add notification message parking meter primary message and subtext
            val newNotification = Notification(Notification.Type.PARKING_METER, DateTime.now(), getString(R.string.parking_meter_notification_title))
            newNotification.description = message
            // Also records the alert in the stored notification history, with the message as its
            // description.
            NotificationsRoom.add(newNotification)
        }

        private fun getPendingIntentForParkingMeterNotification(): PendingIntent {
            val intent = Intent(this, MainActivity::class.java).putExtra("NOTIFICATION_INTENT", PARKING_METER_NOTIFICATION)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // On API 30 and up the PendingIntent is also immutable; request code 0 with
            // FLAG_UPDATE_CURRENT means every notification shares and refreshes one PendingIntent.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        }


    private fun stopMyself() {
        // Removes the foreground notification before stopping the service.
        stopForeground(true)
        stopSelf()
    }

    inner class StopParkingMeterReceiver : BroadcastReceiver() {

        /**
         * Any local broadcast matching the stop action ends the service, whatever its extras.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // stop service
            stopMyself()
        }
    }
    }
