/*
 * Handles the boot broadcast by optionally starting trip recording, then registering a daily
 * repeating alarm that fires the notification alarm receiver. scheduleAlarms and cancelAlarms
 * build the same broadcast pending intent, matched by target class and request code, so the cancel
 * finds the alarm that scheduling set.
 */
package com.veldevan.mhub.connection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.veldevan.mhub.app.managers.SCPSmartDriveManager;

import java.util.Calendar;

import timber.log.Timber;

/**
 * Receives BOOT_COMPLETED notification, and calls scheduleAlarms.
 */
public class ServiceSchedulerReceiver extends BroadcastReceiver {
    public static final String TAG = "ServiceSchedulerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("BOOT_COMPLETED broadcast received: " + intent.getAction());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Recording starts here only when the app has not flagged that it starts the services
        // itself and autostart is on; autostart counts as on when it was never set.
        boolean servicesStartedFromApp = sharedPreferences.getBoolean("com.veldevan.SERVICE_STARTS_FROM_APP_PREF", false);
        if (!servicesStartedFromApp && sharedPreferences.getBoolean("Autostart", true))
            SCPSmartDriveManager.getInstance(context.getApplicationContext()).runRecordTripService();

        // The system does not keep alarms across a reboot, so they are registered again on every
        // boot broadcast, whatever the preferences say.
        scheduleAlarms(context);
    }

    /**
     * Schedules background requests that are triggered periodically every day at 10AM.
     */
    public static void scheduleAlarms(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        PendingIntent notificationAlarmIntent;
        // The fixed request code with FLAG_UPDATE_CURRENT yields the same pending intent each
        // time, so a repeated call replaces the one alarm instead of adding more.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            notificationAlarmIntent = PendingIntent.getBroadcast(context, NotificationAlarmReceiver.REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            notificationAlarmIntent = PendingIntent.getBroadcast(context, NotificationAlarmReceiver.REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the alarm to start at approximately 10AM.
        Calendar calendar = Calendar.getInstance();
        // Only these fields change and the milliseconds stay from now: called at 14:30:12.345, the
        // start is today at 10:00:00.345, a time already past, which AlarmManager treats as due at
        // once.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Repeat the inexact alarm once a day.
        long A_DAY = 1000L * 60L * 60L * 24L;
        // RTC_WAKEUP uses wall-clock time and wakes the device; the interval is 86,400,000 ms, and
        // the inexact form lets the system shift deliveries.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), A_DAY, notificationAlarmIntent);
    }

    /**
     * Cancels the daily background requests scheduled by scheduleAlarms.
     */
    public static void cancelAlarms(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        PendingIntent notificationAlarmIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            notificationAlarmIntent = PendingIntent.getBroadcast(context, NotificationAlarmReceiver.REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            notificationAlarmIntent = PendingIntent.getBroadcast(context, NotificationAlarmReceiver.REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        alarm.cancel(notificationAlarmIntent);
    }

}
