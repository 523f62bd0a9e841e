/*
 * Runs a Bluetooth foreground service that keeps a shared BLE manager logged in, polls whether the
 * adapter is enabled and periodically triggers auto-connection. A companion helper sends the START
 * action after a short delay. onCreate builds two worker threads, starts a quick scan and login,
 * registers a local STOP receiver and promotes the service to foreground. On START, startService
 * sets the started flag, starts both threads and takes a timed wake lock; each runnable reposts
 * itself on the handler only while that flag is set. A STOP intent or the local STOP broadcast
 * both reach stopService, and onDestroy logs the manager out.
 */
package com.veldevan.ibeacons.scpBluetooth

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.veldevan.common.notification.ForegroundNotification
import com.veldevan.ibeacons.BLEManager.Companion.retrieveInstance
import com.veldevan.ibeacons.util.isServiceRunning

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Delay in milliseconds used twice: before the companion starts the service, and before onCreate
 * calls startForeground.
 */
private const val SHORT_DELAY = 3000L

class SCPBluetoothService : LifecycleService() {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * every reposted poll runs on that thread.
     */
    private val handler = Handler()
    /**
     * Each thread only runs the first pass of its runnable; later passes are posted to the handler
     * instead.
     */
    private var autoConnectionThread: Thread? = null
    private var bluetoothStateChangesThread: Thread? = null

    /**
     * Interval in seconds between auto-connection passes, default 45;
     * restartAutoConnectionWithCustomPeriod replaces it.
     */
    private var autoConnectionPeriod: Long = 45
    /**
     * Shared gate for both polling runnables: once it is false, a runnable exits on its next run
     * without reposting, which ends its loop.
     */
    private var isServiceStarted = false
    /**
     * Last adapter state seen by the state poll; it keeps its previous value when no adapter
     * exists.
     */
    private var bluetoothEnabled = false
    private var wakeLock: PowerManager.WakeLock? = null
    private val binder: IBinder = LocalBinder()

    companion object {
        fun startSCPBluetoothService(context: Context) {
            // Skips the start entirely when the service is already running, so START is not sent
            // twice.
            if (context.isServiceRunning(SCPBluetoothService::class.java)) return
            val startIntent = Intent(context, SCPBluetoothService::class.java).also {
                it.action = Actions.START.name
            }
            CoroutineScope(Dispatchers.Main).launch {
                delay(SHORT_DELAY)
                try {
                    // On O and later the service must call startForeground soon after
                    // startForegroundService; onCreate does that after the same delay.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(startIntent) else context.startService(
                        startIntent
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Timber.e("Failed to start SCPBluetoothScannerService: $e")
                }
            }
        }

        fun stopSCPBluetoothService(context: Context) {
            // Only the receiver that onCreate registers listens for this, so the broadcast has no
            // effect if the service has not been created.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(Actions.STOP.name))
        }
    }

    /**
     * Lets clients in the same process reach the service object, for example to call
     * restartAutoConnectionWithCustomPeriod.
     */
    inner class LocalBinder : Binder() {
        fun getServiceInstance(): SCPBluetoothService {
            return this@SCPBluetoothService
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.let {
            when (it.action) {
                Actions.START.name -> startService()
                Actions.STOP.name -> stopService()
            }
        }

        // START_STICKY lets the system recreate the service with a null intent; the let above then
        // skips, so onCreate runs but the polling loops stay off until START arrives.
        return START_STICKY
    }

    override fun onCreate() {
        Timber.i("SCPBluetoothScannerService created")
        bluetoothStateChangesThread = Thread(bluetoothStateChangesRunnable)
        autoConnectionThread = Thread(autoConnectionRunnable)

        val bleManager = retrieveInstance(this@SCPBluetoothService)
        bleManager.startQuickScan()
        bleManager.login()

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(stopBroadcastReceiver, IntentFilter(Actions.STOP.name))
        // Promote to foreground shortly after creation, preferring the shared notification if one exists
        lifecycleScope.launch {
            delay(SHORT_DELAY)
            if (ForegroundNotification.notification !== null) {
                startForeground(
                    ForegroundNotification.NOTIFICATION_REF,
                    ForegroundNotification.notification
                )
            } else {
                startForeground(ForegroundNotification.NOTIFICATION_REF, createNotification())
            }
        }
        super.onCreate()
    }

    override fun onDestroy() {
        Timber.i("SCPBluetoothScannerService destroyed")
        // Pairs with the login calls made in onCreate and startService.
        retrieveInstance(this@SCPBluetoothService).logout()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopBroadcastReceiver)
        super.onDestroy()
    }

