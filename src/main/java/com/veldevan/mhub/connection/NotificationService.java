/*
 * Runs as a queued background job that checks when the last finished trip in the database started,
 * and posts or clears a reminder notification to match. For each intent it enters the foreground
 * with a status notification, obtains the shared database helper, runs the check only if the
 * stored preference allows it, then leaves the foreground. Notification work is posted to the main
 * thread through the NotificationUtil made per intent, and the helper is released in onDestroy.
 */
package com.veldevan.mhub.connection;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.veldevan.common.utils.NotificationUtil;
import com.veldevan.mhub.R;
import com.veldevan.mhub.app.managers.SCPSmartDriveManager;
import com.veldevan.mhub.dal.SDDatabaseHelper;
import com.veldevan.mhub.models.Trip;
import com.veldevan.mhub.utils.PrefUtil;

import java.util.List;

import org.joda.time.DateTime;

/**
 * The notification service is used to show notifications for old trips.
 */
public class NotificationService extends IntentService {

    /**
     * Fixed id, so a new reminder replaces the previous one and a cancel removes it.
     */
    private static final int OLD_EVENTS_NOTIFICATION_REF = 7003;
    private static final int NOTIFICATION_SERVICE_ID = 10107;
    public static final String TAG = "NotificationService";
    private SDDatabaseHelper mDbHelper;
    private NotificationUtil mNotificationUtil;

    public NotificationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mNotificationUtil = new NotificationUtil(this);
        Notification notification = mNotificationUtil.getNotification(getString(R.string.app_name_sd), getString(R.string.notification_service_run), R.drawable.ic_notification).build();
        // Entered before the database work, because startForegroundService, which the alarm
        // receiver uses on newer Android versions, expects startForeground soon after the start.
        startForeground(NOTIFICATION_SERVICE_ID, notification);

        mDbHelper = getHelper();
        PrefUtil prefUtil = new PrefUtil(this);
        if (prefUtil.getCheckForOldTrips())
            checkForOldTrips();

        // Passing true also removes the status notification; the reminder has its own id and is
        // not affected.
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        // OpenHelperManager counts references, so the helper is released only when this service
        // obtained it.
        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Show the notification for old trips.
     *
     * @param text Notification message.
     */
    private void showNotification(final String text) {
        // onHandleIntent runs on a worker thread; the notification is built and posted later on
        // the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String applicationName = SCPSmartDriveManager.getInstance(NotificationService.this).getAppName();
                final Intent launchIntent = new Intent("com.veldevan.mhub.intent.action.launch");
                PendingIntent launchPendingIntent;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                    launchPendingIntent = PendingIntent.getActivity(NotificationService.this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
                else
                    launchPendingIntent = PendingIntent.getActivity(NotificationService.this, 0, launchIntent, 0);
                NotificationCompat.Builder builder = mNotificationUtil.getNotification(applicationName,
                        text, android.R.drawable.ic_dialog_alert).
                        setContentIntent(launchPendingIntent).
                        setCategory(NotificationCompat.CATEGORY_RECOMMENDATION);

                mNotificationUtil.notify(OLD_EVENTS_NOTIFICATION_REF, builder);
            }
        });
    }

    /**
     * Cancel the notification as there were no old trips for this device.
     */
    private void cancelNotification() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mNotificationUtil.clearNotifications(OLD_EVENTS_NOTIFICATION_REF);
            }
        });
    }

    /**
     * Check whether the last finished trip is old and show or cancel the old trips notification.
     */
    private void checkForOldTrips() {
        List<Trip> trips = mDbHelper.getAllFinishedTrips();
        // Only the last element of the list is inspected; an empty or null list, a null last trip
        // or one without tripStart clears the reminder.
        if (trips != null && trips.size() > 0 && trips.get(trips.size() - 1) != null && trips.get(trips.size() - 1).tripStart != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            DateTime tripStartTime = trips.get(trips.size() - 1).tripStart.startTime;
            // A trip older than a week, e.g. ten days ago, posts the one-week text on every run.
            // Between two days and a week, e.g. three days ago, the two-day text is posted only
            // while UnsentTripNotificationShown is false, and the flag is then set. Anything newer
            // clears the reminder.
            if (tripStartTime.isBefore(DateTime.now().minusWeeks(1)))
                showNotification(getString(R.string.notification_old_trips));
            else if (tripStartTime.isBefore(DateTime.now().minusDays(2))) {
                if (!sharedPref.getBoolean("UnsentTripNotificationShown", false)) {
                    showNotification(getString(R.string.notification_old_trips_two_days));
                    sharedPref.edit().putBoolean("UnsentTripNotificationShown", true).apply();
                }
            } else
                cancelNotification();
        } else
            cancelNotification();
    }

    /**
     * Get DatabaseHelper object.
     */
    private SDDatabaseHelper getHelper() {
        // Fetched lazily and cached so that onDestroy can release it.
        if (mDbHelper == null)
            mDbHelper = OpenHelperManager.getHelper(this, SDDatabaseHelper.class);
        return mDbHelper;
    }
}
