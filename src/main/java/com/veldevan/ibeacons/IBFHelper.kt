/*
 * Carries beacon, car, emergency-button and accelerometer events inside the app process as local
 * broadcasts. Each notify method wraps one event in an Intent with an action string and extras,
 * and EventsReceiver turns those Intents back into typed callbacks. Callers must register an
 * EventsReceiver subclass before events are sent, because LocalBroadcastManager does not keep
 * broadcasts for receivers that register later. They unregister it later with the same instance.
 * The action and key constants are private to this file, so the sending and receiving sides stay
 * in agreement only while both live here.
 */
package com.veldevan.ibeacons

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.veldevan.ibeacons.model.SBeaconByteBuffer
import com.veldevan.ibeacons.model.ScopeBeacon
import com.welie.blessed.BluetoothPeripheral

/**
 * Each action must be added to the filter in registerEventsReceiver and handled by a branch in
 * onReceive, or a broadcast with it never reaches a callback.
 */
private const val ACTION_MY_CAR_FOUND = "ACTION_MY_CAR_FOUND"
private const val ACTION_MY_CAR_LOST = "ACTION_MY_CAR_LOST"
private const val ACTION_PAIRED = "ACTION_PAIRED"
private const val ACTION_UNPAIRED = "ACTION_UNPAIRED"
private const val ACTION_UPDATED = "ACTION_UPDATED"
private const val ACTION_IN_RANGE = "ACTION_IN_RANGE"
private const val ACTION_OUT_OF_RANGE = "ACTION_OUT_OF_RANGE"
private const val ACTION_MISSING_BEACONS = "ACTION_MISSING_BEACONS"
private const val ACTION_EMERGENCY_BUTTON_PRESSED = "ACTION_EMERGENCY_BUTTON_PRESSED"
private const val ACTION_ACCIDENT_THRESHOLD_RECEIVED = "ACTION_ACCIDENT_THRESHOLD_RECEIVED"
private const val ACTION_ACCELEROMETER_CALIBRATION_RECEIVED = "ACTION_AUTO_CALIBRATION_RECEIVED"
private const val ACTION_ACCELEROMETER_CALIBRATION_RESET_RECEIVED = "ACTION_CALIBRATION_RESET_RECEIVED"
private const val ACTION_UPDATE_BEACON_CALIBRATION_STATE_RECEIVED = "ACTION_UPDATE_BEACON_CALIBRATION_STATE_RECEIVED"

/**
 * These are the extra keys shared by the notify methods and onReceive; a key spelled differently
 * on either side makes the receiver see a missing extra.
 */
private const val KEY_NAME = "KEY_NAME"
private const val KEY_VALUE = "KEY_VALUE"
private const val KEY_MAC = "KEY_MAC"
private const val KEY_IS_CALIBRATED = "KEY_IS_CALIBRATED"
private const val KEY_MSG = "KEY_MSG"

/**
 * The object is stateless: every call looks up LocalBroadcastManager.getInstance(appContext) again
 * instead of holding a reference.
 */
object IBFHelper {

    fun registerEventsReceiver(appContext: Context, receiver: EventsReceiver) {
        val filter = IntentFilter()
        filter.addAction(ACTION_MY_CAR_FOUND)
        filter.addAction(ACTION_MY_CAR_LOST)
        filter.addAction(ACTION_PAIRED)
        filter.addAction(ACTION_UNPAIRED)
        filter.addAction(ACTION_UPDATED)
        filter.addAction(ACTION_IN_RANGE)
        filter.addAction(ACTION_OUT_OF_RANGE)
        filter.addAction(ACTION_MISSING_BEACONS)
        filter.addAction(ACTION_EMERGENCY_BUTTON_PRESSED)
        filter.addAction(ACTION_ACCIDENT_THRESHOLD_RECEIVED)
        filter.addAction(ACTION_ACCELEROMETER_CALIBRATION_RECEIVED)
        filter.addAction(ACTION_ACCELEROMETER_CALIBRATION_RESET_RECEIVED)
        filter.addAction(ACTION_UPDATE_BEACON_CALIBRATION_STATE_RECEIVED)
        // The receiver only gets broadcasts sent through this same in-process
        // LocalBroadcastManager, not system or cross-app broadcasts.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, filter)
    }