    private val stopBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopService()
        }
    }

    private fun startService() {
        // Guards against repeated START actions, which would otherwise start the threads again and
        // take another wake lock.
        if (isServiceStarted) return
        Timber.i("SCPBluetoothScannerService Started")
        isServiceStarted = true
        setServiceState(this, ServiceState.STARTED)

        bluetoothStateChangesThread?.start()
        autoConnectionThread?.start()

        wakeLock =
            (getSystemService(Context.POWER_SERVICE) as PowerManager).run {
                newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EndlessService::lock").apply {
                    // Timeout is 10 × 60 × 1000 = 600000 ms, so the lock is dropped after ten
                    // minutes even while the service keeps running.
                    acquire(10 * 60 * 1000L)
                }
            }

        retrieveInstance(this@SCPBluetoothService).login()
    }

    private fun stopService() {
        Timber.i("SCPBluetoothScannerService Stopped")
        try {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
            }
            // Any exception from the release or stopSelf is only logged; the flag and state below
            // are reset either way.
            stopSelf()
        } catch (e: Exception) {
            Timber.i("SCPBluetoothScannerService stopped without being started: ${e.message}")
        }
        // Pending posts of both runnables see this and stop reposting.
        isServiceStarted = false
        setServiceState(this, ServiceState.STOPPED)
    }

    // Polls the adapter state every 3 seconds while the service is started
    private val bluetoothStateChangesRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isServiceStarted) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // With no adapter the flag stays as it was (false from the start), but the manager
                // below is still told that value.
                if (bluetoothAdapter != null) bluetoothEnabled = bluetoothAdapter.isEnabled
                retrieveInstance(this@SCPBluetoothService).onBluetoothStateChanges(bluetoothEnabled)
                // Fixed 3000 ms poll interval, independent of autoConnectionPeriod.
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(3))
            }
        }
    }

    private val autoConnectionRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isServiceStarted) {
                // When the adapter was last seen disabled the pass is skipped, but the loop still
                // reposts and tries again next period.
                if (bluetoothEnabled) retrieveInstance(this@SCPBluetoothService).runAutoConnectionTask()
                // The period is in seconds, so the default 45 becomes a 45000 ms delay.
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(autoConnectionPeriod))
            }
        }
    }

    fun restartAutoConnectionWithCustomPeriod(periodInSeconds: Long) {
        Timber.i("restartAutoConnectionWithCustomPeriod: $periodInSeconds seconds")
        // Removing pending posts first keeps a single auto-connection loop instead of two
        // overlapping ones.
        handler.removeCallbacks(autoConnectionRunnable)
        autoConnectionPeriod = periodInSeconds
        // If the service is not started, the posted runnable finds the flag false and does
        // nothing.
        handler.postDelayed(autoConnectionRunnable, autoConnectionPeriod)
    }

    /**
     * Used only when the shared ForegroundNotification has none to offer.
     */
    private fun createNotification(): Notification {
        // Channels exist only from O onward; older versions build the notification without a
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    "SCPBluetoothScannerService CHANNEL",
                    "SCPBluetoothScannerService Service notifications channel",
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationChannel.description = "Bluetooth Service is running"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                notificationChannel
            )
        }
        val notificationBuilder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                NotificationCompat.Builder(this, "SCPBluetoothScannerService CHANNEL")
            else NotificationCompat.Builder(this)

        val appSettingsIntent = Intent(this, BeaconForegroundActivity::class.java)

        val pendingIntentFlag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else 0
        // Tapping the notification opens BeaconForegroundActivity, using request code 0.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                appSettingsIntent,
                pendingIntentFlag
            )

        return notificationBuilder
            .setContentTitle("MHub 837s Service Running")
            .setContentIntent(pendingIntent)
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
    }

}
