/*
 * Answers one-off questions about the device's hardware: whether it has a rotation-vector sensor,
 * a camera or a Bluetooth adapter. Each check is stateless. Only the camera check has a side
 * effect: it shows a long Toasty info toast when no camera is found.
 */
package com.veldevan.viper.utils

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import com.veldevan.viper.R
import es.dmoral.toasty.Toasty

object HardwareChecker {

    fun isRotationVectorAvailable(ctx: Context): Boolean {
        val sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return sensorManager
            .getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
    }

    fun checkCameraHardware(context: Context): Boolean {
        // check whether this device has a camera
        val hasCamera: Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        if (!hasCamera) {
            Toasty.info(
                context,
                R.string.toast_dont_have_camera,
                Toasty.LENGTH_LONG
            ).show()
        }
        return hasCamera
    }

    fun isBluetoothAvailable(): Boolean {
        // getDefaultAdapter returns null on devices without Bluetooth support, so any non-null
        // adapter counts as available, whether or not Bluetooth is switched on.
        val bluetoothDefaultAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        return bluetoothDefaultAdapter != null
    }
}
