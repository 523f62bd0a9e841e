/*
 * Checks that logging in to BLEManager with the adapter disabled raises notification 111. Its
 * content intent must start an activity that the package manager can resolve, which means one
 * declared in the manifest.
 */
package com.veldevan.ibeacons

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequirementNotificationTest {

    @Test
    fun remindsThatBluetoothIsOffWithANotificationThatOpensAnActivity() {
        val context = app(listOf("SBeaconManager"))
        // Bluetooth is switched off before login so the reminder is raised.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)

        BLEManager.retrieveInstance(context).login()

        val notificationManager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = awaitValue { notificationManager.getNotification(111) }
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivityIntent)
        assertNotNull(context.packageManager.resolveActivity(tap.savedIntent, 0))
    }
}
