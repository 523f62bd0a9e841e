/*
 * Shows, repeats and clears local notifications when Bluetooth is off, location services are off,
 * or location or Bluetooth permissions are missing. Each requirement has a timestamp in
 * iBFPrefUtil that marks when its notification was last shown, and 0 there means the requirement
 * is met or has not yet been reported. A shown notification is replaced only after more than a day
 * has passed since that timestamp. Bluetooth has its own hourly self-rescheduling reminder,
 * started when the object is built. Location services and the permission checks depend on callers
 * calling onLocationServices, checkLocationPermissions and checkBluetoothPermissions again. Every
 * notification opens BeaconForegroundActivity under the shared requirement title from preferences.
 */
package com.veldevan.ibeacons.scpBluetooth.common

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler

import androidx.core.content.ContextCompat

import com.veldevan.common.utils.NotificationUtil
import com.veldevan.ibeacons.R
import com.veldevan.ibeacons.scpBluetooth.BeaconForegroundActivity
import com.veldevan.ibeacons.util.iBFPrefUtil

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Each instance starts its own Bluetooth reminder loop in init, so several instances run several
 * loops that all read and write the same preference timestamp.
 */
class RequirementNotificationUtils(val context: Context) {

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction needs a thread with a Looper, and every reminder after the first runs on that
     * thread.
     */
    private val handler = Handler()
    private val notificationUtil = NotificationUtil(context)
    private val prefUtil: iBFPrefUtil = iBFPrefUtil.getInstance(context)