    /**
     * This must be given the same receiver instance that was registered, or that instance keeps
     * receiving events.
     */
    fun unregisterEventsReceiver(appContext: Context, receiver: EventsReceiver) {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver)
    }

    fun notifyMyCarFound(appContext: Context) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(ACTION_MY_CAR_FOUND))
    }

    fun notifyMyCarLost(appContext: Context) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(ACTION_MY_CAR_LOST))
    }

    fun notifyBeaconPaired(appContext: Context, beacon: ScopeBeacon) {
        // When this extra is missing or null, the receiving side passes the placeholder UNKNOWN to
        // onBeaconPaired instead of failing.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(ACTION_PAIRED).putExtra(KEY_NAME, beacon.name))
    }

    fun notifyBeaconUnpaired(appContext: Context, beacon: ScopeBeacon) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(ACTION_UNPAIRED).putExtra(KEY_NAME, beacon.name))

    }

    fun notifyEmergencyButtonPressed(appContext: Context) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(ACTION_EMERGENCY_BUTTON_PRESSED))

    }

    /**
     * The two bytes are read low byte first, then high byte, so swapping these reads swaps the
     * halves of the result. For example, low 16 and high 2 give 2 * 256 + 16 = 528.
     */
    fun notifyAccidentThresholdReceived(appContext: Context, buf: SBeaconByteBuffer, peripheral: BluetoothPeripheral) {
        val lowPf = buf.getByte()
        val highPf = buf.getByte()
        val value = highPf * 256 + lowPf

        val intent = Intent(ACTION_ACCIDENT_THRESHOLD_RECEIVED)
        // The peripheral address identifies which device the value belongs to. A receiver drops
        // the event if this extra arrives null.
        intent.putExtra(KEY_MAC, peripheral.address)
        intent.putExtra(KEY_VALUE, value)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    fun notifyAccelerometerCalibrationComplete(appContext: Context, peripheral: BluetoothPeripheral) {
        val intent = Intent(ACTION_ACCELEROMETER_CALIBRATION_RECEIVED)
        intent.putExtra(KEY_MAC, peripheral.address)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    fun notifyAccelerometerCalibrationResetComplete(appContext: Context, peripheral: BluetoothPeripheral) {
        val intent = Intent(ACTION_ACCELEROMETER_CALIBRATION_RESET_RECEIVED)
        intent.putExtra(KEY_MAC, peripheral.address)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    /**
     * isCalibrated travels as a boolean extra. A receiver that cannot find it reads false.
     */
    fun notifyBeaconCalibrationStateReceived(appContext: Context, peripheral: BluetoothPeripheral, isCalibrated: Boolean) {
        val intent = Intent(ACTION_UPDATE_BEACON_CALIBRATION_STATE_RECEIVED)
        intent.putExtra(KEY_MAC, peripheral.address)
        intent.putExtra(KEY_IS_CALIBRATED, isCalibrated)

        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }


    /**
     * The class is abstract only so that it must be subclassed. Every hook has an empty default,
     * so a subclass overrides just the events it cares about.
     */
    abstract class EventsReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The name is read once, before branching, because several branches use it. Branches
            // that need no name ignore it.
            val name = intent.getStringExtra(KEY_NAME)

            // An action with no matching branch, including any action not listed here, produces no
            // callback at all.
            when (intent.action) {
                ACTION_MY_CAR_FOUND -> onMyCarFound()
                ACTION_MY_CAR_LOST -> onMyCarLost()
                ACTION_PAIRED -> onBeaconPaired(name ?: "UNKNOWN")
                ACTION_UNPAIRED -> onBeaconUnpaired(name ?: "UNKNOWN")
                ACTION_UPDATED -> onBeaconUpdated(name ?: "UNKNOWN")
                ACTION_IN_RANGE -> onBeaconInRange(name ?: "UNKNOWN")
                ACTION_OUT_OF_RANGE -> onBeaconOutOfRange(name ?: "UNKNOWN")
                ACTION_MISSING_BEACONS -> onMissingBeacons(name ?: "UNKNOWN") // KEY_NAME carries the message
                ACTION_EMERGENCY_BUTTON_PRESSED -> onEmergencyButtonPressed()
                ACTION_ACCIDENT_THRESHOLD_RECEIVED -> {
                    val mac = intent.getStringExtra(KEY_MAC)
                    // If the value extra is absent, the callback receives -1.
                    val value = intent.getIntExtra(KEY_VALUE, -1)
                    // A missing MAC skips the callback silently rather than reporting an event
                    // with no device.
                    if (mac != null) {
                        onAccidentThresholdReceived(mac, value)
                    }

                }
                ACTION_ACCELEROMETER_CALIBRATION_RECEIVED -> {
                    val mac = intent.getStringExtra(KEY_MAC)
                    if (mac != null) {
                        onAutoCalibrationReceived(mac)
                    }
                }
                ACTION_ACCELEROMETER_CALIBRATION_RESET_RECEIVED -> {
                    val mac = intent.getStringExtra(KEY_MAC)
                    if (mac != null) {
                        onCalibrationResetReceived(mac)
                    }
                }
                ACTION_UPDATE_BEACON_CALIBRATION_STATE_RECEIVED -> {
                    val mac = intent.getStringExtra(KEY_MAC)
                    // An absent flag is treated as not calibrated.
                    val isCalibrated = intent.getBooleanExtra(KEY_IS_CALIBRATED, false)
                    if (mac != null) {
                        onUpdateBeaconCalibrationStateReceived(mac, isCalibrated)
                    }
                }
            }
        }

        open fun onMyCarFound() {}
        open fun onMyCarLost() {}
        open fun onBeaconPaired(name: String) {}
        open fun onBeaconUnpaired(name: String) {}
        open fun onBeaconUpdated(name: String) {}
        open fun onBeaconInRange(name: String) {}
        open fun onBeaconOutOfRange(name: String) {}
        open fun onMissingBeacons(msg: String) {}
        open fun onEmergencyButtonPressed() {}
        open fun onAccidentThresholdReceived(mac: String, value: Int) {}
        open fun onAutoCalibrationReceived(mac: String) {}
        open fun onCalibrationResetReceived(mac: String) {}
        open fun onUpdateBeaconCalibrationStateReceived(mac: String, isCalibrated: Boolean) {}
    }
}
