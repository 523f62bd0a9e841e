package com.veldevan.viper.features.push_notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.reflect.TypeToken
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.push_notifications.models.Command
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.checkPlayServices
import timber.log.Timber

class ScopeFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * A new token always resets the registered flag, so configureFCM sends this token after login
     * even when it cannot be sent now.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Timber.d("Refreshed token: %s", refreshedToken)

        // Saving reg id to shared preferences
        MyApp.sharedPreferencesManager.fcmToken = refreshedToken
        MyApp.sharedPreferencesManager.fcmNotificationRegisteredState = false

        // Notify Portal API about new token only if user is logged in
        if (PortalApiClient.getInstance().isUserLoggedIn) {
            sendRegistrationToServer(this, refreshedToken)
        }
    }

    /**
     * Called when a message is received. Shows a notification if the message has a title and body
     * and parses the commands attached to the message data.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.i("onMessageReceived from: ${remoteMessage.from} data: ${remoteMessage.data}  notification: ${remoteMessage.notification}")

        // We might get url only if we want to open some web content
        val url = remoteMessage.data["url"]
        // Notification type is needed for proper handling
        val type = remoteMessage.data["type"]
        // Some of notification types require additional notificationId
        val id = remoteMessage.data["notificationId"]?.toInt() ?: 0

        // Getting notification content
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body
        // A message without both title and body shows nothing, but its Commands data below is
        // still read.
        if (title != null && body != null) {
            // Setting Android Notification Id based on notification type
            when {
                type == NotificationType.GROUP_MESSAGE.label -> {
                    sendNotification(id, title, body, url, 100001)
                }
                type == NotificationType.TRIAL_FINISHED.label -> {
                    sendNotification(id, title, body, url, 100002)
                }
                type == NotificationType.SOCIAL_CONNECTION_REQUEST_TO_KNOWN_USER.label ||
                type == NotificationType.SOCIAL_CONNECTION_REQUEST_ACCEPTED.label ||
                type == NotificationType.SOCIAL_CONNECTION_REQUEST_REJECTED.label ||
                type == NotificationType.SOCIAL_CONNECTION_REQUEST_DEACTIVATED.label -> {
                    // Check if user enabled social notification preference from settings
                    val isSocialNotificationsEnabled = PrefUtil.isPushNotificationEnabled(
                        "PREF_SOCIAL_CONNECTION_REQUEST_PUSH_NOTIFICATION")
                    // Social types are dropped when the user turned them off in settings. All
                    // other types are always shown when they have a title and body.
                    if (isSocialNotificationsEnabled) {
                        sendNotification(id, title, body, url, 100003)
                    } else {
                        Timber.i("Skip push notification because it's disabled in settings")
                    }
                }
                else -> {
                    sendNotification(id, title, body, url, 100003)
                }
            }
        }

        val commandsJson = remoteMessage.data["Commands"]
        // Both null and "" skip parsing.
        if (commandsJson != null && !TextUtils.isEmpty(commandsJson)) {
            val commandsType = object : TypeToken<List<Command>>() {
            }.type
            val commands: List<Command> = GsonHelper.create().fromJson(commandsJson, commandsType)
        }
    }

    /**
     * Showing notification on top of screen.
     * The simplest form of a notification demands a small icon, a title, and some text that should be filled.
     * In case we need to define some additional properties - we should take a look at other builder fields
     * like: priority, visibility, sound, vibrate and flags.
     *
     * @param id Identifier of the posted notification
     * @param title Title for notification that will be displayed in android status bar and in the notifications list
     * @param body Text that will be displayed in android status bar and in the notifications list
     * @param url If the data has an url field - that url is opened with a VIEW intent
     * @param typeId Notification type - passed to the main activity together with the notification id
     * */
    private fun sendNotification(id: Int, title: String, body: String, url: String?, typeId: Int) {
        Timber.i("sendNotification id: $id title: $title body: $body url: $url typeId: $typeId")

        // A non-empty url opens in whatever app handles ACTION_VIEW. That intent carries no
        // notification_id or notification_type extras.
        val intent: Intent
        if (!url.isNullOrEmpty()) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
        } else {
            intent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP closes activities stacked above an already running MainActivity
                // instead of adding another on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("notification_id", id)
                putExtra("notification_type", typeId)
            }
        }

        // Immediately inform about the new notification from the Firebase
        val pushIntent = Intent("com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY")
        // The notification id travels under the same string as the action. This broadcast is sent
        // before the notification is posted.
        pushIntent.putExtra("com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY", id)
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushIntent)

        val mNotificationUtil = NotificationUtil(this)
        // ONE_SHOT lets the tap intent fire once. FLAG_IMMUTABLE is added from Android R upward.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }
        // Using id as the request code keeps intents for different notification ids apart. Every
        // message that falls back to id 0 shares one request code.
        val contentIntent = PendingIntent.getActivity(this, id, intent, pendingFlags)
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder =
            mNotificationUtil.getNotification(title, body, R.mipmap.ic_launcher)
                .setSound(sound) // Used explicitly default system sound
                .setContentIntent(contentIntent) // Defined pending intent that will be launched on a specific action
                .setStyle(NotificationCompat.BigTextStyle().bigText(body)) // Allows to display more text

        mNotificationUtil.notify(id, notificationBuilder)
    }

    /**
     * label is compared with the "type" data field. code is not read in this service.
     */
    enum class NotificationType (
        val label: String,
        val code: Int
    ) {
        GROUP_MESSAGE("GroupMessage", 32),

        TRIAL_FINISHED("TrialFinished", 33),

        PLUGGED_OUT("PluggedOut", 10),
        PLUGGED_IN("PluggedIn", 11),

        PLACE_ENTRY("POIPlaceEntry", 56),
        PLACE_EXIT("POIPlaceExit", 57),

        DO_NOT_ENTER_PLACE("POIDoNotEnterPlace", 53),
        DO_NOT_EXIT_PLACE("POIDoNotExitPlace", 54),

        MUST_LEAVE_BY_TIME_RANGE("POIMustLeaveByTimeRange", 55),
        ARRIVE_IN_GIVEN_TIME("POIArriveInGivenTime", 52),

        SOCIAL_CONNECTION_REQUEST_TO_KNOWN_USER("SocialConnectionRequestToKnownUser", 75),
        SOCIAL_CONNECTION_REQUEST_ACCEPTED("SocialConnectionRequestAccepted", 77),
        SOCIAL_CONNECTION_REQUEST_REJECTED("SocialConnectionRequestRejected", 78),
        SOCIAL_CONNECTION_REQUEST_DEACTIVATED("SocialConnectionDeactivated", 79)
    }

    companion object {
        private const val TAG = "ScopeFCMService"

        /**
         * Registers application for push notifications.
         * Requirements for FCM:
         * - Google Play services must be available on device
         * - If user logged in already and valid Push token received is needs to be sent to Portal for registration
         */
        fun configureFCM(context: Context) {
            // Nothing is configured before login. A stored token keeps its unregistered flag until
            // this runs again.
            if (!PortalApiClient.getInstance().isUserLoggedIn) {
                Timber.i("Can't configure FCM - user is not logged in yet!")
                return
            }

            val isPushNotificationsEnabled = ConfigHelper.isPushNotificationsEnabled()
            Timber.i("Enabling push notifications based on configuration: $isPushNotificationsEnabled")
            if (context.checkPlayServices()) {
                // Auto-init follows the config flag, and only when Play Services is available.
                FirebaseMessaging.getInstance().isAutoInitEnabled = isPushNotificationsEnabled

                // get pushNotificationToken from sharePreferences to register
                if (isPushNotificationsEnabled) {
                    val pushNotificationToken: String? = MyApp.sharedPreferencesManager.fcmToken
                    val notificationsRegisteredInPortal = MyApp.sharedPreferencesManager.fcmNotificationRegisteredState

                    // Registration is sent only for a stored, non-empty token not yet accepted by
                    // the Portal. onNewToken and logout clear that flag.
                    if (!pushNotificationToken.isNullOrEmpty() && !notificationsRegisteredInPortal) {
                        sendRegistrationToServer(context, pushNotificationToken)
                    } else {
                        Timber.i("Didn't register push notifications: notificationsRegisteredInPortal - $notificationsRegisteredInPortal, pushNotificationToken - $pushNotificationToken")
                    }
                }
            }
        }

        /**
         * Sends the token to the Portal API.
         */
        fun sendRegistrationToServer(context: Context, token: String) {
            Timber.i("Registering push notifications to Portal with token: $token")
            val portalApiClient = PortalApiClient.getInstance()
            // The flag turns true only on success. A failed call leaves it false, so the next
            // configureFCM tries again.
            portalApiClient.pushNotificationConfig(token) { response ->
                if (response.isSuccessful) {
                    Timber.i("Push notifications registration successful!")
                    MyApp.sharedPreferencesManager.fcmNotificationRegisteredState = true

                    // Notify listeners that the registration is complete
                    val registrationComplete = Intent("com.Scope.Driver.REGISTRATION_COMPLETE")
                    // The application context is used here, not the context passed in.
                    LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(registrationComplete)
                } else {
                    // The server's own message is preferred. Otherwise text is looked up from the
                    // error code.
                    val errorText =
                        response.errorMessage ?: ServiceError.getErrorText(context, response.errorCode)
                    Timber.i("Push notifications registration failed: $errorText!")
                }
            }
        }

        /**
         * Called on user logout. We need to keep shared preferences clear, stop FCM and delete the token.
         */
        fun logout() {
            Timber.i("logout")
            // The stored token and flag are cleared, so nothing is re-sent until a new token
            // arrives.
            MyApp.sharedPreferencesManager.apply {
                fcmToken = null
                fcmNotificationRegisteredState = false
            }

            FirebaseMessaging.getInstance().apply {
                // Auto-init is turned off first, so FCM does not generate a fresh token on its own
                // after the delete.
                isAutoInitEnabled = false
                deleteToken()
            }
        }
    }
}