    /**
     * If Bluetooth is off and its timestamp is more than a day old, this replaces the notification
     * and restarts the one-day wait from now. If Bluetooth is on, it zeroes the timestamp so the
     * next outage starts fresh. Example: a check 23 hours after the timestamp does nothing, and
     * the next check an hour later, past 24 hours, notifies again.
     */
    private val bluetoothOffReminderRunnable = object : Runnable {
        override fun run() {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter == null || !adapter.isEnabled) {
                val bluetoothTurnedOffTimestamp = prefUtil.bluetoothTurnedOffTimestamp
                // Off with a 0 timestamp means bluetoothTurnedOff has not been called for this
                // outage, so no reminder is shown until it is.
                if (bluetoothTurnedOffTimestamp > 0) {
                    if (oneDayHasPassed(bluetoothTurnedOffTimestamp)) {
                        Timber.i("Showing Bluetooth OFF reminder notification")
                        removeBluetoothOffNotification()
                        sendBluetoothOffNotification()
                        prefUtil.bluetoothTurnedOffTimestamp = System.currentTimeMillis()
                    }
                }
            } else {
                prefUtil.bluetoothTurnedOffTimestamp = 0
            }

            // repeat after one hour
            handler.postDelayed(this, TimeUnit.HOURS.toMillis(1))
        }
    }

    init {
        setBluetoothOffReminder()
    }

    /**
     * Unlike the hourly reminder, this always posts the notification and restarts the one-day
     * wait, even if one is already showing.
     */
    fun bluetoothTurnedOff() {
        prefUtil.bluetoothTurnedOffTimestamp = System.currentTimeMillis()
        sendBluetoothOffNotification()
    }

    fun bluetoothTurnedOn() {
        prefUtil.bluetoothTurnedOffTimestamp = 0
        removeBluetoothOffNotification()
    }

    /**
     * On the first report of off (timestamp 0) it stamps now and notifies. Further off reports
     * within a day only set the error flag, and after more than a day the notification is replaced
     * and the wait restarts. The error flag is set on every off report and is never cleared here,
     * while an on report zeroes the timestamp and clears the notification.
     */
    fun onLocationServices(enabled: Boolean) {
        Timber.i("On location services changed. Enabled - $enabled")
        if (enabled) {
            prefUtil.locationServicesOffTimestamp = 0
            removeLocationServicesNotification()
        } else {
            val locationServicesOffTimestamp = prefUtil.locationServicesOffTimestamp
            prefUtil.shouldShowLocationServicesWereOffError = true
            if (locationServicesOffTimestamp == 0L) {
                prefUtil.locationServicesOffTimestamp = System.currentTimeMillis()
                sendLocationServicesOffNotification()
            } else {
                if (oneDayHasPassed(locationServicesOffTimestamp)) {
                    Timber.i("Showing LOCATION SERVICES OFF reminder notification")
                    removeLocationServicesNotification()
                    sendLocationServicesOffNotification()
                    prefUtil.locationServicesOffTimestamp = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Meant to be called periodically. A missing permission is notified once at once, then again
     * at most once a day, and a granted permission zeroes the timestamp and clears the
     * notification.
     */
    fun checkLocationPermissions() {
        val permissionsAllowed = isLocationPermissionAllowed()
        val now = System.currentTimeMillis()
        val lastTime = prefUtil.locationPermissionsLastTimeChecked
        val diff = now - lastTime
        // With PERMISSION_CHECK_PERIOD at 30,000 ms the threshold is 300,000 ms, so only gaps over
        // five minutes between calls are logged.
        if (diff > RequirementVerifierUtil.PERMISSION_CHECK_PERIOD * 10) {
            Timber.w("iBF checkLocationPermissions() big gap!!! $diff ms (from $lastTime), permissionsAllowed: $permissionsAllowed")
        }

        if (!permissionsAllowed) {
            val locationPermissionsOffTimestamp = prefUtil.locationPermissionsOffTimestamp
            prefUtil.shouldShowLocationPermissionsWereOffError = true
            if (locationPermissionsOffTimestamp == 0L) {
                // The send method stamps locationPermissionsOffTimestamp itself, so the next call
                // sees a nonzero value and waits a day.
                sendLocationPermissionsNotGrantedNotification()
            } else {
                if (oneDayHasPassed(locationPermissionsOffTimestamp)) {
                    Timber.i("Showing LOCATION PERMISSIONS OFF reminder notification - one day passed")
                    removeLocationPermissionNotification()
                    sendLocationPermissionsNotGrantedNotification()
                    prefUtil.locationPermissionsOffTimestamp = System.currentTimeMillis()
                }
            }
        } else {
            prefUtil.locationPermissionsOffTimestamp = 0
            removeLocationPermissionNotification()
        }
        // Saved after the checks, so diff on the next call measures the time between consecutive
        // calls.
        prefUtil.locationPermissionsLastTimeChecked = now
    }

    /**
     * Only one missing permission is handled per call. A missing BLUETOOTH_SCAN takes priority,
     * and BLUETOOTH_CONNECT is looked at only once scan is granted. Example: with both denied only
     * the scan notification is shown, and once scan is granted the next call posts the connect
     * notification. Both timestamps reset only when both permissions are granted.
     */
    fun checkBluetoothPermissions() {
        val bluetoothScanPermissionAllowed = isBluetoothScanPermissionAllowed()
        val bluetoothConnectPermissionAllowed = isBluetoothConnectPermissionAllowed()
        val now = System.currentTimeMillis()
        val lastTime = prefUtil.bluetoothPermissionsLastTimeChecked
        val diff = now - lastTime
        if (diff > RequirementVerifierUtil.PERMISSION_CHECK_PERIOD * 10) {
            Timber.w("iBF checkBluetoothPermissions() big gap!!! $diff ms (from $lastTime), BLUETOOTH_SCAN: $bluetoothScanPermissionAllowed, BLUETOOTH_CONNECT: $bluetoothConnectPermissionAllowed")
        }

        if (bluetoothScanPermissionAllowed && bluetoothConnectPermissionAllowed) {
            prefUtil.bluetoothScanPermissionOffTimestamp = 0
            prefUtil.bluetoothConnectPermissionOffTimestamp = 0
            removeBluetoothScanNotification()
            removeBluetoothConnectNotification()
        } else {
            if (!bluetoothScanPermissionAllowed) {
                val bluetoothScanPermissionOffTimestamp = prefUtil.bluetoothScanPermissionOffTimestamp
                if (bluetoothScanPermissionOffTimestamp == 0L) {
                    // Stamps bluetoothScanPermissionOffTimestamp inside the send, which starts the
                    // one-day wait.
                    sendBluetoothScanPermissionNotification()
                } else {
                    if (oneDayHasPassed(bluetoothScanPermissionOffTimestamp)) {
                        removeBluetoothScanNotification()
                        Timber.i("Showing BLUETOOTH_SCAN PERMISSION OFF reminder notification - one day passed")
                        sendBluetoothScanPermissionNotification()
                    }
                }
            } else {
                if (!bluetoothConnectPermissionAllowed) {
                    val bluetoothConnectPermissionOffTimestamp = prefUtil.bluetoothConnectPermissionOffTimestamp
                    if (bluetoothConnectPermissionOffTimestamp == 0L) {
                        // Stamps bluetoothConnectPermissionOffTimestamp inside the send, which
                        // starts the one-day wait.
                        sendBluetoothConnectPermissionNotification()
                    } else {
                        if (oneDayHasPassed(bluetoothConnectPermissionOffTimestamp)) {
                            removeBluetoothConnectNotification()
                            Timber.i("Showing BLUETOOTH_CONNECT PERMISSION OFF reminder notification - one day passed")
                            sendBluetoothConnectPermissionNotification()
                        }
                    }
                }
            }
        }
        prefUtil.bluetoothPermissionsLastTimeChecked = now
    }

    // Location Services
    private fun sendLocationServicesOffNotification() {
        Timber.i("Showing LOCATION SERVICES OFF notification")
        val message = context.getString(R.string.location_services_off_notification_body)
        // Tapping the notification opens BeaconForegroundActivity. The two false flags are passed
        // unchanged to NotificationUtil.
        val openAppIntent = Intent(context, BeaconForegroundActivity::class.java)
        notificationUtil.sendLocalNotification(openAppIntent,
                NotificationUtil.LOCAL_LOCATION_SERVICES_NOTIFICATION_ID, NotificationUtil.LOCAL_LOCATION_SERVICES_NOTIFICATION_TYPE,
                prefUtil.requirementNotificationTitle, message, false, false)
    }

    private fun removeLocationServicesNotification() {
        notificationUtil.clearNotifications(NotificationUtil.LOCAL_LOCATION_SERVICES_NOTIFICATION_ID)
    }

    //Location Permissions
    private fun sendLocationPermissionsNotGrantedNotification() {
        Timber.i("Showing Location permissions not granted notification")
        // Stamping inside the send means both the first notice and every reminder restart the
        // one-day wait.
        prefUtil.locationPermissionsOffTimestamp = System.currentTimeMillis()
        val message = context.getString(R.string.location_permission_off_notification_body)
        val openAppIntent = Intent(context, BeaconForegroundActivity::class.java)
        notificationUtil.sendLocalNotification(openAppIntent,
                NotificationUtil.LOCAL_LOCATION_PERMISSIONS_NOTIFICATION_ID, NotificationUtil.LOCAL_LOCATION_PERMISSIONS_NOTIFICATION_TYPE,
                prefUtil.requirementNotificationTitle, message, false, false)
    }

    private fun removeLocationPermissionNotification() {
        notificationUtil.clearNotifications(NotificationUtil.LOCAL_LOCATION_PERMISSIONS_NOTIFICATION_ID)
    }

    //Bluetooth
    private fun sendBluetoothOffNotification() {
        Timber.i("Showing BLUETOOTH OFF notification")
        val message = context.getString(R.string.bluetooth_off_notification_body)
        val openAppIntent = Intent(context, BeaconForegroundActivity::class.java)
        notificationUtil.sendLocalNotification(openAppIntent,
                NotificationUtil.LOCAL_BLUETOOTH_OFF_NOTIFICATION_ID, NotificationUtil.LOCAL_BLUETOOTH_OFF_NOTIFICATION_TYPE,
                prefUtil.requirementNotificationTitle, message, false, false)
    }

    private fun removeBluetoothOffNotification() {
        notificationUtil.clearNotifications(NotificationUtil.LOCAL_BLUETOOTH_OFF_NOTIFICATION_ID)
    }

    /**
     * Strictly greater, so exactly 86,400,000 ms after the timestamp still returns false. A
     * timestamp of 0 would always return true, which is why callers test for 0 first.
     */
    private fun oneDayHasPassed(timestamp: Long): Boolean {
        val timeDiff = System.currentTimeMillis() - timestamp
        val oneDayMillis = TimeUnit.DAYS.toMillis(1)
        return timeDiff > oneDayMillis
    }

    private fun setBluetoothOffReminder() {
        // Runs the first reminder on a new thread, and it then reschedules itself through handler.
        Thread(bluetoothOffReminderRunnable).start()
    }

    /**
     * On Android 10 (Q) and above only background location is checked, so a grant limited to
     * while-in-use counts as not allowed. Below Q, fine location is checked.
     */
    private fun isLocationPermissionAllowed(): Boolean {
        val locationPermission: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
        }
        val permissionState = ContextCompat.checkSelfPermission(context, locationPermission)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    private fun isBluetoothScanPermissionAllowed(): Boolean {
        // Bluetooth scan permission required since Android 12 (SDK#31)
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

    private fun isBluetoothConnectPermissionAllowed(): Boolean {
        // Bluetooth connect permission required since Android 12 (SDK#31)
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    //BLUETOOTH_SCAN PERMISSION
    private fun sendBluetoothScanPermissionNotification() {
        Timber.i("Showing BLUETOOTH_SCAN permission not granted notification")
        // As with location permissions, sending restarts the one-day wait for this permission.
        prefUtil.bluetoothScanPermissionOffTimestamp = System.currentTimeMillis()
        val message = context.getString(R.string.bluetooth_scan_notification_body)
        val openAppIntent = Intent(context, BeaconForegroundActivity::class.java)
        notificationUtil.sendLocalNotification(openAppIntent,
            NotificationUtil.LOCAL_BLUETOOTH_SCAN_NOTIFICATION_ID, NotificationUtil.LOCAL_BLUETOOTH_SCAN_NOTIFICATION_TYPE,
            prefUtil.requirementNotificationTitle, message, false, false)
    }

    //BLUETOOTH_CONNECT PERMISSION
    private fun sendBluetoothConnectPermissionNotification() {
        Timber.i("Showing BLUETOOTH_CONNECT permission not granted notification")
        prefUtil.bluetoothConnectPermissionOffTimestamp = System.currentTimeMillis()
        val message = context.getString(R.string.bluetooth_connect_notification_body)
        val openAppIntent = Intent(context, BeaconForegroundActivity::class.java)
        notificationUtil.sendLocalNotification(openAppIntent,
            NotificationUtil.LOCAL_BLUETOOTH_CONNECT_NOTIFICATION_ID, NotificationUtil.LOCAL_BLUETOOTH_CONNECT_NOTIFICATION_TYPE,
            prefUtil.requirementNotificationTitle, message, false, false)
    }

    private fun removeBluetoothScanNotification() {
        notificationUtil.clearNotifications(NotificationUtil.LOCAL_BLUETOOTH_SCAN_NOTIFICATION_ID)
    }

    private fun removeBluetoothConnectNotification() {
        notificationUtil.clearNotifications(NotificationUtil.LOCAL_BLUETOOTH_CONNECT_NOTIFICATION_ID)
    }

}
