package com.veldevan.mhub.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.veldevan.mhub.utils.BackgroundHelper;

/**
 * <p/>
 * Receiver for the notifications alarm, starts the NotificationService.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {

    /* The request code used for the pending intent of the notifications alarm */
    public static final int REQUEST_CODE = 10002;

    /**
     * Runs on each firing of the daily alarm set up in ServiceSchedulerReceiver.scheduleAlarms.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, NotificationService.class);
        // From Android 12 on, the service is started only when the app is exempt from battery
        // optimizations, because starting a foreground service from the background is restricted
        // there; otherwise this alarm does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BackgroundHelper backgroundHelper = BackgroundHelper.INSTANCE;
            if (backgroundHelper.isIgnoringBatteryOptimizations(context)) {
                ContextCompat.startForegroundService(context, service);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //From Android 8 ( OREO ) on, background execution limits require a foreground service
            ContextCompat.startForegroundService(context, service);
        } else {
            context.startService(service);
        }
    }
}
