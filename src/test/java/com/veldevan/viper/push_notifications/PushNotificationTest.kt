/*
 * Checks, under Robolectric, that the app's Firebase messaging service reports a new push token to
 * the portal and turns received messages into notifications that open the right screen. After
 * logging in, the test calls the service's callbacks directly: first onNewToken, then
 * onMessageReceived for each message type and for one message carrying a URL. The notifications
 * are read back from the shadowed NotificationManager by the id each message carried, so every id
 * passed to message() must be different.
 */
package com.veldevan.viper.push_notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.PortalTestSetup.USER
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.features.push_notifications.ScopeFirebaseMessagingService
import com.veldevan.viper.features.shared.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Push notifications: the device's token registered with the portal, each message type shown as a notification
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest : PortalAppTest(answersOnMainThread = false) {
    /**
     * The gcm.n.* keys form the notification part of the FCM payload ("Title 3", "Body 3" for id
     * 3); type, notificationId and url become data entries, and url stays null unless given.
     */
    private fun message(id: Int, type: String, url: String? = null) = RemoteMessage(bundleOf(
        "gcm.n.e" to "1", "gcm.n.title" to "Title $id", "gcm.n.body" to "Body $id",
        "type" to type, "notificationId" to "$id", "url" to url))

    @Test
    fun aNewTokenIsRegisteredAndEachMessageTypeOpensTheMainScreen() {
        logIn()
        assertTrue(followStarted() is MainActivity)
        // create() runs the service's onCreate, and get() hands back the instance so its callbacks
        // can be called without an FCM connection.
        val service = Robolectric.buildService(ScopeFirebaseMessagingService::class.java).create().get()
        service.onNewToken("push-token-1")
        // The token reaches the server asynchronously, so the test polls until the server holds it
        // for this user and this device id.
        assertTrue(idleUntil { server.pushToken(USER, PortalApiClient.getInstance().getDeviceId()) == "push-token-1" })

        // Each pair is a message type and the notification_type expected in the opened intent;
        // SocialConnectionRequestAccepted and PluggedIn both expect 100003.
        val types = listOf("GroupMessage" to 100001, "TrialFinished" to 100002, "SocialConnectionRequestAccepted" to 100003, "PluggedIn" to 100003)
        // The message ids are 1 to 4, from the list position, so the check below can look each
        // notification up by i + 1.
        types.forEachIndexed { i, (type, _) -> service.onMessageReceived(message(i + 1, type)) }
        service.onMessageReceived(message(9, "GroupMessage", "https://example.com/news"))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        types.forEachIndexed { i, (_, typeId) ->
            val notification = notifications.getNotification(i + 1)
            assertEquals("Title ${i + 1}", notification.extras.getString(Notification.EXTRA_TITLE))
            // savedIntent is the Intent inside the PendingIntent, so where a tap leads is checked
            // without firing it.
            val opens = shadowOf(notification.contentIntent).savedIntent
            assertEquals(MainActivity::class.java.name, opens.component!!.className)
            // The string notificationId "2" must come back as the int 2; the default of 0 makes a
            // missing extra fail.
            assertEquals(i + 1, opens.getIntExtra("notification_id", 0))
            assertEquals(typeId, opens.getIntExtra("notification_type", 0))
        }
        val link = shadowOf(notifications.getNotification(9).contentIntent).savedIntent
        // The message with a url opens an ACTION_VIEW intent for that URL instead of MainActivity.
        assertEquals(Intent.ACTION_VIEW to "https://example.com/news", link.action to link.dataString)
    }
}
