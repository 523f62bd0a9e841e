/*
 * Robolectric tests of starting the Bluetooth service. One test starts it with Bluetooth off and a
 * paired beacon stored, builds the requested service by hand, and checks its foreground
 * notification and that a GATT connection to the beacon appears only after Bluetooth is turned on.
 * The other checks that no start is issued while the service is reported running in this process,
 * and that a refused foreground start leaves no uncaught exception.
 */
package com.veldevan.ibeacons

import android.app.ActivityManager
import android.app.Application
import android.app.ForegroundServiceStartNotAllowedException
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.os.Process
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.await
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.ibeacons.BeaconTestSetup.idleFor
import com.veldevan.ibeacons.BeaconTestSetup.storePairedBeacon
import com.veldevan.ibeacons.scpBluetooth.SCPBluetoothService
import com.veldevan.mhub.utils.CommunicationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SCPBluetoothServiceTest {

    @Test
    fun runsInTheForegroundAndConnectsThePairedBeaconOnceBluetoothIsOn() {
        val mac = "D0:1C:3A:9B:F5:6D"
        val context = app(listOf("SBeaconManager"))
        // Bluetooth is off before the start, so the service's first polls find the adapter
        // disabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        storePairedBeacon(context, mac)

        // started as the app's trip recording does it
        await { CommunicationUtils.startBluetoothService() }
        // Each try idles the looper for a second and reads the next started-service intent, which
        // stays null until the start has been issued.
        val start = awaitValue { idleFor(1); shadowOf(context as Application).nextStartedService }
        // Robolectric runs no started service by itself, so the intent is built into one and taken
        // through onCreate and onStartCommand (flags 0, start id 1).
        val service = Robolectric.buildService(SCPBluetoothService::class.java, start).create().startCommand(0, 1).get()
        idleFor(3)
        assertEquals(301, shadowOf(service).lastForegroundNotificationId)

        // it polls the adapter: while Bluetooth is off it connects nothing, once on its auto-connection finds the beacon
        idleFor(60)
        // After a minute with Bluetooth off, no GATT connection to the beacon exists.
        assertTrue(shadowOf(device(mac)).bluetoothGatts.isEmpty())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        awaitValue { idleFor(5); shadowOf(device(mac)).bluetoothGatts.firstOrNull() }
    }

    @Test
    fun aServiceRunningInTheAppIsNotStartedAgain_aStartTheSystemRefusesDoesNotStopTheApp() {
        val context = app(listOf("SBeaconManager"))
        val activityManager = shadowOf(context.getSystemService(ActivityManager::class.java))
        // Reports a running SCPBluetoothService under this process's pid.
        activityManager.setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(context, SCPBluetoothService::class.java)
            pid = Process.myPid()
        }))
        await { CommunicationUtils.startBluetoothService() }
        repeat(5) { idleFor(1); Thread.sleep(50) }
        // No started-service intent means the start was skipped.
        assertNull(shadowOf(context as Application).nextStartedService)

        // a newer Android refuses a foreground start while the app is in the background
        activityManager.setServices(emptyList())
        val crashes = mutableListOf<Throwable>()
        // Exceptions that reach the thread's uncaught-exception handler are collected; the finally
        // block clears the handler again.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Only startForegroundService is overridden; every other call reaches the application
            // context through ContextWrapper.
            SCPBluetoothService.startSCPBluetoothService(object : ContextWrapper(context) {
                override fun startForegroundService(service: Intent): ComponentName =
                    throw ForegroundServiceStartNotAllowedException("the app is in the background")
            })
            idleFor(5)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        // Comparing with an empty list puts any collected exception into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
